/*
 * Models a protobuf message that has no declared fields, serialized with the Wire library. Its
 * ADAPTER reads every tag on the wire as an unknown field and keeps those bytes. Encoding writes
 * them back unchanged, so decoding and then encoding gives back the input bytes. Equality and
 * hashing depend only on those retained bytes.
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

class EmptyRequestMessage(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<EmptyRequestMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws an AssertionError, so no builder is available; create instances through the
   * constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyRequestMessage) return false
    // The retained unknown bytes are the only state, so two instances are equal exactly when those
    // bytes match.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached and comes straight from the retained bytes, so it agrees with equals.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = (StringDecoder.decode("Pur(cha)seT*ick+etR,sp{-}"))

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmptyRequestMessage> = object : ProtoAdapter<EmptyRequestMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      EmptyRequestMessage::class,
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.P1urc2has3eTi4cke5tRs6p"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(value: EmptyRequestMessage): Int {
        // With no declared fields, the size is just the retained bytes: 4 retained bytes give 4,
        // and a default instance gives 0.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyRequestMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyRequestMessage) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyRequestMessage {
        // Every tag is unknown here, so forEachTag reads each one into the returned ByteString;
        // input with no tags yields a message that encodes to nothing.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyRequestMessage(
          unknownFields = unknownFields
        )
      }

      // Redaction discards the retained bytes, so the result encodes to zero bytes.
      override fun redact(value: EmptyRequestMessage): EmptyRequestMessage = EmptyRequestMessage(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
