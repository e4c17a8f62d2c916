/*
 * Describes one private room as a proto3 message with six optional parts: a user id, a nested user
 * record, a title, two enum values and a nested theme. The companion Wire adapter writes these
 * parts under tags 1 to 6 and reads them back. It calls the adapters of the nested types UserInfo3
 * and PrivateRoomTheme2 for tags 2 and 6, and of the two enum types for tags 4 and 5. Fields at
 * their default (0, "", null, or the NONE enum constant) are not written. Enum numbers this build
 * does not recognise go into unknownFields instead of making decode fail.
 */
package app.privateroom3

import app.decoration.UserInfo3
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
 * userInfo and useTheme are nullable and default to null, which means absent; the enums default to
 * their NONE constants, not to null.
 */
class PrivateRoomInfo2(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
  )
  val uid: Long = 0L,
  @field:WireField(
      tag = 2,
      adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "userInfo",
      schemaIndex = 1,
  )
  val userInfo: UserInfo3? = null,
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 2,
  )
  val title: String = StringDecoder.removeMarkers(""),
  @field:WireField(
      tag = 4,
      adapter = "com.alnera.lib.api.hiiu.PrivateRoomCallAbilityStatus#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "callAbilityStatus",
      schemaIndex = 3,
  )
  val callAbilityStatus: PrivateRoomCallAbilityStatus = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE,
  @field:WireField(
      tag = 5,
      adapter = "com.alnera.lib.api.hiiu.PrivateRoomPermission#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4,
  )
  val permission: PrivateRoomPermission = PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE,
  @field:WireField(
      tag = 6,
      adapter = "com.alnera.lib.api.hiiu.PrivateRoomThemeInfo#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "useTheme",
      schemaIndex = 5,
  )
  val useTheme: PrivateRoomTheme2? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateRoomInfo2, Nothing>(ADAPTER, unknownFields) {
  // Nothing is the builder type, so this method only throws; use the constructor or copy instead.
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Fields are compared in turn, starting with unknownFields; the nested messages are compared
  // with their own equals.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivateRoomInfo2) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (userInfo != other.userInfo) return false
    if (title != other.title) return false
    if (callAbilityStatus != other.callAbilityStatus) return false
    if (permission != other.permission) return false
    if (useTheme != other.useTheme) return false
    return true
  }

  // The cached hash is reset only by building a new instance, which fits because every property is
  // a val.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      // A missing nested message adds 0 at its step, so null and a nested value whose hash is 0
      // mix in the same way.
      result = result * 37 + (userInfo?.hashCode() ?: 0)
      result = result * 37 + title.hashCode()
      result = result * 37 + callAbilityStatus.hashCode()
      result = result * 37 + permission.hashCode()
      result = result * 37 + (useTheme?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // The two nullable nested parts are listed only when present, while uid, title and both enums
  // are always printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.removeMarkers("uid(=") + uid
    // Building the text calls the nested message's own toString.
    if (userInfo != null) result += StringDecoder.removeMarkers("use(r_i)nfo*=") + userInfo
    result += StringDecoder.removeMarkers("tit(le=") + sanitize(title)
    result += StringDecoder.removeMarkers("cal(l_a)bil*ity+_st,atu-s=") + callAbilityStatus
    result += StringDecoder.removeMarkers("per(mis)sio*n=") + permission
    if (useTheme != null) result += StringDecoder.removeMarkers("use(_th)eme*=") + useTheme
    return result.joinToString(prefix = StringDecoder.removeMarkers("Pri(vat)eRo*omI+nfo,{"), separator = StringDecoder.removeMarkers(", "), postfix = StringDecoder.removeMarkers("}"))
  }

  // Arguments are passed by position in constructor order; a new field must be added in the same
  // place in both lists.
  fun copy(
    uid: Long = this.uid,
    userInfo: UserInfo3? = this.userInfo,
    title: String = this.title,
    callAbilityStatus: PrivateRoomCallAbilityStatus = this.callAbilityStatus,
    permission: PrivateRoomPermission = this.permission,
    useTheme: PrivateRoomTheme2? = this.useTheme,
    unknownFields: ByteString = this.unknownFields,
  ): PrivateRoomInfo2 = PrivateRoomInfo2(uid, userInfo, title, callAbilityStatus, permission, useTheme, unknownFields)

  companion object {
    // The adapter is given the LENGTH_DELIMITED encoding, the proto3 syntax, no identity value and
    // two marker-coded strings.
    @JvmField
    val ADAPTER: ProtoAdapter<PrivateRoomInfo2> = object : ProtoAdapter<PrivateRoomInfo2>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivateRoomInfo2::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mIn5fo"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      // Example: uid 5 adds 2 bytes (tag and a one-byte varint). For a nested userInfo,
      // encodedSizeWithTag adds the tag byte and the length prefix to the nested size.
      override fun encodedSize(value: PrivateRoomInfo2): Int {
        var size = value.unknownFields.size
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
        if (value.userInfo != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(2, value.userInfo)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
        // Comparing with the NONE constant leaves out the proto3 zero value of the enum, matching
        // the defaults used in decode.
        if (value.callAbilityStatus != PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE) size += PrivateRoomCallAbilityStatus.ADAPTER.encodedSizeWithTag(4, value.callAbilityStatus)
        if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) size += PrivateRoomPermission.ADAPTER.encodedSizeWithTag(5, value.permission)
        if (value.useTheme != null) size += PrivateRoomTheme2.ADAPTER.encodedSizeWithTag(6, value.useTheme)
        return size
      }

      // The nested adapters write length-prefixed bodies, and their sizes must match what
      // encodedSize counted for the outer length.
      override fun encode(writer: ProtoWriter, value: PrivateRoomInfo2) {
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
        if (value.userInfo != null) UserInfo3.ADAPTER.encodeWithTag(writer, 2, value.userInfo)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        if (value.callAbilityStatus != PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE) PrivateRoomCallAbilityStatus.ADAPTER.encodeWithTag(writer, 4, value.callAbilityStatus)
        if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) PrivateRoomPermission.ADAPTER.encodeWithTag(writer, 5, value.permission)
        // The nested theme goes last among the known fields so the order still follows the tags,
        // with the unknown bytes after it.
        if (value.useTheme != null) PrivateRoomTheme2.ADAPTER.encodeWithTag(writer, 6, value.useTheme)
        writer.writeBytes(value.unknownFields)
      }

      // The steps run in reverse because this writer prepends; the bytes it produces are the same
      // as those from the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PrivateRoomInfo2) {
        writer.writeBytes(value.unknownFields)
        if (value.useTheme != null) PrivateRoomTheme2.ADAPTER.encodeWithTag(writer, 6, value.useTheme)
        if (value.permission != PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE) PrivateRoomPermission.ADAPTER.encodeWithTag(writer, 5, value.permission)
        if (value.callAbilityStatus != PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE) PrivateRoomCallAbilityStatus.ADAPTER.encodeWithTag(writer, 4, value.callAbilityStatus)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        if (value.userInfo != null) UserInfo3.ADAPTER.encodeWithTag(writer, 2, value.userInfo)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
      }

      // The local variables start at the same defaults as the constructor, so a tag missing from
      // the input leaves its field at the default.
      override fun decode(reader: ProtoReader): PrivateRoomInfo2 {
        var uid: Long = 0L
        var userInfo: UserInfo3? = null
        var title: String = StringDecoder.removeMarkers("")
        var callAbilityStatus: PrivateRoomCallAbilityStatus = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE
        var permission: PrivateRoomPermission = PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE
        var useTheme: PrivateRoomTheme2? = null
        // Unrecognised tags are copied into the returned unknown bytes, and addUnknownField below
        // adds bad enum values to them too.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.INT64.decode(reader)
            // A second tag-2 entry replaces the first userInfo rather than merging into it.
            2 -> userInfo = UserInfo3.ADAPTER.decode(reader)
            3 -> title = ProtoAdapter.STRING.decode(reader)
            // An enum number with no matching constant leaves callAbilityStatus at NONE and
            // records the raw number as a VARINT unknown field. Example: value 99 is kept and
            // written out again under tag 4 on encode, so it is not lost.
            4 -> try {
              callAbilityStatus = PrivateRoomCallAbilityStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> try {
              permission = PrivateRoomPermission.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A later tag-6 entry replaces an earlier theme in the same way.
            6 -> useTheme = PrivateRoomTheme2.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrivateRoomInfo2(
          uid = uid,
          userInfo = userInfo,
          title = title,
          callAbilityStatus = callAbilityStatus,
          permission = permission,
          useTheme = useTheme,
          unknownFields = unknownFields
        )
      }

      // The nested messages are passed through their own redact and the unknown bytes are dropped;
      // uid, title and the two enums are kept as they are.
      override fun redact(value: PrivateRoomInfo2): PrivateRoomInfo2 = value.copy(
        userInfo = value.userInfo?.let(UserInfo3.ADAPTER::redact),
        useTheme = value.useTheme?.let(PrivateRoomTheme2.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // This sets the Java serialization version of the message class to 0.
    private const val serialVersionUID: Long = 0L
  }
}
