/*
 * Represents a protobuf message with no declared fields. Its companion ADAPTER reads every tag
 * into unknownFields on decode and writes those bytes back unchanged on encode, so a reply
 * carrying fields this schema lacks survives a decode and encode round trip. Equality and hashing
 * rest on those bytes alone, and redaction drops them.
 */
package app.relation

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class EmptyReply(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyReply, Nothing>(ADAPTER, unknownFields) {
  /**
   * Instances are built only through the constructor, since builders are not supported here; any
   * call throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyReply) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * This hash is not cached, unlike in the messages with fields. It is the hash of the
   * unknown-field bytes, so two instances decoded from identical input hash alike.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = StringDecoder.decode("Inv(ite)Int*ima+cyU,ser-Rsp.{}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyReply> = object : ProtoAdapter<EmptyReply>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyReply::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Inv3ite4Int5ima6cyU7ser8Rsp"),
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/re)lat*ion+.pr,oto")
    ) {
      override fun encodedSize(`value`: EmptyReply): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EmptyReply) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EmptyReply) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag met is kept as an unknown field. An empty input yields an instance whose
      // unknownFields is empty.
      override fun decode(reader: ProtoReader): EmptyReply {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyReply(
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: EmptyReply): EmptyReply = EmptyReply(ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
