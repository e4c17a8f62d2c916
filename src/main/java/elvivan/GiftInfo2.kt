/*
 * Models one gift record as an immutable proto3 message and carries its own Wire ProtoAdapter for
 * sizing, encoding, decoding and redacting it. The companion ADAPTER is the only path between
 * bytes and instances. Decode fills locals with defaults, overwrites them tag by tag and hands
 * them to the constructor. encodedSize and both encode methods skip every field that holds its
 * default, so those values cost no bytes. Unrecognized tags and enum numbers are kept as unknown
 * bytes and written back after the known fields, and changed instances come from the constructor
 * or copy because newBuilder only throws.
 */
package elvivan

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString
import app.text.AppHelper
import elvivan.AppIconInfo as GiftTag
import elvivan.CurrencyPrice as GiftPrice
import elvivan.GiftConfig as GiftTab

/**
 * Each constructor value becomes a read-only property except tags, which is stored by the body
 * property below, and unknownFields, which goes to the Message base. Every annotated field here
 * uses OMIT_IDENTITY, so Wire treats the default given here (0, false, the named enum constant or
 * null) as absent, and the adapter checks for this explicitly. Tag numbers run 1 through 20 and
 * then jump to 50 for published, while schemaIndex follows declaration order.
 */
public class GiftInfo2(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val version: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.elvivan.GiftType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val type: GiftType = GiftType.GIFT_TYPE_NONE,
  tags: List<GiftTag> = emptyList(),
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.elvivan.GiftName#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val name: GiftName? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.alnera.lib.elvivan.GiftPrice#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val price: GiftPrice? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.alnera.lib.elvivan.GiftAssets#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val assets: GiftAssets? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.alnera.lib.elvivan.GiftBanner#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val banner: GiftBanner? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.alnera.lib.elvivan.GiftLimit#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val limit: GiftLimit? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.alnera.lib.elvivan.GiftBatchType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "batchType",
    schemaIndex = 9,
  )
  public val batch_type: GiftBatchType = GiftBatchType.GIFT_BATCH_TYPE_SINGLE,
  @field:WireField(
    tag = 11,
    adapter = "com.alnera.lib.elvivan.GiftDuration#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  public val duration: GiftDuration? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.alnera.lib.elvivan.GiftJump#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  public val jump: GiftJump? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.alnera.lib.elvivan.GiftLevel#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  public val level: GiftLevel = GiftLevel.GIFT_LEVEL_LOW,
  @field:WireField(
    tag = 14,
    adapter = "com.alnera.lib.elvivan.GiftTab#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  public val tab: GiftTab? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 14,
  )
  public val sid: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 16,
    adapter = "com.alnera.lib.elvivan.GiftPlay#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 15,
  )
  public val play: GiftPlay? = null,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "bizExt",
    schemaIndex = 16,
  )
  public val biz_ext: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 17,
  )
  public val tier: Int = 0,
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "privilegeResourceId",
    schemaIndex = 18,
  )
  public val privilege_resource_id: Long = 0L,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "receiveClaimTtl",
    schemaIndex = 19,
  )
  public val receive_claim_ttl: Long = 0L,
  @field:WireField(
    tag = 50,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 20,
  )
  public val published: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftInfo2, Nothing>(ADAPTER, unknownFields) {
  // The annotation sits on the body property rather than the constructor because tags must be
  // stored through immutableCopyOf. Tag 4 with schemaIndex 3 fills the gap between type and name,
  // and REPEATED means each element travels as its own tag-4 entry.
  @field:WireField(
    tag = 4,
    adapter = "com.alnera.lib.elvivan.GiftTag#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
  )
  // Every list passed in, including the mutable list built in decode, goes through Wire's
  // immutableCopyOf before it is stored. The first argument is only a label for that helper, not
  // data.
  public val tags: List<GiftTag> = immutableCopyOf(AppHelper.removeMarkers("tag(s"), tags)

  // Message is declared with Nothing as its builder type, so there is no builder to return and any
  // call ends in an AssertionError. Derive a changed instance with copy or the constructor
  // instead.
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Equality covers every field and also the preserved unknown bytes, which are checked before the
  // fields. Two messages decoded from inputs that differ only in unrecognized tags are therefore
  // unequal. Nested messages and the tags list compare through their own equals, and two nulls
  // count as equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftInfo2) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (version != other.version) return false
    if (type != other.type) return false
    if (tags != other.tags) return false
    if (name != other.name) return false
    if (price != other.price) return false
    if (assets != other.assets) return false
    if (banner != other.banner) return false
    if (limit != other.limit) return false
    if (batch_type != other.batch_type) return false
    if (duration != other.duration) return false
    if (jump != other.jump) return false
    if (level != other.level) return false
    if (tab != other.tab) return false
    if (sid != other.sid) return false
    if (play != other.play) return false
    if (biz_ext != other.biz_ext) return false
    if (tier != other.tier) return false
    if (privilege_resource_id != other.privilege_resource_id) return false
    if (receive_claim_ttl != other.receive_claim_ttl) return false
    return published == other.published
  }

  // The hash starts from the unknown bytes and folds in each field in declaration order with the
  // usual multiply-by-37 step. An absent nested message adds 0. Because it covers the same values
  // that equals checks, equal messages always get equal hashes.
  override fun hashCode(): Int {
    // The Message base keeps a mutable cache slot in which 0 means not yet computed, and since
    // every field is a val the cached value never goes stale. If the folded hash itself comes out
    // as 0, it is simply recomputed on every call, which costs time but stays correct.
    var result = super.hashCode
    // The hash is computed once and cached in the message.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + tags.hashCode()
      result = result * 37 + (name?.hashCode() ?: 0)
      result = result * 37 + (price?.hashCode() ?: 0)
      result = result * 37 + (assets?.hashCode() ?: 0)
      result = result * 37 + (banner?.hashCode() ?: 0)
      result = result * 37 + (limit?.hashCode() ?: 0)
      result = result * 37 + batch_type.hashCode()
      result = result * 37 + (duration?.hashCode() ?: 0)
      result = result * 37 + (jump?.hashCode() ?: 0)
      result = result * 37 + level.hashCode()
      result = result * 37 + (tab?.hashCode() ?: 0)
      result = result * 37 + sid.hashCode()
      result = result * 37 + (play?.hashCode() ?: 0)
      result = result * 37 + biz_ext.hashCode()
      result = result * 37 + tier.hashCode()
      result = result * 37 + privilege_resource_id.hashCode()
      result = result * 37 + receive_claim_ttl.hashCode()
      result = result * 37 + published.hashCode()
      // Storing without locking gives the same result under concurrent calls, because every thread
      // computes the same number from the same immutable fields.
      super.hashCode = result
    }
    return result
  }

  // Scalars and enums are listed even at their defaults, while null nested messages and an empty
  // tags list are left out, so the output shows which optional parts were present. Each label
  // passes through AppHelper.removeMarkers before use.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("id=") + id
    result += AppHelper.removeMarkers("ver(sio)n=") + version
    result += AppHelper.removeMarkers("typ(e=") + type
    if (tags.isNotEmpty()) result += AppHelper.removeMarkers("tag(s=") + tags
    if (name != null) result += AppHelper.removeMarkers("nam(e=") + name
    if (price != null) result += AppHelper.removeMarkers("pri(ce=") + price
    if (assets != null) result += AppHelper.removeMarkers("ass(ets)=") + assets
    if (banner != null) result += AppHelper.removeMarkers("ban(ner)=") + banner
    if (limit != null) result += AppHelper.removeMarkers("lim(it=") + limit
    result += AppHelper.removeMarkers("bat(ch_)typ*e=") + batch_type
    if (duration != null) result += AppHelper.removeMarkers("dur(ati)on=") + duration
    if (jump != null) result += AppHelper.removeMarkers("jum(p=") + jump
    result += AppHelper.removeMarkers("lev(el=") + level
    if (tab != null) result += AppHelper.removeMarkers("tab(=") + tab
    result += AppHelper.removeMarkers("sid(=") + sid
    if (play != null) result += AppHelper.removeMarkers("pla(y=") + play
    result += AppHelper.removeMarkers("biz(_ex)t=") + biz_ext
    result += AppHelper.removeMarkers("tie(r=") + tier
    result += AppHelper.removeMarkers("pri(vil)ege*_re+sou,rce-_id.=") + privilege_resource_id
    result += AppHelper.removeMarkers("rec(eiv)e_c*lai+m_t,tl=") + receive_claim_ttl
    result += AppHelper.removeMarkers("pub(lis)hed*=") + published
    // The parts are joined with ", ". A message with no nested messages and no tags therefore
    // yields eleven entries between the prefix and postfix, one for each scalar and enum field.
    return result.joinToString(prefix = AppHelper.removeMarkers("Gif(tIn)fo{"), separator = ", ", postfix =
        AppHelper.removeMarkers("}"))
  }

  /**
   * Copies this message, replacing the repeated and message-typed fields and the unknown fields;
   * all scalar and enum fields are kept.
   */
  public fun copy(
    tags: List<GiftTag> = this.tags,
    name: GiftName? = this.name,
    price: GiftPrice? = this.price,
    assets: GiftAssets? = this.assets,
    banner: GiftBanner? = this.banner,
    limit: GiftLimit? = this.limit,
    duration: GiftDuration? = this.duration,
    jump: GiftJump? = this.jump,
    tab: GiftTab? = this.tab,
    play: GiftPlay? = this.play,
    unknownFields: ByteString = this.unknownFields
  ): GiftInfo2 = GiftInfo2(id, version, type, tags, name, price, assets, banner, limit, batch_type,
      duration, jump, level, tab, sid, play, biz_ext, tier, privilege_resource_id, receive_claim_ttl,
      published, unknownFields)

  public companion object {
    // @JvmField exposes ADAPTER as a static field rather than a getter, which is the form Wire
    // resolves when a WireField adapter string ends in "#ADAPTER". LENGTH_DELIMITED is used
    // because an embedded message travels as length-prefixed bytes. The identity is null because a
    // message type has no default value that could be omitted. The type URL and source path
    // strings pass through removeMarkers.
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftInfo2> = object : ProtoAdapter<GiftInfo2>(
      FieldEncoding.LENGTH_DELIMITED,
      GiftInfo2::class,
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tIn3fo"),
      Syntax.PROTO_3,
      null,
      AppHelper.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
    ) {
      // The total must equal exactly what encode writes, because Wire uses it to size the length
      // prefix when this message is nested in another. For that reason, each condition here
      // mirrors the one in encode. Unknown bytes are counted as they are, with no extra key.
      override fun encodedSize(value: GiftInfo2): Int {
        var size = value.unknownFields.size
        // For example, id = 5 costs 2 bytes: one for the key (1 << 3 | 0 = 8, a one-byte varint)
        // and one for the value. A negative id costs 11 bytes, because INT64 writes it as a
        // ten-byte varint.
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
        if (value.version != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.version)
        // An enum set to its default constant, here GIFT_TYPE_NONE, takes no bytes. Any other
        // constant costs its key plus the varint of its number.
        if (value.type != GiftType.GIFT_TYPE_NONE) size +=
            GiftType.ADAPTER.encodedSizeWithTag(3, value.type)
        // No guard is needed, because the repeated adapter adds nothing for an empty list and one
        // key, length and body per element otherwise.
        size += GiftTag.ADAPTER.asRepeated().encodedSizeWithTag(4, value.tags)
        if (value.name != null) size += GiftName.ADAPTER.encodedSizeWithTag(5, value.name)
        if (value.price != null) size += GiftPrice.ADAPTER.encodedSizeWithTag(6, value.price)
        if (value.assets != null) size += GiftAssets.ADAPTER.encodedSizeWithTag(7, value.assets)
        if (value.banner != null) size += GiftBanner.ADAPTER.encodedSizeWithTag(8, value.banner)
        if (value.limit != null) size += GiftLimit.ADAPTER.encodedSizeWithTag(9, value.limit)
        if (value.batch_type != GiftBatchType.GIFT_BATCH_TYPE_SINGLE) size +=
            GiftBatchType.ADAPTER.encodedSizeWithTag(10, value.batch_type)
        if (value.duration != null) size += GiftDuration.ADAPTER.encodedSizeWithTag(11,
            value.duration)
        if (value.jump != null) size += GiftJump.ADAPTER.encodedSizeWithTag(12, value.jump)
        if (value.level != GiftLevel.GIFT_LEVEL_LOW) size +=
            GiftLevel.ADAPTER.encodedSizeWithTag(13, value.level)
        if (value.tab != null) size += GiftTab.ADAPTER.encodedSizeWithTag(14, value.tab)
        if (value.sid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.sid)
        if (value.play != null) size += GiftPlay.ADAPTER.encodedSizeWithTag(16, value.play)
        if (value.biz_ext != "") size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.biz_ext)
        if (value.tier != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(18, value.tier)
        if (value.privilege_resource_id != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(19, value.privilege_resource_id)
        if (value.receive_claim_ttl != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(20,
            value.receive_claim_ttl)
        // Tag 50 needs a two-byte key (50 << 3 = 400, which exceeds 127). So published = true adds
        // 3 bytes, and false adds none.
        if (value.published) size += ProtoAdapter.BOOL.encodedSizeWithTag(50, value.published)
        return size
      }

      // Fields are written in ascending tag order and the unknown bytes last. A decoded message
      // therefore re-encodes its unrecognized data after all known fields, not at its original
      // position.
      override fun encode(writer: ProtoWriter, `value`: GiftInfo2) {
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        if (value.version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version)
        if (value.type != GiftType.GIFT_TYPE_NONE) GiftType.ADAPTER.encodeWithTag(writer, 3,
            value.type)
        // Writes one tag-4 entry per element in list order, and nothing for an empty list.
        GiftTag.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.tags)
        if (value.name != null) GiftName.ADAPTER.encodeWithTag(writer, 5, value.name)
        if (value.price != null) GiftPrice.ADAPTER.encodeWithTag(writer, 6, value.price)
        if (value.assets != null) GiftAssets.ADAPTER.encodeWithTag(writer, 7, value.assets)
        if (value.banner != null) GiftBanner.ADAPTER.encodeWithTag(writer, 8, value.banner)
        if (value.limit != null) GiftLimit.ADAPTER.encodeWithTag(writer, 9, value.limit)
        if (value.batch_type != GiftBatchType.GIFT_BATCH_TYPE_SINGLE)
            GiftBatchType.ADAPTER.encodeWithTag(writer, 10, value.batch_type)
        if (value.duration != null) GiftDuration.ADAPTER.encodeWithTag(writer, 11, value.duration)
        if (value.jump != null) GiftJump.ADAPTER.encodeWithTag(writer, 12, value.jump)
        if (value.level != GiftLevel.GIFT_LEVEL_LOW) GiftLevel.ADAPTER.encodeWithTag(writer,
            13, value.level)
        if (value.tab != null) GiftTab.ADAPTER.encodeWithTag(writer, 14, value.tab)
        if (value.sid != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.sid)
        if (value.play != null) GiftPlay.ADAPTER.encodeWithTag(writer, 16, value.play)
        if (value.biz_ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.biz_ext)
        if (value.tier != 0) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.tier)
        if (value.privilege_resource_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 19,
            value.privilege_resource_id)
        if (value.receive_claim_ttl != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 20,
            value.receive_claim_ttl)
        if (value.published) ProtoAdapter.BOOL.encodeWithTag(writer, 50, value.published)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the front, so the calls here run
      // in the exact reverse of the forward encode. Writing the unknown bytes first and id last
      // yields the same byte sequence as the other encode. A field added to one encode must be
      // added to the other, and to encodedSize, at the mirrored position.
      override fun encode(writer: ReverseProtoWriter, `value`: GiftInfo2) {
        writer.writeBytes(value.unknownFields)
        if (value.published) ProtoAdapter.BOOL.encodeWithTag(writer, 50, value.published)
        if (value.receive_claim_ttl != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 20,
            value.receive_claim_ttl)
        if (value.privilege_resource_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 19,
            value.privilege_resource_id)
        if (value.tier != 0) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.tier)
        if (value.biz_ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 17, value.biz_ext)
        if (value.play != null) GiftPlay.ADAPTER.encodeWithTag(writer, 16, value.play)
        if (value.sid != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.sid)
        if (value.tab != null) GiftTab.ADAPTER.encodeWithTag(writer, 14, value.tab)
        if (value.level != GiftLevel.GIFT_LEVEL_LOW) GiftLevel.ADAPTER.encodeWithTag(writer,
            13, value.level)
        if (value.jump != null) GiftJump.ADAPTER.encodeWithTag(writer, 12, value.jump)
        if (value.duration != null) GiftDuration.ADAPTER.encodeWithTag(writer, 11, value.duration)
        if (value.batch_type != GiftBatchType.GIFT_BATCH_TYPE_SINGLE)
            GiftBatchType.ADAPTER.encodeWithTag(writer, 10, value.batch_type)
        if (value.limit != null) GiftLimit.ADAPTER.encodeWithTag(writer, 9, value.limit)
        if (value.banner != null) GiftBanner.ADAPTER.encodeWithTag(writer, 8, value.banner)
        if (value.assets != null) GiftAssets.ADAPTER.encodeWithTag(writer, 7, value.assets)
        if (value.price != null) GiftPrice.ADAPTER.encodeWithTag(writer, 6, value.price)
        if (value.name != null) GiftName.ADAPTER.encodeWithTag(writer, 5, value.name)
        GiftTag.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.tags)
        if (value.type != GiftType.GIFT_TYPE_NONE) GiftType.ADAPTER.encodeWithTag(writer, 3,
            value.type)
        if (value.version != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.version)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
      }

      // Every local starts with the same default expression the constructor uses, so a field
      // absent from the input ends up with the constructor's default. Each occurrence of a
      // singular field overwrites its local, so when a tag appears twice the last value wins.
      override fun decode(reader: ProtoReader): GiftInfo2 {
        var id: Long = 0L
        var version: Long = 0L
        var type: GiftType = GiftType.GIFT_TYPE_NONE
        val tags = mutableListOf<GiftTag>()
        var name: GiftName? = null
        var price: GiftPrice? = null
        var assets: GiftAssets? = null
        var banner: GiftBanner? = null
        var limit: GiftLimit? = null
        var batch_type: GiftBatchType = GiftBatchType.GIFT_BATCH_TYPE_SINGLE
        var duration: GiftDuration? = null
        var jump: GiftJump? = null
        var level: GiftLevel = GiftLevel.GIFT_LEVEL_LOW
        var tab: GiftTab? = null
        var sid: String = AppHelper.removeMarkers("")
        var play: GiftPlay? = null
        var biz_ext: String = AppHelper.removeMarkers("")
        var tier: Int = 0
        var privilege_resource_id: Long = 0L
        var receive_claim_ttl: Long = 0L
        var published: Boolean = false
        // forEachTag reads tags until the end of this message's bytes. Tags matched by no branch
        // are saved through readUnknownField. The call returns everything saved through
        // readUnknownField or addUnknownField as one ByteString, which becomes unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.INT64.decode(reader)
            2 -> version = ProtoAdapter.INT64.decode(reader)
            // A number with no matching GiftType constant throws EnumConstantNotFoundException.
            // Type then keeps whatever it held before, and the raw number is recorded as a varint
            // unknown field under tag 3, so re-encoding writes it back instead of losing it. For
            // example, if 99 is not a GiftType constant, type stays GIFT_TYPE_NONE and tag 3 with
            // value 99 lands in unknownFields.
            3 -> try {
              type = GiftType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            // Each tag-4 entry appends one element, so tags keeps wire order and stays empty when
            // no such entry appears.
            4 -> tags.add(GiftTag.ADAPTER.decode(reader))
            5 -> name = GiftName.ADAPTER.decode(reader)
            6 -> price = GiftPrice.ADAPTER.decode(reader)
            7 -> assets = GiftAssets.ADAPTER.decode(reader)
            8 -> banner = GiftBanner.ADAPTER.decode(reader)
            9 -> limit = GiftLimit.ADAPTER.decode(reader)
            // Same fallback as for type: an unrecognized number leaves batch_type unchanged and is
            // kept in the unknown bytes under tag 10.
            10 -> try {
              batch_type = GiftBatchType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            11 -> duration = GiftDuration.ADAPTER.decode(reader)
            12 -> jump = GiftJump.ADAPTER.decode(reader)
            // Same fallback again: an unrecognized number leaves level unchanged and is kept in
            // the unknown bytes under tag 13.
            13 -> try {
              level = GiftLevel.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            14 -> tab = GiftTab.ADAPTER.decode(reader)
            15 -> sid = ProtoAdapter.STRING.decode(reader)
            16 -> play = GiftPlay.ADAPTER.decode(reader)
            17 -> biz_ext = ProtoAdapter.STRING.decode(reader)
            18 -> tier = ProtoAdapter.INT32.decode(reader)
            19 -> privilege_resource_id = ProtoAdapter.INT64.decode(reader)
            20 -> receive_claim_ttl = ProtoAdapter.INT64.decode(reader)
            50 -> published = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable tags list goes straight to the constructor, which passes it through
        // immutableCopyOf before storing it.
        return GiftInfo2(
          id = id,
          version = version,
          type = type,
          tags = tags,
          name = name,
          price = price,
          assets = assets,
          banner = banner,
          limit = limit,
          batch_type = batch_type,
          duration = duration,
          jump = jump,
          level = level,
          tab = tab,
          sid = sid,
          play = play,
          biz_ext = biz_ext,
          tier = tier,
          privilege_resource_id = privilege_resource_id,
          receive_claim_ttl = receive_claim_ttl,
          published = published,
          unknownFields = unknownFields
        )
      }

      // Each present nested message is replaced by its own adapter's redacted form, and each tag
      // element likewise through redactElements. Null nested messages stay null. The unknown bytes
      // are replaced by an empty ByteString, so a redacted message re-encodes with no unrecognized
      // data.
      override fun redact(`value`: GiftInfo2): GiftInfo2 = value.copy(
        tags = value.tags.redactElements(GiftTag.ADAPTER),
        name = value.name?.let(GiftName.ADAPTER::redact),
        price = value.price?.let(GiftPrice.ADAPTER::redact),
        assets = value.assets?.let(GiftAssets.ADAPTER::redact),
        banner = value.banner?.let(GiftBanner.ADAPTER::redact),
        limit = value.limit?.let(GiftLimit.ADAPTER::redact),
        duration = value.duration?.let(GiftDuration.ADAPTER::redact),
        jump = value.jump?.let(GiftJump.ADAPTER::redact),
        tab = value.tab?.let(GiftTab.ADAPTER::redact),
        play = value.play?.let(GiftPlay.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number for Java serialization of the message. Changing it makes instances
    // serialized under the old value fail to deserialize.
    private const val serialVersionUID: Long = 0L
  }
}
