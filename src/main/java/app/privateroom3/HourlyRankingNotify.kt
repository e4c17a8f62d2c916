/*
 * Defines an immutable proto3 message that carries a notification's deeplink, title, content, rank
 * message, a list of room types and an hourly ranking code, along with any unknown field bytes it
 * was decoded with. The companion ADAPTER is the path to and from the wire. Its decode method
 * walks the tags into local variables and then builds the message. Its encodedSize and both encode
 * methods skip each single field that holds its identity value, so the computed size and the
 * written bytes agree. Instances are not mutated: copy builds a new one, and hashCode is cached in
 * the base Message after its first computation.
 */
package app.privateroom3

import app.live.proto.RoomType
import app.text.AppHelper
import codes.HourlyRankingCode
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Fields 1 to 4 and 6 are left off the wire while they hold their identity value. room_type is the
 * only repeated field, and it is filled from the roomType constructor argument instead of being
 * declared as a property in the constructor.
 */
class HourlyRankingNotify(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val deeplink: String = AppHelper.decode(""),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val title: String = AppHelper.decode(""),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val content: String = AppHelper.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "rankMsg",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val rank_msg: String = AppHelper.decode(""),
  roomType: List<RoomType> = emptyList(),
  @field:WireField(
    tag = 6,
    adapter = "com.alnera.lib.api.rank.HourlyRankingCode#ADAPTER",
    jsonName = "rankingCode",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val ranking_code: HourlyRankingCode = HourlyRankingCode.HOURLY_RANKING_CODE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HourlyRankingNotify, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.api.live.RoomType#ADAPTER",
    jsonName = "roomType",
    label = WireField.Label.REPEATED,
    schemaIndex = 4,
  )
  /**
   * Copied into an unmodifiable list, so later changes the caller makes to the roomType list it
   * passed in do not show through this message.
   */
  public val room_type: List<RoomType> = immutableCopyOf(AppHelper.decode("roo(m_t)ype"), roomType)

  /**
   * Always throws, because this message has no builder; callers change values through copy
   * instead.
   */
  override public fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HourlyRankingNotify) return false
    // Unknown field bytes take part in equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (deeplink != other.deeplink) return false
    if (title != other.title) return false
    if (content != other.content) return false
    if (rank_msg != other.rank_msg) return false
    if (room_type != other.room_type) return false
    if (ranking_code != other.ranking_code) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode holds the cached value, with 0 meaning not yet computed; a combined hash that
    // happens to come out as 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in as result * 37 + its hash, so order matters: swapping the values of
      // title and content generally gives a different hash.
      result = result * 37 + deeplink.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + content.hashCode()
      result = result * 37 + rank_msg.hashCode()
      result = result * 37 + room_type.hashCode()
      result = result * 37 + ranking_code.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.decode("dee(pli)nk=") + sanitize(deeplink)
    result += AppHelper.decode("tit(le=") + sanitize(title)
    result += AppHelper.decode("con(ten)t=") + sanitize(content)
    result += AppHelper.decode("ran(k_m)sg=") + sanitize(rank_msg)
    // room_type is left out of the text while it is empty, whereas the four strings and the
    // ranking code are always listed; the strings pass through sanitize first.
    if (room_type.isNotEmpty()) result += AppHelper.decode("roo(m_t)ype*=") + room_type
    result += AppHelper.decode("ran(kin)g_c*ode+=") + ranking_code
    return result.joinToString(prefix = AppHelper.decode("Not(ify)Hou*rly+Ran,kin-gSe.ttl/eRe0sul1t{"),
        separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  /**
   * room_type is passed into the roomType parameter, so the new message gets its own unmodifiable
   * copy; unknownFields carry over unless replaced.
   */
  public fun copy(
    deeplink: String = this.deeplink,
    title: String = this.title,
    content: String = this.content,
    rank_msg: String = this.rank_msg,
    room_type: List<RoomType> = this.room_type,
    ranking_code: HourlyRankingCode = this.ranking_code,
    unknownFields: ByteString = this.unknownFields,
  ): HourlyRankingNotify = HourlyRankingNotify(deeplink, title, content, rank_msg, room_type,
      ranking_code, unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER as a static field to Java callers; it handles the message as a
    // length-delimited proto3 value.
    @JvmField
    public val ADAPTER: ProtoAdapter<HourlyRankingNotify> = object :
        ProtoAdapter<HourlyRankingNotify>(
      FieldEncoding.LENGTH_DELIMITED, 
      HourlyRankingNotify::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyH3our4lyR5ank6ing7Set8tle9Res:ult"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/no)tif*y.p+rot,o")
    ) {
      // Must count exactly the bytes the encode methods write, using the same skip rules. For
      // example, a title of "ab" with all else at identity gives 4: one key byte for tag 2, one
      // length byte and two content bytes.
      public override fun encodedSize(`value`: HourlyRankingNotify): Int {
        var size = value.unknownFields.size
        if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.deeplink)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
        if (value.rank_msg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.rank_msg)
        // No identity check is needed here: an empty list adds nothing, and each element is
        // counted as its own tag 5 entry.
        size += RoomType.ADAPTER.asRepeated().encodedSizeWithTag(5, value.room_type)
        if (value.ranking_code != HourlyRankingCode.HOURLY_RANKING_CODE_NONE)
            size += HourlyRankingCode.ADAPTER.encodedSizeWithTag(6, value.ranking_code)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: HourlyRankingNotify): Unit {
        if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deeplink)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        if (value.rank_msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rank_msg)
        RoomType.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.room_type)
        if (value.ranking_code != HourlyRankingCode.HOURLY_RANKING_CODE_NONE)
            HourlyRankingCode.ADAPTER.encodeWithTag(writer, 6, value.ranking_code)
        // Unknown bytes go last, so the known fields come before them in ascending tag order.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so everything is written in the reverse
      // of the forward encode's order to produce the same bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: HourlyRankingNotify): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.ranking_code != HourlyRankingCode.HOURLY_RANKING_CODE_NONE)
            HourlyRankingCode.ADAPTER.encodeWithTag(writer, 6, value.ranking_code)
        RoomType.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.room_type)
        if (value.rank_msg != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rank_msg)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deeplink)
      }

      public override fun decode(reader: ProtoReader): HourlyRankingNotify {
        // Each local starts at the same default the constructor uses, so a tag absent from the
        // input leaves that default in place, and a tag seen twice keeps the last value.
        var deeplink: String = AppHelper.decode("")
        var title: String = AppHelper.decode("")
        var content: String = AppHelper.decode("")
        var rank_msg: String = AppHelper.decode("")
        val room_type = mutableListOf<RoomType>()
        var ranking_code: HourlyRankingCode = HourlyRankingCode.HOURLY_RANKING_CODE_NONE
        // forEachTag runs the block once per tag and returns the bytes of every field handed to
        // readUnknownField or addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> deeplink = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            3 -> content = ProtoAdapter.STRING.decode(reader)
            4 -> rank_msg = ProtoAdapter.STRING.decode(reader)
            5 -> try {
              RoomType.ADAPTER.tryDecode(reader, room_type)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number this code does not know is not dropped. It is stored as an unknown
              // varint under tag 5, so re-encoding still carries it, but it does not appear in
              // room_type.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> try {
              ranking_code = HourlyRankingCode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // On an unknown number, ranking_code keeps whatever it held before, either the
              // default or an earlier decoded value, and the number is kept as an unknown field.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return HourlyRankingNotify(
          deeplink = deeplink,
          title = title,
          content = content,
          rank_msg = rank_msg,
          roomType = room_type,
          ranking_code = ranking_code,
          unknownFields = unknownFields
        )
        }

      // No field here is marked redacted, so redaction only drops the unknown bytes.
      public override fun redact(`value`: HourlyRankingNotify): HourlyRankingNotify = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
