/*
 * Defines an immutable proto3 message with eighteen scalar and enum fields, plus the Wire adapter
 * that turns it into protobuf wire bytes and back. Instances come from the constructor, from copy,
 * or from ADAPTER.decode. The size calculation and both encoders skip any field that still holds
 * its default value, so a decoded message gets that default back. Unrecognised tags, and enum
 * numbers the enum adapters reject, are kept as raw unknownFields bytes and written out again
 * after the known fields. equals, hashCode and toString cover every field plus unknownFields, and
 * hashCode caches its result in the Message base class.
 */
package app.live.proto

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

class LiveInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "liveId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val live_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  val uid: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.alnera.lib.api.live.RoomType#ADAPTER",
    jsonName = "roomType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3
  )
  val room_type: RoomType = RoomType.ROOM_TYPE_COMMON,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "gameId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4
  )
  val game_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "chatRoomId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5
  )
  val chat_room_id: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "roomId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6
  )
  val room_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "beginAt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7
  )
  val begin_at: Long = 0L,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "endAt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8
  )
  val end_at: Long = 0L,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "durationSec",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9
  )
  val duration_sec: Long = 0L,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "viewerCnt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10
  )
  val viewer_cnt: Int = 0,
  @field:WireField(
    tag = 12,
    adapter = "com.alnera.lib.api.live.LiveUtype#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11
  )
  val utype: LiveUtype = LiveUtype.LIVE_UTYPE_ANCHOR,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "converterId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12
  )
  val converter_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13
  )
  val ctx: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "endReason",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14
  )
  val end_reason: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "modeType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15
  )
  val mode_type: Int = 0,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16
  )
  val title: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 17
  )
  val cou: String = StringDecoder.decode(""),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveInfo, Nothing>(ADAPTER, unknownFields) {
  // Builders are not supported: this always throws AssertionError. To get a changed instance, use
  // the constructor or copy.
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Structural equality over all eighteen fields plus unknownFields. Two messages with identical
  // known fields but different retained unknown bytes are therefore not equal.
  override fun equals(other: Any?): Boolean {
    // An identity match short-circuits before the field-by-field comparison.
    if (other === this) {
      return true
    }
    // Enum fields are compared with ==, and strings and ByteString by value.
    if (other is LiveInfo) {
      return unknownFields == other.unknownFields && id == other.id && live_id == other.live_id &&
      uid == other.uid && room_type == other.room_type && game_id == other.game_id && chat_room_id ==
      other.chat_room_id && room_id == other.room_id && begin_at == other.begin_at && end_at ==
      other.end_at && duration_sec == other.duration_sec && viewer_cnt == other.viewer_cnt && utype ==
      other.utype && converter_id == other.converter_id && ctx == other.ctx && end_reason ==
      other.end_reason && mode_type == other.mode_type && title == other.title && cou == other.cou
    }
    return false
  }

  // Hashes unknownFields first, then folds in each field in tag order as result * 37 + field hash,
  // with silent Int overflow. For example, with an unknownFields hash of h and only id = 5, the
  // first step is h * 37 + 5, since Long.hashCode of 5 is 5.
  override fun hashCode(): Int {
    // The base Message keeps a cached hash where zero means "not computed yet".
    var result = super.hashCode
    // If the combined hash happens to be 0, it is never cached and is recomputed on every call.
    // The result is still correct, just slower.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + live_id.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + room_type.hashCode()
      result = result * 37 + game_id.hashCode()
      result = result * 37 + chat_room_id.hashCode()
      result = result * 37 + room_id.hashCode()
      result = result * 37 + begin_at.hashCode()
      result = result * 37 + end_at.hashCode()
      result = result * 37 + duration_sec.hashCode()
      result = result * 37 + viewer_cnt.hashCode()
      result = result * 37 + utype.hashCode()
      result = result * 37 + converter_id.hashCode()
      result = result * 37 + ctx.hashCode()
      result = result * 37 + end_reason.hashCode()
      result = result * 37 + mode_type.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + cou.hashCode()
      // Caching is safe because every field is a val, so the hash cannot change after
      // construction.
      super.hashCode = result
    }
    return result
  }

  // Prints every field, including those at their default, unlike encode, which skips defaults.
  // String fields go through Wire's sanitize before interpolation, while numbers and enums are
  // printed as they are.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """${StringDecoder.decode("id=")}$id"""
    result += """${StringDecoder.decode("liv(e_i)d=")}${sanitize(live_id)}"""
    result += """${StringDecoder.decode("uid(=")}${sanitize(uid)}"""
    result += """${StringDecoder.decode("roo(m_t)ype*=")}$room_type"""
    result += """${StringDecoder.decode("gam(e_i)d=")}${sanitize(game_id)}"""
    result += """${StringDecoder.decode("cha(t_r)oom*_id+=")}$chat_room_id"""
    result += """${StringDecoder.decode("roo(m_i)d=")}${sanitize(room_id)}"""
    result += """${StringDecoder.decode("beg(in_)at=")}$begin_at"""
    result += """${StringDecoder.decode("end(_at)=")}$end_at"""
    result += """${StringDecoder.decode("dur(ati)on_*sec+=")}$duration_sec"""
    result += """${StringDecoder.decode("vie(wer)_cn*t=")}$viewer_cnt"""
    result += """${StringDecoder.decode("uty(pe=")}$utype"""
    result += """${StringDecoder.decode("con(ver)ter*_id+=")}${sanitize(converter_id)}"""
    result += """${StringDecoder.decode("ctx(=")}${sanitize(ctx)}"""
    result += """${StringDecoder.decode("end(_re)aso*n=")}${sanitize(end_reason)}"""
    result += """${StringDecoder.decode("mod(e_t)ype*=")}$mode_type"""
    result += """${StringDecoder.decode("tit(le=")}${sanitize(title)}"""
    result += """${StringDecoder.decode("cou(=")}${sanitize(cou)}"""
    // Joins the name=value pairs with ", " between a prefix and a postfix label taken from
    // StringDecoder.
    return result.joinToString(prefix = StringDecoder.decode("Liv(eIn)fo{"), separator = ", ",
        postfix = StringDecoder.decode("}"))
  }

  // Returns a new instance and leaves the receiver unchanged. Any argument left out keeps the
  // current value, including unknownFields. A copy therefore still carries retained unknown bytes
  // unless they are cleared explicitly, as redact does.
  fun copy(
    id: Long = this.id,
    live_id: String = this.live_id,
    uid: String = this.uid,
    room_type: RoomType = this.room_type,
    game_id: String = this.game_id,
    chat_room_id: Long = this.chat_room_id,
    room_id: String = this.room_id,
    begin_at: Long = this.begin_at,
    end_at: Long = this.end_at,
    duration_sec: Long = this.duration_sec,
    viewer_cnt: Int = this.viewer_cnt,
    utype: LiveUtype = this.utype,
    converter_id: String = this.converter_id,
    ctx: String = this.ctx,
    end_reason: String = this.end_reason,
    mode_type: Int = this.mode_type,
    title: String = this.title,
    cou: String = this.cou,
    unknownFields: ByteString = this.unknownFields
  ): LiveInfo = LiveInfo(id, live_id, uid, room_type, game_id, chat_room_id, room_id, begin_at, end_at,
      duration_sec, viewer_cnt, utype, converter_id, ctx, end_reason, mode_type, title, cou, unknownFields)

  // Holds the serialization version and the single shared adapter used by the Message base class.
  companion object {
    // Version marker for Java serialization of this message type.
    private const val serialVersionUID: Long = 0L

    // The adapter is LENGTH_DELIMITED because an embedded message is written as a length prefix
    // followed by its bytes. Identity is null, so there is no default instance. The third and
    // sixth arguments fill the adapter's typeUrl and sourceFile slots.
    @JvmField
    val ADAPTER: ProtoAdapter<LiveInfo> = object : ProtoAdapter<LiveInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveInfo::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.L1ive2Inf3o"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/li)ve.*pro+to")
    ) {
      // Must skip exactly the same fields as both encode methods. Otherwise a length prefix
      // computed from this size would disagree with the bytes actually written when the message is
      // nested.
      override fun encodedSize(value: LiveInfo): Int {
        // Starts from the raw unknownFields length, because those bytes are appended unchanged.
        var size = value.unknownFields.size
        // INT64 is a varint after a one-byte key. id = 5 costs 2 bytes and id = 300 costs 3. Any
        // negative value costs 11, because it always encodes as 10 varint bytes.
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.live_id)
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.uid)
        // The enum adapter writes the constant's number as a varint. ROOM_TYPE_COMMON is the
        // default and contributes nothing.
        if (value.room_type != RoomType.ROOM_TYPE_COMMON) size +=
            RoomType.ADAPTER.encodedSizeWithTag(4, value.room_type)
        if (value.game_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.game_id)
        if (value.chat_room_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.chat_room_id)
        if (value.room_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.room_id)
        if (value.begin_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.begin_at)
        if (value.end_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(9, value.end_at)
        if (value.duration_sec != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.duration_sec)
        // INT32 negatives are sign-extended to a 10-byte varint, so viewer_cnt = -1 costs 11
        // bytes, not 2.
        if (value.viewer_cnt != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.viewer_cnt)
        if (value.utype != LiveUtype.LIVE_UTYPE_ANCHOR) size +=
            LiveUtype.ADAPTER.encodedSizeWithTag(12, value.utype)
        if (value.converter_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13,
            value.converter_id)
        if (value.ctx != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.ctx)
        if (value.end_reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.end_reason)
        // Tags 16 and above need a two-byte key, because 16 shifted left by 3 is 128, past the
        // one-byte varint limit. A mode_type of 1 therefore costs 3 bytes, and a title of "ab"
        // costs 2 + 1 + 2 = 5.
        if (value.mode_type != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.mode_type)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.title)
        if (value.cou != "") size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.cou)
        return size
      }

      // The forward writer emits known fields in ascending tag order, then the retained unknown
      // bytes.
      override fun encode(writer: ProtoWriter, value: LiveInfo) {
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.live_id)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uid)
        if (value.room_type != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 4,
            value.room_type)
        if (value.game_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.game_id)
        if (value.chat_room_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.chat_room_id)
        if (value.room_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.room_id)
        if (value.begin_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.begin_at)
        if (value.end_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.end_at)
        if (value.duration_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.duration_sec)
        if (value.viewer_cnt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.viewer_cnt)
        if (value.utype != LiveUtype.LIVE_UTYPE_ANCHOR) LiveUtype.ADAPTER.encodeWithTag(writer, 12,
            value.utype)
        if (value.converter_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.converter_id)
        if (value.ctx != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.ctx)
        if (value.end_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.end_reason)
        if (value.mode_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.mode_type)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.title)
        if (value.cou != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.cou)
        // Unknown bytes are written raw, exactly as decode captured them. Their own tags are
        // already inside the bytes.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so this method mirrors the forward
      // order: unknown bytes first, then tags 18 down to 1. The final bytes come out in the same
      // order as the forward encoder's.
      override fun encode(writer: ReverseProtoWriter, value: LiveInfo) {
        // Written first here so that they end up last in the output, as in the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.cou != "") ProtoAdapter.STRING.encodeWithTag(writer, 18, value.cou)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.title)
        if (value.mode_type != 0) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.mode_type)
        if (value.end_reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.end_reason)
        if (value.ctx != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.ctx)
        if (value.converter_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.converter_id)
        if (value.utype != LiveUtype.LIVE_UTYPE_ANCHOR) LiveUtype.ADAPTER.encodeWithTag(writer, 12,
            value.utype)
        if (value.viewer_cnt != 0) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.viewer_cnt)
        if (value.duration_sec != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.duration_sec)
        if (value.end_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.end_at)
        if (value.begin_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.begin_at)
        if (value.room_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.room_id)
        if (value.chat_room_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.chat_room_id)
        if (value.game_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.game_id)
        if (value.room_type != RoomType.ROOM_TYPE_COMMON) RoomType.ADAPTER.encodeWithTag(writer, 4,
            value.room_type)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uid)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.live_id)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
      }

      // Each local starts at the field's default, so a field absent from the input keeps its
      // default. If a tag repeats, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): LiveInfo {
        var id: Long = 0L
        var live_id: String = StringDecoder.decode("")
        var uid: String = StringDecoder.decode("")
        var room_type: RoomType = RoomType.ROOM_TYPE_COMMON
        var game_id: String = StringDecoder.decode("")
        var chat_room_id: Long = 0L
        var room_id: String = StringDecoder.decode("")
        var begin_at: Long = 0L
        var end_at: Long = 0L
        var duration_sec: Long = 0L
        var viewer_cnt: Int = 0
        var utype: LiveUtype = LiveUtype.LIVE_UTYPE_ANCHOR
        var converter_id: String = StringDecoder.decode("")
        var ctx: String = StringDecoder.decode("")
        var end_reason: String = StringDecoder.decode("")
        var mode_type: Int = 0
        var title: String = StringDecoder.decode("")
        var cou: String = StringDecoder.decode("")
        // The token marks where this message's bytes begin. It must be handed to
        // endMessageAndGetUnknownFields once the loop ends so the reader can close this message
        // and return the bytes it skipped.
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 at the end of this message's bytes. A tag outside 1 to 18 goes to
          // readUnknownField and is kept for re-encoding.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> id = ProtoAdapter.INT64.decode(reader)
            2 -> live_id = ProtoAdapter.STRING.decode(reader)
            3 -> uid = ProtoAdapter.STRING.decode(reader)
            // An enum number the adapter does not recognise raises EnumConstantNotFoundException.
            // The number is then stored as an unknown varint under tag 4, and room_type keeps its
            // earlier value. For example, a room number of 99 becomes the unknown field (4, 99),
            // and because room_type stays at its default, a later encode writes 99 back without
            // duplicating the tag.
            4 -> try {
              room_type = RoomType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> game_id = ProtoAdapter.STRING.decode(reader)
            6 -> chat_room_id = ProtoAdapter.INT64.decode(reader)
            7 -> room_id = ProtoAdapter.STRING.decode(reader)
            8 -> begin_at = ProtoAdapter.INT64.decode(reader)
            9 -> end_at = ProtoAdapter.INT64.decode(reader)
            10 -> duration_sec = ProtoAdapter.INT64.decode(reader)
            11 -> viewer_cnt = ProtoAdapter.INT32.decode(reader)
            // Same recovery for utype: an unrecognised number goes into the unknown fields under
            // tag 12, and utype keeps its earlier value.
            12 -> try {
              utype = LiveUtype.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            13 -> converter_id = ProtoAdapter.STRING.decode(reader)
            14 -> ctx = ProtoAdapter.STRING.decode(reader)
            15 -> end_reason = ProtoAdapter.STRING.decode(reader)
            16 -> mode_type = ProtoAdapter.INT32.decode(reader)
            17 -> title = ProtoAdapter.STRING.decode(reader)
            18 -> cou = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Builds the result from the locals. The unknown bytes combine what readUnknownField and
        // addUnknownField collected during the loop.
        return LiveInfo(
          id = id,
          live_id = live_id,
          uid = uid,
          room_type = room_type,
          game_id = game_id,
          chat_room_id = chat_room_id,
          room_id = room_id,
          begin_at = begin_at,
          end_at = end_at,
          duration_sec = duration_sec,
          viewer_cnt = viewer_cnt,
          utype = utype,
          converter_id = converter_id,
          ctx = ctx,
          end_reason = end_reason,
          mode_type = mode_type,
          title = title,
          cou = cou,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Clears only unknownFields. No field here is marked redacted, so every known value passes
      // through unchanged.
      override fun redact(value: LiveInfo): LiveInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
