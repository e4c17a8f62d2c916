/*
 * Models a protocol-buffer message that declares no fields, so every tag it reads is kept as an
 * unknown field and written back unchanged. The companion ADAPTER does the reading and writing,
 * and the class's equality and hash depend only on those retained bytes.
 */
package app.splash

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString
import app.text.StringDecoder

public class EmptyBannerMessage(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyBannerMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws an AssertionError, so there is no builder path; instances come only from the
   * constructor or from ADAPTER.decode.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyBannerMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Derived only from unknownFields, which matches equals. Unlike the field-bearing messages, it
   * is recomputed on every call rather than cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Returns a fixed text that does not depend on unknownFields, so two unequal instances print the
   * same.
   */
  override fun toString(): String = StringDecoder.decode("Get(Spl)ash*Scr+een,Req-{}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyBannerMessage> = object :
        ProtoAdapter<EmptyBannerMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyBannerMessage::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./ban0ner1.Ge2tSp3las4hSc5ree6nRe7q"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/ba)nne*r.p+rot,o")
    ) {
      // With no declared fields, the encoded size is exactly the byte count of the retained
      // unknown fields.
      override fun encodedSize(value: EmptyBannerMessage): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyBannerMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyBannerMessage) {
        writer.writeBytes(value.unknownFields)
      }

      // Every tag goes to readUnknownField, so the whole input payload is kept and re-encoding
      // reproduces its fields.
      override fun decode(reader: ProtoReader): EmptyBannerMessage {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyBannerMessage(
          unknownFields = unknownFields
        )
      }

      // Drops all retained bytes, so the result equals any other empty instance.
      override fun redact(value: EmptyBannerMessage): EmptyBannerMessage =
          EmptyBannerMessage(ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
