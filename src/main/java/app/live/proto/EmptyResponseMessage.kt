/*
 * Defines a fieldless protobuf message handled by Wire, with the same shape as the other empty
 * message but a different type URL and text form. Decoding keeps each incoming tag as unknown
 * bytes, and both encode paths write those bytes back untouched. Equality and the hash depend only
 * on that byte string, so two instances that decoded the same input compare equal.
 */
package app.live.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax

import okio.ByteString
import app.text.StringDecoder

class EmptyResponseMessage(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyResponseMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws an AssertionError; use the constructor, because no builder exists.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyResponseMessage) return false
    // The only thing compared is the unknown-field bytes, because the message declares nothing
    // else.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is recomputed from the bytes on each call and is never cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = (StringDecoder.decode("Pop(Con)tin*ueR+sp{,}"))

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmptyResponseMessage> = object : ProtoAdapter<EmptyResponseMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      EmptyResponseMessage::class,
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.P1opC2ont3inu4eRs5p"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(value: EmptyResponseMessage): Int {
        // The size equals the retained byte count, for example 0 for a default instance or 7 when
        // 7 unknown bytes were kept.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyResponseMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyResponseMessage) {
        // There is only one chunk to write, so the reverse writer produces the same output as the
        // forward one.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyResponseMessage {
        // Any field that arrives is treated as unknown and kept, so a newer sender's fields
        // survive a round trip.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyResponseMessage(
          unknownFields = unknownFields
        )
      }

      // Redaction returns a fresh instance with no retained bytes.
      override fun redact(value: EmptyResponseMessage): EmptyResponseMessage = EmptyResponseMessage(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
