/*
 * Holds two string ids, a timestamp and a list of BulletChat messages as one immutable proto3
 * message, with a Wire ProtoAdapter that sizes, encodes, decodes and redacts it. The three scalars
 * are written only when they differ from the empty string or 0. The list is written as one tag-4
 * record per element, so an empty list costs no bytes. Decode gathers tag-4 records in arrival
 * order and hands the list to the constructor, which stores an immutable copy. Redacting each
 * element is delegated to BulletChat's own adapter.
 */
package game.lobby

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import java.io.IOException
import java.util.ArrayList
import okio.ByteString

public class RoundBulletChats(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "gameId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val game_id: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "roundId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  public val round_id: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "roundTs",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2
  )
  public val round_ts: Long,
  bullet_chats: List<BulletChat> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RoundBulletChats, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 4,
    adapter = "com.alnera.lib.hiiu.api.game.BulletChat#ADAPTER",
    jsonName = "bulletChats",
    label = WireField.Label.REPEATED,
    schemaIndex = 3
  )
  /**
   * The constructor argument is copied into an immutable list, so later changes to the caller's
   * list, such as the mutable list built in decode, do not reach this message.
   */
  public val bullet_chats: List<BulletChat> =
      immutableCopyOf(AppHelper.removeMarkers("bul(let)_ch*ats"), bullet_chats)

  /**
   * Builds an instance with a zero timestamp, no chats and no unknown bytes, with both ids taken
   * from AppHelper.removeMarkers.
   */
  constructor() : this(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), 0L, emptyList(),
      ByteString.EMPTY)

  /**
   * Only bullet_chats and unknownFields can be replaced; game_id, round_id and round_ts always
   * come from this instance, and leaving out unknownFields drops them.
   */
  public fun copy(
    bullet_chats: List<BulletChat> = this.bullet_chats,
    unknownFields: ByteString = ByteString.EMPTY
  ): RoundBulletChats = RoundBulletChats(game_id, round_id, round_ts, bullet_chats, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoundBulletChats) return false
    // Unknown bytes are compared first, then each field. The list comparison is element by element
    // in order, so the same chats in a different order make two messages unequal.
    if (unknownFields != other.unknownFields) return false
    if (game_id != other.game_id) return false
    if (round_id != other.round_id) return false
    if (round_ts != other.round_ts) return false
    if (bullet_chats != other.bullet_chats) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the superclass field with 0 meaning not computed. Each field is folded in as
    // result * 37 + its hash, and Int overflow simply wraps.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + game_id.hashCode()
      result = result * 37 + round_id.hashCode()
      result = result * 37 + round_ts.hashCode()
      result = result * 37 + bullet_chats.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  override fun toString(): String {
    val out = ArrayList<String>()
    out.add(AppHelper.removeMarkers("gam(e_i)d=") + game_id)
    out.add(AppHelper.removeMarkers("rou(nd_)id=") + round_id)
    out.add(AppHelper.removeMarkers("rou(nd_)ts=") + round_ts)
    // The list is printed only when it is non-empty, while the three scalars are always printed,
    // even at their defaults.
    if (bullet_chats.isNotEmpty()) { out.add(AppHelper.removeMarkers("bul(let)_ch*ats+=") + bullet_chats) }
    return out.joinToString(prefix = AppHelper.removeMarkers("Gam(eRe)war*dBu+lle,tCh-at{"),
        separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }
  public companion object {
    private const val serialVersionUID: Long = 0

    @JvmField
    public val ADAPTER: ProtoAdapter<RoundBulletChats> = object : ProtoAdapter<RoundBulletChats>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoundBulletChats::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Rew3ard4Bul5let6Cha7t"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ga)me.*pro+to")
    ) {
      override fun encodedSize(value: RoundBulletChats): Int {
        var size = value.unknownFields.size
        if (value.game_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.game_id)
        if (value.round_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.round_id)
        // A negative round_ts costs 11 bytes here: one key byte plus a 10-byte varint, because
        // INT64 writes negatives in two's complement without zigzag.
        if (value.round_ts != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.round_ts)
        // The list needs no guard: the repeated adapter sizes an empty list as 0, and otherwise
        // adds a key, a length prefix and the body for each element.
        size += BulletChat.ADAPTER.asRepeated().encodedSizeWithTag(4, value.bullet_chats)
        return size
      }

      @Throws(IOException::class)
      override fun encode(writer: ProtoWriter, value: RoundBulletChats) {
        if (value.game_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.game_id)
        if (value.round_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.round_id)
        if (value.round_ts != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.round_ts)
        BulletChat.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.bullet_chats)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      override fun encode(writer: ReverseProtoWriter, value: RoundBulletChats) {
        // Fields are written in descending tag order because the reverse writer prepends. The
        // final bytes come out as tags 1, 2, 3 and 4 followed by unknownFields, the same as the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        BulletChat.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.bullet_chats)
        if (value.round_ts != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.round_ts)
        if (value.round_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.round_id)
        if (value.game_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.game_id)
      }

      @Throws(IOException::class)
      override fun decode(reader: ProtoReader): RoundBulletChats {
        var game_id = AppHelper.removeMarkers("")
        var round_id = AppHelper.removeMarkers("")
        var round_ts = 0L
        val bullet_chats = mutableListOf<BulletChat>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A scalar tag that appears more than once keeps its last value, since each occurrence
            // overwrites the variable.
            1 -> game_id = ProtoAdapter.STRING.decode(reader)
            2 -> round_id = ProtoAdapter.STRING.decode(reader)
            3 -> round_ts = ProtoAdapter.INT64.decode(reader)
            // Each tag-4 record appends one chat, so list order follows wire order, even when the
            // records are not contiguous.
            4 -> bullet_chats.add(BulletChat.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RoundBulletChats(
          game_id = game_id,
          round_id = round_id,
          round_ts = round_ts,
          bullet_chats = bullet_chats,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the ids and timestamp, applies BulletChat's redact to every element and
      // clears unknownFields.
      public override fun redact(_value: RoundBulletChats): RoundBulletChats = _value.copy(
        bullet_chats = _value.bullet_chats.redactElements(BulletChat.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
