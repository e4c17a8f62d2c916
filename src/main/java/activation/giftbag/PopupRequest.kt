/*
 * Carries a room type, a live id, an owner uid, a popup title URL and popup content as an
 * immutable proto3 request, with a companion adapter that sizes, writes and reads it. Instances
 * come from the constructor, since newBuilder always throws and copy only swaps the unknown bytes.
 * Fields at their defaults, with ROOM_TYPE_COMMON as the default for the enum, are left off the
 * wire and restored on read. Unknown tags, including enum numbers this build does not define, are
 * kept in unknownFields and written back out.
 */
package activation.giftbag

import app.live.proto.RoomType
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

/**
 * With OMIT_IDENTITY on every field, a request for a ROOM_TYPE_COMMON room writes no tag 1 at all.
 * A reader then gets that constant from the default rather than from the bytes.
 */
class PopupRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.live.RoomType#ADAPTER",
    schemaIndex = 0,
    jsonName = "roomType",
    label = WireField.Label.OMIT_IDENTITY
  )
  val roomType: RoomType = RoomType.ROOM_TYPE_COMMON,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    jsonName = "liveId",
    label = WireField.Label.OMIT_IDENTITY
  )
  val liveId: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    jsonName = "ownerUid",
    label = WireField.Label.OMIT_IDENTITY
  )
  val ownerUid: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
    jsonName = "popTitleUrl",
    label = WireField.Label.OMIT_IDENTITY
  )
  val popTitleUrl: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 4,
    jsonName = "popContent",
    label = WireField.Label.OMIT_IDENTITY
  )
  val popContent: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PopupRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, so newBuilder offers no way to build a changed request.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Only the unknown bytes can be replaced here, and redact relies on this overload. Changing a
   * declared field needs a new constructor call.
   */
  public fun copy(unknownFields: ByteString): PopupRequest = PopupRequest(roomType, liveId,
      ownerUid, popTitleUrl, popContent, unknownFields)

  /**
   * Compares unknown bytes first, so requests with equal declared fields but different extra tags
   * are unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PopupRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (roomType != other.roomType) return false
    if (liveId != other.liveId) return false
    if (ownerUid != other.ownerUid) return false
    if (popTitleUrl != other.popTitleUrl) return false
    if (popContent != other.popContent) return false
    return true
  }

  /**
   * Caches the result in the base class's hashCode field, with 0 as the not-yet-computed marker. A
   * combination of exactly 0 is therefore recomputed on each call. roomType contributes its enum
   * hash.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + roomType.hashCode()
      result = result * 37 + liveId.hashCode()
      result = result * 37 + ownerUid.hashCode()
      result = result * 37 + popTitleUrl.hashCode()
      result = result * 37 + popContent.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Every string passes through sanitize before joining, while roomType is printed through its own
   * toString.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("roo(m_t)ype*=") + roomType
    result += StringDecoder.decode("liv(e_i)d=") + sanitize(liveId)
    result += StringDecoder.decode("own(er_)uid*=") + sanitize(ownerUid)
    result += StringDecoder.decode("pop(_ti)tle*_ur+l=") + sanitize(popTitleUrl)
    result += StringDecoder.decode("pop(_co)nte*nt=") + sanitize(popContent)
    return result.joinToString(prefix = StringDecoder.decode("Gui(deS)end*Act+iva,tio-nGi.ftb/agR0eq{"), separator = ", ",
        postfix = StringDecoder.decode("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PopupRequest> = object : ProtoAdapter<PopupRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      PopupRequest::class,
      
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./act0iva1tio2n_g3ift4bag5.Gu6ide7Sen8dAc9tiv:ati;onG<ift=bag>Req"),
      Syntax.PROTO_3,
      null,
      StringDecoder.decode("api(/ac)tiv*ati+on_,gif-tba.g.p/rot0o")
    ) {
      // Starts from the unknown byte count and adds each non-default field with its tag. A liveId
      // of 10 ASCII characters adds 12: one key byte, one length byte and the 10 bytes. An
      // ownerUid of 200 ASCII characters adds 203, because a length of 200 needs a two-byte
      // varint.
      public override fun encodedSize(`value`: PopupRequest): Int {
        var size = value.unknownFields.size
        if (value.roomType != RoomType.ROOM_TYPE_COMMON) size +=
            RoomType.ADAPTER.encodedSizeWithTag(1, value.roomType)
        if (value.liveId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.liveId)
        if (value.ownerUid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.ownerUid)
        if (value.popTitleUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.popTitleUrl)
        if (value.popContent != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.popContent)
        return size
      }

      // Skips the same fields encodedSize skips, so the two sizes agree. Writes tags 1 to 5 in
      // order, with the unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: PopupRequest): Unit {
        if (value.roomType != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 1,
            value.roomType)
        if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.liveId)
        if (value.ownerUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ownerUid)
        if (value.popTitleUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.popTitleUrl)
        if (value.popContent != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.popContent)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in reverse because the writer fills from the end, which gives the same bytes as the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PopupRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.popContent != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.popContent)
        if (value.popTitleUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.popTitleUrl)
        if (value.ownerUid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ownerUid)
        if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.liveId)
        if (value.roomType != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 1,
            value.roomType)
      }

      // Every local starts at the constructor default, so tags absent from the input leave those
      // defaults in place.
      public override fun decode(reader: ProtoReader): PopupRequest {
        var roomType: RoomType = RoomType.ROOM_TYPE_COMMON
        var liveId: String = StringDecoder.decode("")
        var ownerUid: String = StringDecoder.decode("")
        var popTitleUrl: String = StringDecoder.decode("")
        var popContent: String = StringDecoder.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number this build does not define raises EnumConstantNotFoundException. The
            // number is stored as a varint unknown field under tag 1, so re-encoding keeps it.
            // roomType keeps its previous value, which is ROOM_TYPE_COMMON unless an earlier tag 1
            // set it.
            1 -> try {
              roomType = RoomType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> liveId = ProtoAdapter.STRING.decode(reader)
            3 -> ownerUid = ProtoAdapter.STRING.decode(reader)
            4 -> popTitleUrl = ProtoAdapter.STRING.decode(reader)
            5 -> popContent = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PopupRequest(
          roomType = roomType,
          liveId = liveId,
          ownerUid = ownerUid,
          popTitleUrl = popTitleUrl,
          popContent = popContent,
          unknownFields = unknownFields
        )
      }

      // Keeps all five declared fields as they are and drops only the unknown bytes. This also
      // discards any unrecognised room type kept from decoding.
      public override fun redact(`value`: PopupRequest): PopupRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
