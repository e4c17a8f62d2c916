/*
 * A message type with no declared fields. An instance carries only the raw bytes of fields it does
 * not recognise. Its ADAPTER reads every incoming tag into those bytes and writes them back
 * verbatim, so a round trip keeps the input intact. Equality and hash codes come from those bytes
 * alone.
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

public class EmptyPayload(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyPayload, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyPayload) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed on each call from the unknown bytes, with no caching through the base-class field.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String =
      StringDecoder.decode("Pop(Blu)eDi*amo+ndW,ind-owR.sp{/}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyPayload> = object : ProtoAdapter<EmptyPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyPayload::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.P1opB2lue3Dia4mon5dWi6ndo7wRs8p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ga)me.*pro+to")
    ) {
      // Equals the byte count of unknownFields, so an instance decoded from an empty input has
      // size 0.
      public override fun encodedSize(value: EmptyPayload): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: EmptyPayload): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // The output has one block of bytes and no tagged fields, so the forward and reverse writers
      // produce the same output.
      public override fun encode(writer: ReverseProtoWriter, value: EmptyPayload): Unit {
        writer.writeBytes(value.unknownFields)
      }

      // forEachTag sends each tag to readUnknownField and returns the accumulated bytes, which
      // become the only content of the new instance.
      public override fun decode(reader: ProtoReader): EmptyPayload {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyPayload(
          unknownFields = unknownFields
        )
      }

      // Discards all stored bytes, so the redacted value encodes to zero bytes.
      public override fun redact(value: EmptyPayload): EmptyPayload = EmptyPayload(
        ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
