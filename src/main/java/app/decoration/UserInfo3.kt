/*
 * Holds one user's profile as an immutable proto3 message and converts it to and from protobuf
 * bytes through the companion ADAPTER. Instances come from the constructor, from copy, or from
 * ADAPTER.decode, which reads tags one at a time and then calls the constructor. encodedSize and
 * the two encode overloads write the fields back, skipping each scalar that equals its default and
 * each null nested message. Bytes under tags the decoder does not handle, and enum numbers it
 * cannot map, are kept in unknownFields, so decoding and then encoding again keeps them. equals
 * and hashCode cover all fifteen fields plus unknownFields.
 */
package app.decoration

import app.text.AppHelper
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
import com.squareup.wire.`internal`.sanitize
import java.io.IOException
// The decoration list's element is the api.decoration.Decoration message (its WireField adapter), model.ItemInfo.
import model.ItemInfo as DecorationItem
import okio.ByteString

/**
 * Each parameter's WireField annotation gives its tag, adapter and schema position. OMIT_IDENTITY
 * means a field holding its default value is left off the wire; the adapter below does this by
 * hand with its != checks. Nested message fields default to null rather than to an empty message,
 * so "absent" and "present but empty" stay distinct.
 */
public class UserInfo3(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val uid: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val nickname: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 3,
    adapter = "com.alnera.lib.api.mcommon.Gender#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val gender: Gender2 = Gender2.GENDER_NONE,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "avatarUrl",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val avatarUrl: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val birthday: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "wealthLevel",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val wealthLevel: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.alnera.lib.api.mcommon.UserExtend#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  public val extend: ProfileInfo? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.alnera.lib.api.mcommon.CountryInfo#ADAPTER",
    jsonName = "countryInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  public val countryInfo: CountryInfo? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  public val utype: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    jsonName = "specieLevel",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 9,
  )
  public val specieLevel: Long = 0L,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isOnline",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  public val isOnline: Boolean = false,
  @field:WireField(
    tag = 12,
    adapter = "com.alnera.lib.api.mcommon.UserStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  public val status: UserStatus2 = UserStatus2.USER_STATUS_NONE,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "wealthLevelIcon",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  public val wealthLevelIcon: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 14,
    adapter = "com.alnera.lib.api.mcommon.UserOnlineStatusInfo#ADAPTER",
    jsonName = "userOnlineStatusInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 13,
  )
  public val userOnlineStatusInfo: UserOnlineStatusInfo? = null,
  decorationList: List<DecorationItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserInfo3, Nothing>(ADAPTER, unknownFields) {
  // The repeated field has no OMIT_IDENTITY label: an empty list writes nothing simply because it
  // has no elements to write.
  @field:WireField(
    tag = 15,
    adapter = "com.alnera.lib.hiiu.api.decoration.Decoration#ADAPTER",
    jsonName = "decorationList",
    label = WireField.Label.REPEATED,
    schemaIndex = 14,
  )
  // Declared in the class body so that the annotation sits on the value returned by
  // immutableCopyOf rather than on the raw constructor argument; every path, decode and copy
  // included, sets the field through this line.
  public val decorationList: List<DecorationItem> =
      immutableCopyOf(AppHelper.removeMarkers("dec(ora)tio*n_l+ist"), decorationList)

  // Always throws AssertionError, so callers change a value through copy instead of a builder.
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Compares unknownFields before any known field, so two messages with identical known fields but
  // different preserved bytes are not equal; decorationList is compared element by element through
  // List equality.
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserInfo3) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (nickname != other.nickname) return false
    if (gender != other.gender) return false
    if (avatarUrl != other.avatarUrl) return false
    if (birthday != other.birthday) return false
    if (wealthLevel != other.wealthLevel) return false
    if (extend != other.extend) return false
    if (countryInfo != other.countryInfo) return false
    if (utype != other.utype) return false
    if (specieLevel != other.specieLevel) return false
    if (isOnline != other.isOnline) return false
    if (status != other.status) return false
    if (wealthLevelIcon != other.wealthLevelIcon) return false
    if (userOnlineStatusInfo != other.userOnlineStatusInfo) return false
    if (decorationList != other.decorationList) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is a cache field inherited from Message, where 0 means "not computed yet"; caching
    // is only sound because every field is immutable after construction.
    var result = hashCode
    if (result == 0) {
      // Each step multiplies the running value by 37 and adds the next field's hash; for example,
      // a running value of 2 and a uid of 5 (whose Long hash is 5) give 2 * 37 + 5 = 79.
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + nickname.hashCode()
      result = result * 37 + gender.hashCode()
      result = result * 37 + avatarUrl.hashCode()
      result = result * 37 + birthday.hashCode()
      result = result * 37 + wealthLevel.hashCode()
      // A null nested message adds 0, so it hashes like a field whose own hash is 0.
      result = result * 37 + (extend?.hashCode() ?: 0)
      result = result * 37 + (countryInfo?.hashCode() ?: 0)
      result = result * 37 + utype.hashCode()
      result = result * 37 + specieLevel.hashCode()
      result = result * 37 + isOnline.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + wealthLevelIcon.hashCode()
      result = result * 37 + (userOnlineStatusInfo?.hashCode() ?: 0)
      result = result * 37 + decorationList.hashCode()
      hashCode = result
    }
    return result
  }

  // Strings go through sanitize, and null nested messages and an empty decorationList are left
  // out; numeric, boolean and enum fields are always printed, even at their defaults, and
  // unknownFields never appears.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("uid(=") + uid
    result += AppHelper.removeMarkers("nic(kna)me=") + sanitize(nickname)
    result += AppHelper.removeMarkers("gen(der)=") + gender
    result += AppHelper.removeMarkers("ava(tar)_ur*l=") + sanitize(avatarUrl)
    result += AppHelper.removeMarkers("bir(thd)ay=") + sanitize(birthday)
    result += AppHelper.removeMarkers("wea(lth)_le*vel+=") + wealthLevel
    if (extend != null) result += AppHelper.removeMarkers("ext(end)=") + extend
    if (countryInfo != null) result += AppHelper.removeMarkers("cou(ntr)y_i*nfo+=") + countryInfo
    result += AppHelper.removeMarkers("uty(pe=") + sanitize(utype)
    result += AppHelper.removeMarkers("spe(cie)_le*vel+=") + specieLevel
    result += AppHelper.removeMarkers("is_(onl)ine*=") + isOnline
    result += AppHelper.removeMarkers("sta(tus)=") + status
    result += AppHelper.removeMarkers("wea(lth)_le*vel+_ic,on=") + sanitize(wealthLevelIcon)
    if (userOnlineStatusInfo != null) result += AppHelper.removeMarkers("use(r_o)nli*ne_+sta,tus-_in.fo=") + userOnlineStatusInfo
    if (decorationList.isNotEmpty()) result += AppHelper.removeMarkers("dec(ora)tio*n_l+ist,=") + decorationList
    return result.joinToString(prefix = AppHelper.removeMarkers("Use(rIn)fo{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  // Builds a new instance through the primary constructor, so a replaced decorationList goes
  // through immutableCopyOf again; arguments left out keep the current values.
  public fun copy(
    uid: Long = this.uid,
    nickname: String = this.nickname,
    gender: Gender2 = this.gender,
    avatarUrl: String = this.avatarUrl,
    birthday: String = this.birthday,
    wealthLevel: Long = this.wealthLevel,
    extend: ProfileInfo? = this.extend,
    countryInfo: CountryInfo? = this.countryInfo,
    utype: String = this.utype,
    specieLevel: Long = this.specieLevel,
    isOnline: Boolean = this.isOnline,
    status: UserStatus2 = this.status,
    wealthLevelIcon: String = this.wealthLevelIcon,
    userOnlineStatusInfo: UserOnlineStatusInfo? = this.userOnlineStatusInfo,
    decorationList: List<DecorationItem> = this.decorationList,
    unknownFields: ByteString = this.unknownFields,
  ): UserInfo3 = UserInfo3(uid, nickname, gender, avatarUrl, birthday, wealthLevel, extend,
      countryInfo, utype, specieLevel, isOnline, status, wealthLevelIcon, userOnlineStatusInfo,
      decorationList, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserInfo3> = object : ProtoAdapter<UserInfo3>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserInfo3::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.U2ser3Inf4o"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/mc)omm*on.+pro,to")
    ) {
      // Must return exactly the byte count the forward encode writes, because a writer uses it as
      // the length prefix when this message is nested inside another.
      public override fun encodedSize(`value`: UserInfo3): Int {
        // Starts from the unknownFields size because encode appends those bytes verbatim.
        var size = value.unknownFields.size
        // Worked size: uid = 300 needs a 1-byte key plus a 2-byte varint, 3 bytes in all; any
        // negative uid takes a 10-byte varint, so 11 bytes.
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
        if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname)
        if (value.gender != Gender2.GENDER_NONE) size += Gender2.ADAPTER.encodedSizeWithTag(3,
            value.gender)
        if (value.avatarUrl != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatarUrl)
        if (value.birthday != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.birthday)
        if (value.wealthLevel != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6,
            value.wealthLevel)
        if (value.extend != null) size += ProfileInfo.ADAPTER.encodedSizeWithTag(7, value.extend)
        if (value.countryInfo != null) size += CountryInfo.ADAPTER.encodedSizeWithTag(8,
            value.countryInfo)
        if (value.utype != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.utype)
        if (value.specieLevel != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10,
            value.specieLevel)
        // false is skipped; true costs 2 bytes, a 1-byte key and a 1-byte value.
        if (value.isOnline) size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.isOnline)
        if (value.status != UserStatus2.USER_STATUS_NONE) size +=
            UserStatus2.ADAPTER.encodedSizeWithTag(12, value.status)
        if (value.wealthLevelIcon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13,
            value.wealthLevelIcon)
        if (value.userOnlineStatusInfo != null) size +=
            UserOnlineStatusInfo.ADAPTER.encodedSizeWithTag(14, value.userOnlineStatusInfo)
        // There is no guard here because an empty list adds 0. Each element adds a 1-byte key (15
        // << 3 | 2 = 122, below 128), a varint length, and the element's body.
        size += DecorationItem.ADAPTER.asRepeated().encodedSizeWithTag(15, value.decorationList)
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: UserInfo3): Unit {
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
        if (value.gender != Gender2.GENDER_NONE) Gender2.ADAPTER.encodeWithTag(writer, 3,
            value.gender)
        if (value.avatarUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatarUrl)
        if (value.birthday != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.birthday)
        if (value.wealthLevel != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.wealthLevel)
        if (value.extend != null) ProfileInfo.ADAPTER.encodeWithTag(writer, 7, value.extend)
        if (value.countryInfo != null) CountryInfo.ADAPTER.encodeWithTag(writer, 8, value.countryInfo)
        if (value.utype != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.utype)
        if (value.specieLevel != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.specieLevel)
        if (value.isOnline) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.isOnline)
        if (value.status != UserStatus2.USER_STATUS_NONE) UserStatus2.ADAPTER.encodeWithTag(writer,
            12, value.status)
        if (value.wealthLevelIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 13,
            value.wealthLevelIcon)
        if (value.userOnlineStatusInfo != null) UserOnlineStatusInfo.ADAPTER.encodeWithTag(writer,
            14, value.userOnlineStatusInfo)
        DecorationItem.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.decorationList)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun encode(writer: ReverseProtoWriter, `value`: UserInfo3): Unit {
        writer.writeBytes(value.unknownFields)
        DecorationItem.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.decorationList)
        if (value.userOnlineStatusInfo != null) UserOnlineStatusInfo.ADAPTER.encodeWithTag(writer,
            14, value.userOnlineStatusInfo)
        if (value.wealthLevelIcon != "") ProtoAdapter.STRING.encodeWithTag(writer, 13,
            value.wealthLevelIcon)
        if (value.status != UserStatus2.USER_STATUS_NONE) UserStatus2.ADAPTER.encodeWithTag(writer,
            12, value.status)
        if (value.isOnline) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.isOnline)
        if (value.specieLevel != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.specieLevel)
        if (value.utype != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.utype)
        if (value.countryInfo != null) CountryInfo.ADAPTER.encodeWithTag(writer, 8, value.countryInfo)
        if (value.extend != null) ProfileInfo.ADAPTER.encodeWithTag(writer, 7, value.extend)
        if (value.wealthLevel != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.wealthLevel)
        if (value.birthday != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.birthday)
        if (value.avatarUrl != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatarUrl)
        if (value.gender != Gender2.GENDER_NONE) Gender2.ADAPTER.encodeWithTag(writer, 3,
            value.gender)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): UserInfo3 {
        var uid: Long = 0L
        var nickname: String = AppHelper.removeMarkers("")
        var gender: Gender2 = Gender2.GENDER_NONE
        var avatarUrl: String = AppHelper.removeMarkers("")
        var birthday: String = AppHelper.removeMarkers("")
        var wealthLevel: Long = 0L
        var extend: ProfileInfo? = null
        var countryInfo: CountryInfo? = null
        var utype: String = AppHelper.removeMarkers("")
        var specieLevel: Long = 0L
        var isOnline: Boolean = false
        var status: UserStatus2 = UserStatus2.USER_STATUS_NONE
        var wealthLevelIcon: String = AppHelper.removeMarkers("")
        var userOnlineStatusInfo: UserOnlineStatusInfo? = null
        val decorationList = mutableListOf<DecorationItem>()
        // forEachTag loops until the message's bytes run out and returns the bytes collected
        // through addUnknownField and readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a scalar tag appears more than once, each later occurrence overwrites the earlier
            // one, so the last value wins.
            1 -> uid = ProtoAdapter.INT64.decode(reader)
            2 -> nickname = ProtoAdapter.STRING.decode(reader)
            // An enum number Gender2 cannot map does not fail the decode: gender keeps its
            // default, and the raw number is stored as a VARINT unknown field, which encode writes
            // back after the known fields.
            3 -> try {
              gender = Gender2.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> avatarUrl = ProtoAdapter.STRING.decode(reader)
            5 -> birthday = ProtoAdapter.STRING.decode(reader)
            6 -> wealthLevel = ProtoAdapter.INT64.decode(reader)
            // A repeated occurrence of a nested message replaces the earlier one rather than
            // merging with it; the same holds for tags 8 and 14.
            7 -> extend = ProfileInfo.ADAPTER.decode(reader)
            8 -> countryInfo = CountryInfo.ADAPTER.decode(reader)
            9 -> utype = ProtoAdapter.STRING.decode(reader)
            10 -> specieLevel = ProtoAdapter.INT64.decode(reader)
            11 -> isOnline = ProtoAdapter.BOOL.decode(reader)
            // Same handling as gender: an unmapped status number goes to unknownFields and status
            // stays USER_STATUS_NONE.
            12 -> try {
              status = UserStatus2.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            13 -> wealthLevelIcon = ProtoAdapter.STRING.decode(reader)
            14 -> userOnlineStatusInfo = UserOnlineStatusInfo.ADAPTER.decode(reader)
            // Each occurrence appends one element, so the list keeps the order of the elements in
            // the input.
            15 -> decorationList.add(DecorationItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // Passes the mutable list to the constructor, where immutableCopyOf produces the value the
        // property actually holds.
        return UserInfo3(
          uid = uid,
          nickname = nickname,
          gender = gender,
          avatarUrl = avatarUrl,
          birthday = birthday,
          wealthLevel = wealthLevel,
          extend = extend,
          countryInfo = countryInfo,
          utype = utype,
          specieLevel = specieLevel,
          isOnline = isOnline,
          status = status,
          wealthLevelIcon = wealthLevelIcon,
          userOnlineStatusInfo = userOnlineStatusInfo,
          decorationList = decorationList,
          unknownFields = unknownFields,
        )
      }

      // Redacts each nested message through its own adapter, keeps null ones null, redacts each
      // list element, and drops unknownFields; the scalar and enum fields are copied unchanged.
      public override fun redact(`value`: UserInfo3): UserInfo3 = value.copy(
        extend = value.extend?.let(ProfileInfo.ADAPTER::redact),
        countryInfo = value.countryInfo?.let(CountryInfo.ADAPTER::redact),
        userOnlineStatusInfo = value.userOnlineStatusInfo?.let(UserOnlineStatusInfo.ADAPTER::redact),
        decorationList = value.decorationList.redactElements(DecorationItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version for the Serializable Message base class, so serialized
    // forms stay compatible as long as this value does not change.
    private const val serialVersionUID: Long = 0L
  }
}
