/*
 * Holds a three-field proto3 message (a call id string, a remaining-seconds count and a hint
 * string) and the Wire adapter that turns it into protobuf bytes and back. The adapter's
 * encodedSize, its two encode methods and decode must agree on tags 1 to 3, and each of them skips
 * a field that holds its proto3 default. Decode keeps bytes under tags it does not know in
 * unknownFields, and encode writes them back, so they survive a round trip. Instances are
 * immutable: copy builds a new one, and hashCode stores its result in the inherited hashCode
 * field.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Constructor parameters run remainSecond, roomCallId, hintMsg, which is not tag order, so
 * positional calls such as the one in copy must keep this order.
 */
class PrivateRoomChargingReminder(
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "remainSecond",
      schemaIndex = 1,
  )
  val remainSecond: Long = 0L,
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "roomCallId",
      schemaIndex = 0,
  )
  val roomCallId: String = StringDecoder.removeMarkers(""),
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "hintMsg",
      schemaIndex = 2,
  )
  val hintMsg: String = StringDecoder.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateRoomChargingReminder, Nothing>(ADAPTER, unknownFields) {
  /**
   * The message is declared with Nothing as its builder type, so there is no builder, and any call
   * here ends in an AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivateRoomChargingReminder) return false
    // unknownFields is part of equality, so two messages with the same three values but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (roomCallId != other.roomCallId) return false
    if (remainSecond != other.remainSecond) return false
    if (hintMsg != other.hintMsg) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero marks the hash as not yet computed; if the mixed value itself comes out as 0, it is
    // recomputed on every call. Each step is result * 37 + next hash: with unknownFields hash u
    // and roomCallId hash r, the value after two steps is u * 37 + r, and Int overflow wraps
    // silently.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + roomCallId.hashCode()
      result = result * 37 + remainSecond.hashCode()
      result = result * 37 + hintMsg.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * String fields go through sanitize before they are joined, while remainSecond is appended as a
   * plain number.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.removeMarkers("roo(m_c)all*_id+=") + sanitize(roomCallId)
    result += StringDecoder.removeMarkers("rem(ain)_se*con+d=") + remainSecond
    result += StringDecoder.removeMarkers("hin(t_m)sg=") + sanitize(hintMsg)
    return result.joinToString(prefix = StringDecoder.removeMarkers("Pri(vat)eRo*omM+inu,teC-har.gin/gCo0min1g{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
  }

  /**
   * Changing one value keeps the rest: copy(remainSecond = 30) gives a new message with the old
   * call id, hint and unknown bytes.
   */
  fun copy(
    roomCallId: String = this.roomCallId,
    remainSecond: Long = this.remainSecond,
    hintMsg: String = this.hintMsg,
    unknownFields: ByteString = this.unknownFields,
  ): PrivateRoomChargingReminder = PrivateRoomChargingReminder(remainSecond, roomCallId, hintMsg, unknownFields)

  companion object {
    // @JvmField makes ADAPTER a static field, so Java code and the Message base class reach the
    // same adapter instance.
    @JvmField
    val ADAPTER: ProtoAdapter<PrivateRoomChargingReminder> = object :
        ProtoAdapter<PrivateRoomChargingReminder>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivateRoomChargingReminder::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mMi5nut6eCh7arg8ing9Com:ing"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/no)tif*y.p+rot,o")
    ) {
      override fun encodedSize(value: PrivateRoomChargingReminder): Int {
        var size = value.unknownFields.size
        if (value.roomCallId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.roomCallId)
        // Example: remainSecond 60 costs 1 tag byte plus 1 varint byte, 2 in all. A negative value
        // is encoded as a 10-byte varint, 11 bytes with the tag.
        if (value.remainSecond != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.remainSecond)
        if (value.hintMsg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.hintMsg)
        return size
      }

      // Writes fields in tag order 1, 2, 3 and then the unknown bytes; the total must equal
      // encodedSize, since the length prefix comes from that method.
      override fun encode(writer: ProtoWriter, value: PrivateRoomChargingReminder) {
        if (value.roomCallId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.roomCallId)
        if (value.remainSecond != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.remainSecond)
        if (value.hintMsg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.hintMsg)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end backward, so the calls run in reverse
      // to produce the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PrivateRoomChargingReminder) {
        writer.writeBytes(value.unknownFields)
        if (value.hintMsg != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.hintMsg)
        if (value.remainSecond != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.remainSecond)
        if (value.roomCallId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.roomCallId)
      }

      override fun decode(reader: ProtoReader): PrivateRoomChargingReminder {
        var roomCallId: String = StringDecoder.removeMarkers("")
        var remainSecond: Long = 0L
        var hintMsg: String = StringDecoder.removeMarkers("")
        // forEachTag reads one tag at a time until the message ends and returns the bytes gathered
        // by readUnknownField. If a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> roomCallId = ProtoAdapter.STRING.decode(reader)
            2 -> remainSecond = ProtoAdapter.INT64.decode(reader)
            3 -> hintMsg = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrivateRoomChargingReminder(
          roomCallId = roomCallId,
          remainSecond = remainSecond,
          hintMsg = hintMsg,
          unknownFields = unknownFields
        )
      }

      // No field here is marked as redacted, so only the unknown bytes are removed and all three
      // values are kept.
      override fun redact(value: PrivateRoomChargingReminder): PrivateRoomChargingReminder = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Message objects are serializable, and this fixes their stream version at 0.
    private const val serialVersionUID: Long = 0L
  }
}
