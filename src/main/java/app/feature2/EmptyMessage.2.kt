/*
 * Defines a Wire protobuf message with no declared fields, so its whole content is whatever
 * unknown fields it carries. The companion ADAPTER reads every incoming tag into those unknown
 * bytes, writes them back unchanged when encoding, and reports their byte count as the encoded
 * size. Equality and hashing look only at the unknown bytes.
 */
package app.feature2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

public class EmptyMessage(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so an instance can only be made through the constructor.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash comes only from unknownFields, which is the only thing equals compares.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = StringDecoder.decode("Ala(rmN)oti*fyR+sp{,}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyMessage::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.A3lar4mNo5tif6yRs7p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/cl)ien*t.p+rot,o")
    ) {
      // There are no declared fields, so the size is just the retained unknown bytes. For example,
      // 5 unknown bytes give 5.
      public override fun encodedSize(value: EmptyMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: EmptyMessage) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: EmptyMessage) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag goes to readUnknownField, so nothing read is dropped and all of it is written
      // out again by encode.
      public override fun decode(reader: ProtoReader): EmptyMessage {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyMessage(
          unknownFields = unknownFields
        )
      }

      // Redaction removes all content, because unknown fields are the only data this message
      // holds.
      public override fun redact(value: EmptyMessage): EmptyMessage = EmptyMessage(ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
