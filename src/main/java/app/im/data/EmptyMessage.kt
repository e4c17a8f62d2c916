/*
 * Defines a protobuf message with no declared fields, as a Wire proto3 message that carries only
 * the raw bytes of any fields it does not recognize. The companion ADAPTER reads and writes it.
 * Decoding sends every tag into the unknown-field buffer, and encoding writes that buffer back
 * unchanged, so the bytes round-trip as they came. Equality and hashing depend only on those
 * bytes, and builders are not supported.
 */
package app.im.data

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class EmptyMessage constructor(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Two instances are equal exactly when their unknown-field bytes match, so any two default
   * instances are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyMessage) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * This always throws, so instances come only from the constructor or from ADAPTER.decode.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun toString(): String = AppHelper.removeMarkers("Get(Cha)tDe*tai+lCo,nfi-gRe.q{}")

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyMessage> = object : ProtoAdapter<EmptyMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyMessage::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./im.0Get1Cha2tDe3tai4lCo5nfi6gRe7q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/im).pr*oto")
    ) {
      // The size is just the length of the unknown bytes, so a message decoded from an empty body
      // encodes to zero bytes.
      override fun encodedSize(value: EmptyMessage): Int {
        var size = 0
        size += value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyMessage) {
        writer.writeBytes(value.unknownFields)
      }

      // No field numbers are declared, so every tag goes to readUnknownField until nextTag returns
      // -1 at the end of the message.
      override fun decode(reader: ProtoReader): EmptyMessage {
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return EmptyMessage(
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Dropping the unknown bytes leaves nothing, so the result always equals a default instance.
      override fun redact(value: EmptyMessage): EmptyMessage = EmptyMessage(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
