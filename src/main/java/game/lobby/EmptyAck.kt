/*
 * Declares a message with no fields, so its whole content is whatever unrecognised bytes were
 * read. The companion ADAPTER copies those bytes on decode and writes them back unchanged on
 * encode. Equality and hashing depend only on those bytes, so two instances built with no bytes
 * are equal.
 */
package game.lobby

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

public class EmptyAck(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyAck, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyAck) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached, unlike messages with fields; it delegates straight to the byte string.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String =
      StringDecoder.decode("Pop(Blu)eDi*amo+ndW,ind-owR.eq{/}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyAck> = object : ProtoAdapter<EmptyAck>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyAck::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.P1opB2lue3Dia4mon5dWi6ndo7wRe8q"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ga)me.*pro+to")
    ) {
      // The encoded size is exactly the length of the stored unknown bytes, 0 for an instance
      // built with defaults.
      public override fun encodedSize(value: EmptyAck): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: EmptyAck): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: EmptyAck): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag read is unknown here, so each field is passed to readUnknownField and stored as
      // raw bytes.
      public override fun decode(reader: ProtoReader): EmptyAck {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyAck(
          unknownFields = unknownFields
        )
      }

      // Returns a fresh instance with no bytes, which equals any other empty instance.
      public override fun redact(value: EmptyAck): EmptyAck = EmptyAck(
        ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
