/*
 * Defines a protobuf message that pairs an optional UserInfo3 with an optional PackageItem2, each
 * encoded as a nested message under tags 1 and 2. The companion adapter computes sizes, writes the
 * fields forwards or backwards, decodes them and redacts them. A null field is left off the wire
 * and comes back as null on decode. Unrecognised tags survive a decode and re-encode through
 * unknownFields.
 */
package app.privateroom3

import app.decoration.PackageItem2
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
import okio.ByteString

class UserPackageMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
    jsonName = "userInfo",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY
  )
  val user_info: UserInfo3? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.mcommon.PackageItem#ADAPTER",
    jsonName = "packageItem",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY
  )
  val package_item: PackageItem2? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserPackageMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Unrecognised bytes count toward equality, just as the two nested messages do.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserPackageMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (user_info != other.user_info) return false
    if (package_item != other.package_item) return false
    return true
  }

  /**
   * The hash is computed once and stored in the base class. A result of 0 looks uncached, so that
   * value is recomputed each time.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (user_info?.hashCode() ?: 0)
      result = result * 37 + (package_item?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * No builder exists for this message, so this always throws.
   */
  override fun newBuilder(): Nothing = throw AssertionError(
    StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
  )

  /**
   * Null fields are skipped, so a message with neither field set prints only the prefix and
   * postfix with nothing between them.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (user_info != null) result += StringDecoder.decode("use(r_i)nfo*=") + user_info
    if (package_item != null) result += StringDecoder.decode("pac(kag)e_i*tem+=") + package_item
    return result.joinToString(
      StringDecoder.decode(", "),
      prefix = StringDecoder.decode("Mes(sag)eUs*er{"),
      postfix = StringDecoder.decode("}")
    )
  }

  companion object {
    private const val serialVersionUID = 0L

    /**
     * The adapter uses length-delimited encoding and proto3 semantics, which makes null the
     * identity value for both fields.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<UserPackageMessage> =
      object : ProtoAdapter<UserPackageMessage>(
        FieldEncoding.LENGTH_DELIMITED,
        UserPackageMessage::class,
        StringDecoder.decode(
          "typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.M1ess2age3Use4r"
        ),
        Syntax.PROTO_3,
        null, StringDecoder.decode("api(/ro)om_*msg+.pr,oto")
      ) {
        // The size is the unknown bytes plus, for each non-null field, its key, its length prefix
        // and the nested message body; it must match what encode writes.
        override fun encodedSize(value: UserPackageMessage): Int {
          var size = value.unknownFields.size
          if (value.user_info != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(1, value.user_info)
          if (value.package_item != null) size += PackageItem2.ADAPTER.encodedSizeWithTag(2, value.package_item)
          return size
        }

        // Field 1 is written before field 2, and the retained unknown bytes are appended last.
        override fun encode(writer: ProtoWriter, value: UserPackageMessage) {
          if (value.user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.user_info)
          if (value.package_item != null) PackageItem2.ADAPTER.encodeWithTag(
            writer,
            2,
            value.package_item
          )
          writer.writeBytes(value.unknownFields)
        }

        // The steps run in reverse order because this writer prepends its output, so the final
        // bytes match the forward encode.
        override fun encode(writer: ReverseProtoWriter, value: UserPackageMessage) {
          writer.writeBytes(value.unknownFields)
          if (value.package_item != null) PackageItem2.ADAPTER.encodeWithTag(
            writer,
            2,
            value.package_item
          )
          if (value.user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.user_info)
        }

        // If a tag appears more than once, the later nested message replaces the earlier one
        // instead of merging with it. Any tag other than 1 or 2 is kept as an unknown field.
        override fun decode(reader: ProtoReader): UserPackageMessage {
          var user_info: UserInfo3? = null
          var package_item: PackageItem2? = null
          val token = reader.beginMessage()
          while (true) {
            when (val tag = reader.nextTag()) {
              -1 -> break
              1 -> user_info = UserInfo3.ADAPTER.decode(reader)
              2 -> package_item = PackageItem2.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return UserPackageMessage(
            user_info = user_info,
            package_item = package_item,
            unknownFields = reader.endMessageAndGetUnknownFields(token)
          )
        }

        // Each nested message present is redacted by its own adapter, and unknown fields are
        // discarded. The instance is built directly because this class has no copy method.
        override fun redact(value: UserPackageMessage): UserPackageMessage = UserPackageMessage(
          user_info = value.user_info?.let(UserInfo3.ADAPTER::redact),
          package_item = value.package_item?.let(PackageItem2.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }
  }
}
