/*
 * Defines an immutable proto3 message that pairs an optional user info with an optional package
 * item, both of them nested messages, along with any unknown field bytes. Its ADAPTER sizes,
 * writes and reads the two nested fields under tags 1 and 2, and writes nothing for a field that
 * is null. Redaction passes down into each nested adapter. Equality and the cached hash both
 * include the unknown bytes.
 */
package app.privateroom3

import app.decoration.PackageItem2 as PackageItem
import app.decoration.UserInfo3 as UserInfo
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class UserPackageInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
    jsonName = "userInfo",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val user_info: UserInfo? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.mcommon.PackageItem#ADAPTER",
    jsonName = "packageItem",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val package_item: PackageItem? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserPackageInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, because this message has no builder; use copy instead.
   */
  override public fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserPackageInfo) return false
    // Unknown bytes count toward equality, so messages that differ only in unknown fields are not
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (user_info != other.user_info) return false
    if (package_item != other.package_item) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field contributes 0. For example, with both fields null and unknown bytes hashing
      // to u, the result is (u * 37 + 0) * 37 + 0, which is u * 1369.
      result = result * 37 + (user_info?.hashCode() ?: 0)
      result = result * 37 + (package_item?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out of the text entirely, so a message with both fields null prints
    // only the prefix and the postfix.
    if (user_info != null) result += AppHelper.decode("use(r_i)nfo*=") + user_info
    if (package_item != null) result += AppHelper.decode("pac(kag)e_i*tem+=") + package_item
    return result.joinToString(prefix = AppHelper.decode("Pri(vat)eRo*omU+ser,Inf-o{"),
        separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  public fun copy(
    user_info: UserInfo? = this.user_info,
    package_item: PackageItem? = this.package_item,
    unknownFields: ByteString = this.unknownFields,
  ): UserPackageInfo = UserPackageInfo(user_info, package_item, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserPackageInfo> = object : ProtoAdapter<UserPackageInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserPackageInfo::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.P1riv2ate3Roo4mUs5erI6nfo"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      // A nested field counts its tag key, its length prefix and its own encoded size. A null
      // field counts nothing, which matches what encode writes.
      public override fun encodedSize(`value`: UserPackageInfo): Int {
        var size = value.unknownFields.size
        if (value.user_info != null) size += UserInfo.ADAPTER.encodedSizeWithTag(1, value.user_info)
        if (value.package_item != null) size +=
            PackageItem.ADAPTER.encodedSizeWithTag(2, value.package_item)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: UserPackageInfo): Unit {
        if (value.user_info != null) UserInfo.ADAPTER.encodeWithTag(writer, 1, value.user_info)
        if (value.package_item != null) PackageItem.ADAPTER.encodeWithTag(writer, 2,
            value.package_item)
        // Unknown bytes are written after the known fields, keeping tags 1 and 2 first.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: UserPackageInfo): Unit {
        // The reverse writer fills its buffer from the end, so writing the unknown bytes first and
        // then tag 2 before tag 1 yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.package_item != null) PackageItem.ADAPTER.encodeWithTag(writer, 2,
            value.package_item)
        if (value.user_info != null) UserInfo.ADAPTER.encodeWithTag(writer, 1, value.user_info)
      }

      public override fun decode(reader: ProtoReader): UserPackageInfo {
        var user_info: UserInfo? = null
        var package_item: PackageItem? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A second occurrence of tag 1 or tag 2 replaces the earlier nested message instead of
            // merging into it.
            1 -> user_info = UserInfo.ADAPTER.decode(reader)
            2 -> package_item = PackageItem.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserPackageInfo(
          user_info = user_info,
          package_item = package_item,
          unknownFields = unknownFields
        )
        }

      // Unlike a plain copy, this passes each nested message through its own adapter's redact, so
      // each one gets whatever redaction that adapter applies; null fields stay null.
      public override fun redact(`value`: UserPackageInfo): UserPackageInfo = value.copy(
        user_info = value.user_info?.let(UserInfo.ADAPTER::redact),
        package_item = value.package_item?.let(PackageItem.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
