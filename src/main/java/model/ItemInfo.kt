/*
 * Holds one proto3 message of fourteen scalar fields as an immutable value, together with the Wire
 * adapter that sizes, writes and parses it. The companion ADAPTER is handed to the Message base,
 * so encoding an instance goes through encodedSize and one of the two encode methods, and parsing
 * goes through decode, which builds a new instance. Every field is marked OMIT_IDENTITY: a zero
 * number or a "" string is skipped on write, so a default value and an absent field read back the
 * same. Tags the adapter does not know are kept in unknownFields and written out again, so they
 * survive a decode and re-encode. Adding a field means changing the constructor, copy, equals,
 * hashCode, toString and each adapter method together.
 */
package model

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
import app.text.removeMarkers

class ItemInfo(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "itemId",
  )
  val item_id: String = removeMarkers(""),
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "itemType",
  )
  val item_type: String = removeMarkers(""),
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "itemUtype",
  )
  val item_utype: Int = 0,
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "itemName",
  )
  val item_name: String = removeMarkers(""),
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "itemRscType",
  )
  val item_rsc_type: String = removeMarkers(""),
  @WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "itemRscUrl",
  )
  val item_rsc_url: String = removeMarkers(""),
  @WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "itemAnimUrl",
  )
  val item_anim_url: String = removeMarkers(""),
  @WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "itemDisplayUrl",
  )
  val item_display_url: String = removeMarkers(""),
  @WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val coins: Int = 0,
  @WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "effectiveDay",
  )
  val effective_day: Int = 0,
  @WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val ext: String = removeMarkers(""),
  @WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isOnline",
  )
  val is_online: Int = 0,
  @WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val ctime: Long = 0L,
  @WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val utime: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ItemInfo, Nothing>(ADAPTER, unknownFields) {
  // Calling this always throws AssertionError, so a changed instance has to be made with copy
  // rather than a builder.
  override fun newBuilder(): Nothing = throw
      AssertionError(removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Two instances are equal only when all fourteen fields and the retained unknown bytes match,
  // checked in tag order and returning at the first difference.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ItemInfo) return false
    // Unknown bytes are compared first, so two messages with identical known fields but different
    // unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (item_id != other.item_id) return false
    if (item_type != other.item_type) return false
    if (item_utype != other.item_utype) return false
    if (item_name != other.item_name) return false
    if (item_rsc_type != other.item_rsc_type) return false
    if (item_rsc_url != other.item_rsc_url) return false
    if (item_anim_url != other.item_anim_url) return false
    if (item_display_url != other.item_display_url) return false
    if (coins != other.coins) return false
    if (effective_day != other.effective_day) return false
    if (ext != other.ext) return false
    if (is_online != other.is_online) return false
    if (ctime != other.ctime) return false
    if (utime != other.utime) return false
    return true
  }

  // The result is cached in the base class's hashCode slot, where zero means not yet computed. A
  // hash that really works out to zero is therefore recomputed on every call, but it stays
  // correct.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      // The unknown bytes seed the hash, then each field in tag order multiplies the running value
      // by 37 and adds its own hash. For example, a seed of 1 followed by a field hash of 5 gives
      // 1 * 37 + 5 = 42. Int overflow just wraps around.
      result = unknownFields.hashCode()
      result = result * 37 + item_id.hashCode()
      result = result * 37 + item_type.hashCode()
      result = result * 37 + item_utype.hashCode()
      result = result * 37 + item_name.hashCode()
      result = result * 37 + item_rsc_type.hashCode()
      result = result * 37 + item_rsc_url.hashCode()
      result = result * 37 + item_anim_url.hashCode()
      result = result * 37 + item_display_url.hashCode()
      result = result * 37 + coins.hashCode()
      result = result * 37 + effective_day.hashCode()
      result = result * 37 + ext.hashCode()
      result = result * 37 + is_online.hashCode()
      result = result * 37 + ctime.hashCode()
      result = result * 37 + utime.hashCode()
      // Storing the hash is only sound because every field is a val, so the hash cannot change
      // after it is first built.
      super.hashCode = result
    }
    return result
  }

  // Builds one "label=value" entry per field in tag order and joins them with ", " between the
  // prefix and postfix strings. Unknown bytes are not shown.
  override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields go through Wire's sanitize before being appended, while the numeric fields
    // further down are appended as they are.
    result += removeMarkers("ite(m_i)d=") + sanitize(item_id)
    result += removeMarkers("ite(m_t)ype*=") + sanitize(item_type)
    result += removeMarkers("ite(m_u)typ*e=") + item_utype
    result += removeMarkers("ite(m_n)ame*=") + sanitize(item_name)
    result += removeMarkers("ite(m_r)sc_*typ+e=") + sanitize(item_rsc_type)
    result += removeMarkers("ite(m_r)sc_*url+=") + sanitize(item_rsc_url)
    result += removeMarkers("ite(m_a)nim*_ur+l=") + sanitize(item_anim_url)
    result += removeMarkers("ite(m_d)isp*lay+_ur,l=") + sanitize(item_display_url)
    result += removeMarkers("coi(ns=") + coins
    result += removeMarkers("eff(ect)ive*_da+y=") + effective_day
    result += removeMarkers("ext(=") + sanitize(ext)
    result += removeMarkers("is_(onl)ine*=") + is_online
    result += removeMarkers("cti(me=") + ctime
    result += removeMarkers("uti(me=") + utime
    return result.joinToString(prefix = removeMarkers("Dec(ora)tio*n{"), separator = ", ",
        postfix = removeMarkers("}"))
  }

  // Each parameter defaults to this instance's value, so a caller names only the fields to change.
  // The new instance keeps the same unknown bytes unless they are passed in.
  fun copy(
    item_id: String = this.item_id,
    item_type: String = this.item_type,
    item_utype: Int = this.item_utype,
    item_name: String = this.item_name,
    item_rsc_type: String = this.item_rsc_type,
    item_rsc_url: String = this.item_rsc_url,
    item_anim_url: String = this.item_anim_url,
    item_display_url: String = this.item_display_url,
    coins: Int = this.coins,
    effective_day: Int = this.effective_day,
    ext: String = this.ext,
    is_online: Int = this.is_online,
    ctime: Long = this.ctime,
    utime: Long = this.utime,
    unknownFields: ByteString = this.unknownFields,
  ): ItemInfo = ItemInfo(item_id, item_type, item_utype, item_name, item_rsc_type, item_rsc_url,
      item_anim_url, item_display_url, coins, effective_day, ext, is_online, ctime, utime,
      unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a plain static field, so Java callers can reach it as
    // ItemInfo.ADAPTER.
    @JvmField
    public val ADAPTER: ProtoAdapter<ItemInfo> = object : ProtoAdapter<ItemInfo>(
        FieldEncoding.LENGTH_DELIMITED,
        ItemInfo::class,
        removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./dec0ora1tio2n.D3eco4rat5ion"),
        Syntax.PROTO_3,
        null,
        removeMarkers("api(/de)cor*ati+on.,pro-to")
    ) {
      // The sum must skip exactly the fields that both encode methods skip, or the length prefix
      // written for an enclosing message will not match the bytes that follow.
      override fun encodedSize(value: ItemInfo): Int {
        var size = value.unknownFields.size
        // A string costs a tag byte, a length varint and its UTF-8 bytes. For example, item_id
        // "ab" at tag 1 takes 1 + 1 + 2 = 4 bytes.
        if (value.item_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.item_id)
        if (value.item_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.item_type)
        if (value.item_utype != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3,
            value.item_utype)
        if (value.item_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.item_name)
        if (value.item_rsc_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.item_rsc_type)
        if (value.item_rsc_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.item_rsc_url)
        if (value.item_anim_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.item_anim_url)
        if (value.item_display_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.item_display_url)
        // INT32 uses a plain varint, so a negative value such as coins = -1 takes ten bytes plus
        // its tag byte rather than one.
        if (value.coins != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.coins)
        if (value.effective_day != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(10,
            value.effective_day)
        if (value.ext != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.ext)
        if (value.is_online != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(12,
            value.is_online)
        if (value.ctime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(13, value.ctime)
        if (value.utime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(14, value.utime)
        return size
      }

      // Writes the set fields in ascending tag order, skipping defaults, then appends the unknown
      // bytes unchanged.
      override fun encode(writer: ProtoWriter, value: ItemInfo) {
        if (value.item_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.item_id)
        if (value.item_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item_type)
        if (value.item_utype != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.item_utype)
        if (value.item_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.item_name)
        if (value.item_rsc_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.item_rsc_type)
        if (value.item_rsc_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.item_rsc_url)
        if (value.item_anim_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.item_anim_url)
        if (value.item_display_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.item_display_url)
        if (value.coins != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.coins)
        if (value.effective_day != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10,
            value.effective_day)
        if (value.ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.ext)
        if (value.is_online != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.is_online)
        if (value.ctime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.ctime)
        if (value.utime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.utime)
        // Unknown bytes go after every known field, so a round trip keeps them but may move them
        // to the end.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the start, so the same fields are
      // emitted in descending tag order here.
      override fun encode(writer: ReverseProtoWriter, value: ItemInfo) {
        // The unknown bytes are written first so that they land last in the finished output,
        // matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.utime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 14, value.utime)
        if (value.ctime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.ctime)
        if (value.is_online != 0) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.is_online)
        if (value.ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.ext)
        if (value.effective_day != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10,
            value.effective_day)
        if (value.coins != 0) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.coins)
        if (value.item_display_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 8,
            value.item_display_url)
        if (value.item_anim_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7,
            value.item_anim_url)
        if (value.item_rsc_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.item_rsc_url)
        if (value.item_rsc_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.item_rsc_type)
        if (value.item_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.item_name)
        if (value.item_utype != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.item_utype)
        if (value.item_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item_type)
        if (value.item_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.item_id)
      }

      // Each local variable starts at its field's default, so a tag missing from the input leaves
      // that field at its default.
      override fun decode(reader: ProtoReader): ItemInfo {
        var item_id: String = removeMarkers("")
        var item_type: String = removeMarkers("")
        var item_utype: Int = 0
        var item_name: String = removeMarkers("")
        var item_rsc_type: String = removeMarkers("")
        var item_rsc_url: String = removeMarkers("")
        var item_anim_url: String = removeMarkers("")
        var item_display_url: String = removeMarkers("")
        var coins: Int = 0
        var effective_day: Int = 0
        var ext: String = removeMarkers("")
        var is_online: Int = 0
        var ctime: Long = 0L
        var utime: Long = 0L
        // The token from beginMessage must be passed back to endMessageAndGetUnknownFields once
        // the loop finishes, so that this message's unknown bytes are collected.
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 at the end of this message. If a tag appears more than once, the
          // later value overwrites the earlier one.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> item_id = ProtoAdapter.STRING.decode(reader)
            2 -> item_type = ProtoAdapter.STRING.decode(reader)
            3 -> item_utype = ProtoAdapter.INT32.decode(reader)
            4 -> item_name = ProtoAdapter.STRING.decode(reader)
            5 -> item_rsc_type = ProtoAdapter.STRING.decode(reader)
            6 -> item_rsc_url = ProtoAdapter.STRING.decode(reader)
            7 -> item_anim_url = ProtoAdapter.STRING.decode(reader)
            8 -> item_display_url = ProtoAdapter.STRING.decode(reader)
            9 -> coins = ProtoAdapter.INT32.decode(reader)
            10 -> effective_day = ProtoAdapter.INT32.decode(reader)
            11 -> ext = ProtoAdapter.STRING.decode(reader)
            12 -> is_online = ProtoAdapter.INT32.decode(reader)
            13 -> ctime = ProtoAdapter.INT64.decode(reader)
            14 -> utime = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any tag that did not match one of the fourteen known tags was buffered by
        // readUnknownField and is attached here as unknownFields.
        return ItemInfo(
          item_id = item_id,
          item_type = item_type,
          item_utype = item_utype,
          item_name = item_name,
          item_rsc_type = item_rsc_type,
          item_rsc_url = item_rsc_url,
          item_anim_url = item_anim_url,
          item_display_url = item_display_url,
          coins = coins,
          effective_day = effective_day,
          ext = ext,
          is_online = is_online,
          ctime = ctime,
          utime = utime,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // No field is marked as redacted, so redaction only drops the unknown bytes and keeps every
      // known value.
      override fun redact(value: ItemInfo): ItemInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version of this class at zero.
    private const val serialVersionUID: Long = 0L
  }
}
