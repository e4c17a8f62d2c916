/*
 * Holds up to four optional nested messages (super win, new-user party room task, host bonus and
 * invite gifts) as an immutable proto3 Wire message, with the companion ADAPTER converting it to
 * and from wire bytes. A null field means absent: the adapter sizes and writes a field only when
 * it is non-null, and hands its bytes to that nested type's own ADAPTER. Tags it does not
 * recognise are kept in unknownFields when decoding and written back when encoding, so equality,
 * hashing and round trips all include them. Builders are not available, so new values come from
 * the constructor or copy.
 */
package app.live.proto

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Every field defaults to null and unknownFields defaults to empty, so LiveBonusInfo() is a
 * message that encodes to zero bytes.
 */
public class LiveBonusInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.live.SuperWin#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "superWin",
    schemaIndex = 0,
  )
  public val super_win: SuperWinResult? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.live.NewUserPartyRoomTask#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "newUserPartyRoomTask",
    schemaIndex = 1,
  )
  public val new_user_party_room_task: NewUserPartyRoomTask? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.live.HostBonus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hostBonus",
    schemaIndex = 2,
  )
  public val host_bonus: Deeplink? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.alnera.lib.api.live.InviteGifts#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "inviteGifts",
    schemaIndex = 3,
  )
  public val invite_gifts: GiftInfo2? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LiveBonusInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws, so no Java-style builder exists; use copy to derive a changed instance.
   */
  public override fun newBuilder(): Nothing =
      throw AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LiveBonusInfo) return false
    // unknownFields is compared first, so two messages with identical known fields but different
    // retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (super_win != other.super_win) return false
    if (new_user_party_room_task != other.new_user_party_room_task) return false
    if (host_bonus != other.host_bonus) return false
    if (invite_gifts != other.invite_gifts) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the base Message's hashCode field, with 0 meaning "not yet computed";
    // if the real hash happens to be 0 it is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field adds 0, so each step is result * 37 + 0 for an absent field and still shifts
      // the earlier terms.
      result = result * 37 + (super_win?.hashCode() ?: 0)
      result = result * 37 + (new_user_party_room_task?.hashCode() ?: 0)
      result = result * 37 + (host_bonus?.hashCode() ?: 0)
      result = result * 37 + (invite_gifts?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields appear, so an empty message prints just the prefix and postfix with
    // nothing between them.
    if (super_win != null) result += AppHelper.decode("sup(er_)win*=") + super_win
    if (new_user_party_room_task != null) result +=
        AppHelper.decode("new(_us)er_*par+ty_,roo-m_t.ask/=") + new_user_party_room_task
    if (host_bonus != null) result += AppHelper.decode("hos(t_b)onu*s=") + host_bonus
    if (invite_gifts != null) result += AppHelper.decode("inv(ite)_gi*fts+=") + invite_gifts
    return result.joinToString(prefix = AppHelper.decode("Get(Liv)eSi*deb+arU,seR-sp{"),
        separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  /** A new message with the given fields replaced. */
  public fun copy(
    super_win: SuperWinResult? = this.super_win,
    new_user_party_room_task: NewUserPartyRoomTask? = this.new_user_party_room_task,
    host_bonus: Deeplink? = this.host_bonus,
    invite_gifts: GiftInfo2? = this.invite_gifts,
    unknownFields: ByteString = this.unknownFields,
  ): LiveBonusInfo = LiveBonusInfo(super_win, new_user_party_room_task, host_bonus, invite_gifts, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveBonusInfo> = object : ProtoAdapter<LiveBonusInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      LiveBonusInfo::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.G1etL2ive3Sid4eba5rUs6eRs7p"), 
      PROTO_3, 
      null, 
      AppHelper.decode("api(/li)ve.*pro+to")
    ) {
      // The total is the raw unknown-bytes length plus each present field's tagged size, and it
      // must match what encode writes, because the writer uses it as the length prefix when this
      // message is nested.
      public override fun encodedSize(`value`: LiveBonusInfo): Int {
        var size = value.unknownFields.size
        if (value.super_win != null) size += SuperWinResult.ADAPTER.encodedSizeWithTag(1,
            value.super_win)
        if (value.new_user_party_room_task != null) size +=
            NewUserPartyRoomTask.ADAPTER.encodedSizeWithTag(2, value.new_user_party_room_task)
        if (value.host_bonus != null) size += Deeplink.ADAPTER.encodedSizeWithTag(3,
            value.host_bonus)
        if (value.invite_gifts != null) size += GiftInfo2.ADAPTER.encodedSizeWithTag(4,
            value.invite_gifts)
        return size
      }

      // Fields are written in tag order 1 to 4, then the retained unknown bytes are appended after
      // them.
      public override fun encode(writer: ProtoWriter, `value`: LiveBonusInfo) {
        if (value.super_win != null) SuperWinResult.ADAPTER.encodeWithTag(writer, 1, value.super_win)
        if (value.new_user_party_room_task != null)
            NewUserPartyRoomTask.ADAPTER.encodeWithTag(writer, 2, value.new_user_party_room_task)
        if (value.host_bonus != null) Deeplink.ADAPTER.encodeWithTag(writer, 3, value.host_bonus)
        if (value.invite_gifts != null) GiftInfo2.ADAPTER.encodeWithTag(writer, 4,
            value.invite_gifts)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards (unknown
      // bytes, then tags 4 down to 1) to produce the same byte layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: LiveBonusInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.invite_gifts != null) GiftInfo2.ADAPTER.encodeWithTag(writer, 4,
            value.invite_gifts)
        if (value.host_bonus != null) Deeplink.ADAPTER.encodeWithTag(writer, 3, value.host_bonus)
        if (value.new_user_party_room_task != null)
            NewUserPartyRoomTask.ADAPTER.encodeWithTag(writer, 2, value.new_user_party_room_task)
        if (value.super_win != null) SuperWinResult.ADAPTER.encodeWithTag(writer, 1, value.super_win)
      }

      public override fun decode(reader: ProtoReader): LiveBonusInfo {
        var super_win: SuperWinResult? = null
        var new_user_party_room_task: NewUserPartyRoomTask? = null
        var host_bonus: Deeplink? = null
        var invite_gifts: GiftInfo2? = null
        // forEachTag calls the lambda once per tag read and returns the bytes collected by
        // readUnknownField; if a tag appears twice, the later assignment replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> super_win = SuperWinResult.ADAPTER.decode(reader)
            2 -> new_user_party_room_task = NewUserPartyRoomTask.ADAPTER.decode(reader)
            3 -> host_bonus = Deeplink.ADAPTER.decode(reader)
            4 -> invite_gifts = GiftInfo2.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LiveBonusInfo(
          super_win = super_win,
          new_user_party_room_task = new_user_party_room_task,
          host_bonus = host_bonus,
          invite_gifts = invite_gifts,
          unknownFields = unknownFields
        )
      }

      // Each present nested message is swapped for its own adapter's redacted form, nulls stay
      // null, and all unknown bytes are dropped.
      public override fun redact(`value`: LiveBonusInfo): LiveBonusInfo = value.copy(
        super_win = value.super_win?.let(SuperWinResult.ADAPTER::redact),
        new_user_party_room_task = value.new_user_party_room_task?.let(NewUserPartyRoomTask.ADAPTER::redact),
        host_bonus = value.host_bonus?.let(Deeplink.ADAPTER::redact),
        invite_gifts = value.invite_gifts?.let(GiftInfo2.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
