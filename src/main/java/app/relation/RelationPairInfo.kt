/*
 * Models a proto3 message that pairs two optional UserInfo2 records, at tags 1 and 2, with a
 * repeated list of RelationInfo entries at tag 3, and keeps unrecognised tags as raw bytes.
 * ADAPTER converts between this object and wire bytes: encodedSize, both encode overloads and
 * decode all visit the same three tags, and redact rebuilds the object with every nested message
 * redacted. Instances come only from the constructor, since newBuilder always throws. decode
 * collects fields in local variables and hands them to the constructor at the end. hashCode is
 * cached on the Message base after the first call.
 */
package app.relation

import app.decoration.UserInfo2
import app.text.StringDecoder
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
import okio.ByteString

class RelationPairInfo(
  @field:WireField(
      tag = 1,
      adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "userInfo",
      schemaIndex = 0,
  )
  val userInfo: UserInfo2? = null,
  @field:WireField(
      tag = 2,
      adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "targetUserInfo",
      schemaIndex = 1,
  )
  val targetUserInfo: UserInfo2? = null,
  relationConfigList: List<RelationInfo> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RelationPairInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * The list property is declared in the class body rather than the constructor so that the
   * constructor argument passes through immutableCopyOf before it is stored; the string given to
   * that call names the field.
   */
  @field:WireField(
      tag = 3,
      adapter = "com.alnera.lib.hiiu.api.relation.RelationConfigInfo#ADAPTER",
      label = WireField.Label.REPEATED,
      jsonName = "relationConfigList",
      schemaIndex = 2,
  )
  /**
   * Makes the Java getter relationConfigList() rather than getRelationConfigList().
   */
  @get:JvmName("relationConfigList")
  val relationConfigList: List<RelationInfo> =
      immutableCopyOf(StringDecoder.AppHelper.removeMarkers("rel(ati)on_*con+fig,_li-st"), relationConfigList)

  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RelationPairInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (userInfo != other.userInfo) return false
    if (targetUserInfo != other.targetUserInfo) return false
    // Lists compare element by element in order, so the same entries in a different order make two
    // messages unequal.
    if (relationConfigList != other.relationConfigList) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (userInfo?.hashCode() ?: 0)
      result = result * 37 + (targetUserInfo?.hashCode() ?: 0)
      // Each field multiplies the running value by 37 and adds its own hash, with nulls adding 0,
      // so the position of a field affects the result, not just its value.
      result = result * 37 + relationConfigList.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (userInfo != null) result += StringDecoder.AppHelper.removeMarkers("use(r_i)nfo*=") +
        userInfo
    if (targetUserInfo != null) result += StringDecoder.AppHelper.removeMarkers("tar(get)_us*er_+inf,o=") +
        targetUserInfo
    // The list is printed only when it has elements, so an instance with every field empty prints
    // just the prefix and postfix.
    if (relationConfigList.isNotEmpty()) result +=
        StringDecoder.AppHelper.removeMarkers("rel(ati)on_*con+fig,_li-st=") + relationConfigList
    return result.joinToString(
        prefix = StringDecoder.AppHelper.removeMarkers("Get(Bin)dIn*foR+sp{"),
        separator = StringDecoder.AppHelper.removeMarkers(", "),
        postfix = StringDecoder.AppHelper.removeMarkers("}"),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationPairInfo> = object :
        ProtoAdapter<RelationPairInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelationPairInfo::class, 
      StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Get3Bin4dIn5foR6sp"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
    ) {
      public override fun encodedSize(`value`: RelationPairInfo): Int {
        var size = value.unknownFields.size
        if (value.userInfo != null) size += UserInfo2.ADAPTER.encodedSizeWithTag(1, value.userInfo)
        if (value.targetUserInfo != null) size += UserInfo2.ADAPTER.encodedSizeWithTag(2, value.targetUserInfo)
        // asRepeated writes each element as its own tag 3 record. An empty list adds 0 bytes, and
        // two elements add two tagged, length-prefixed bodies.
        size += RelationInfo.ADAPTER.asRepeated().encodedSizeWithTag(3,
            value.relationConfigList)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RelationPairInfo): Unit {
        if (value.userInfo != null) UserInfo2.ADAPTER.encodeWithTag(writer, 1, value.userInfo)
        if (value.targetUserInfo != null) UserInfo2.ADAPTER.encodeWithTag(writer, 2, value.targetUserInfo)
        RelationInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.relationConfigList)
        writer.writeBytes(value.unknownFields)
      }

      // For the reverse writer, steps run last field first so the resulting bytes read tag 1, then
      // 2, then 3, then the unknown bytes, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: RelationPairInfo): Unit {
        writer.writeBytes(value.unknownFields)
        RelationInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.relationConfigList)
        if (value.targetUserInfo != null) UserInfo2.ADAPTER.encodeWithTag(writer, 2, value.targetUserInfo)
        if (value.userInfo != null) UserInfo2.ADAPTER.encodeWithTag(writer, 1, value.userInfo)
      }

      public override fun decode(reader: ProtoReader): RelationPairInfo {
        var userInfo: UserInfo2? = null
        var targetUserInfo: UserInfo2? = null
        val relationConfigList = mutableListOf<RelationInfo>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> userInfo = UserInfo2.ADAPTER.decode(reader)
            2 -> targetUserInfo = UserInfo2.ADAPTER.decode(reader)
            // Every tag 3 record appends one element in wire order. Tags 1 and 2 instead
            // overwrite, so for them the last occurrence wins.
            3 -> relationConfigList.add(RelationInfo.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RelationPairInfo(
          userInfo = userInfo,
          targetUserInfo = targetUserInfo,
          relationConfigList = relationConfigList,
          unknownFields = unknownFields
        )
      }

      // Clears unknownFields, redacts each present user record and every list element through
      // their adapters, and leaves null records null.
      public override fun redact(`value`: RelationPairInfo): RelationPairInfo = RelationPairInfo(
        userInfo = value.userInfo?.let(UserInfo2.ADAPTER::redact),
        targetUserInfo = value.targetUserInfo?.let(UserInfo2.ADAPTER::redact),
        relationConfigList =
            value.relationConfigList.redactElements(RelationInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
