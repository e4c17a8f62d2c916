/*
 * Carries a single string identifier as field 1 of a proto3 message serialized with Wire. ADAPTER
 * writes the field only when it is not the literal empty string. It carries unrecognized tags
 * through as unknown bytes, and decode rebuilds the message from both. Instances are immutable and
 * newBuilder always throws, so a changed value means constructing a new instance or calling copy.
 * hashCode is computed once and stored in the cache field that the base Message class provides.
 */
package app.live.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize

import okio.ByteString
import app.text.StringDecoder

class LiveIdMessage(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "liveId",
    schemaIndex = 0
  )
  val live_id: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveIdMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws an AssertionError; change values by constructing a new instance or calling
   * copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Same field values, with the given unknown fields.
  fun copy(unknownFields: ByteString): LiveIdMessage = LiveIdMessage(live_id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveIdMessage) return false
    // Unknown bytes take part in equality, so two messages with the same live_id but different
    // unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (live_id != other.live_id) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode is the cache, and 0 means not yet computed; a hash that really comes out as 0
    // is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // This multiplies by 37 and then adds the id's hash, so the result depends on combining
      // unknownFields first and live_id second.
      result = result * 37 + live_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String =
      mutableListOf<String>().apply {
        // The id goes through Wire's sanitize before it is joined into the text form.
        add(StringDecoder.decode("liv(e_i)d=") + sanitize(live_id))
      }.joinToString(prefix = StringDecoder.decode("Pop(Con)tin*ueR+eq{"), separator = ", ",
        postfix = StringDecoder.decode("}"))

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LiveIdMessage> = object : ProtoAdapter<LiveIdMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      LiveIdMessage::class,
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.P1opC2ont3inu4eRe5q"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("api(/li)ve.*pro+to")
    ) {
      override fun encodedSize(value: LiveIdMessage): Int {
        var size = value.unknownFields.size
        // A non-empty id adds a tag byte, a varint length and the UTF-8 bytes, so "abc" costs 1 +
        // 1 + 3 = 5 bytes on top of the unknown bytes.
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: LiveIdMessage) {
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: LiveIdMessage) {
        // ReverseProtoWriter fills from the end, so these steps run in the opposite order from the
        // forward encode to give the same bytes: field 1 first, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id)
      }

      override fun decode(reader: ProtoReader): LiveIdMessage {
        var live_id = StringDecoder.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last occurrence wins.
            1 -> live_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveIdMessage(
          live_id = live_id,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps live_id and drops only the retained unknown bytes.
      override fun redact(value: LiveIdMessage): LiveIdMessage = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
