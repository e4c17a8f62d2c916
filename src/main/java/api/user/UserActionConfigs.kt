/*
 * Wraps a repeated list of UserActionConfig messages as a single proto3 message for the Wire
 * runtime. The companion ADAPTER does all the wire work: sizing, encoding, decoding and redaction.
 * The class keeps the list plus the bytes of unrecognized fields, so those fields survive a decode
 * and re-encode.
 */
package api.user

import api.user.UserActionRequest as UserActionConfig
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
import okio.ByteString

class UserActionConfigs(
  configs: List<UserActionConfig> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserActionConfigs, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.muser.UserActionConfig#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val configs: List<UserActionConfig> =
      immutableCopyOf(AppHelper.removeMarkers("con(fig)s"), configs)

  /**
   * Always throws, because the Nothing builder type means this message has no builder; build
   * changed copies through the constructor instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserActionConfigs) return false
    if (unknownFields != other.unknownFields) return false
    if (configs != other.configs) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. Example: if
   * unknownFields hashes to 5 and configs to 2, the result is 5 * 37 + 2 = 187, which later calls
   * reuse.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + configs.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * An empty configs list adds nothing, so only the prefix and closing brace are printed;
   * unknownFields never appear.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (configs.isNotEmpty()) result +=
        AppHelper.removeMarkers("con(fig)s=") + configs
    return result.joinToString(AppHelper.removeMarkers(", "),
        AppHelper.removeMarkers("Get(Use)rAc*tio+nCo,nfi-gRs.p{"), AppHelper.removeMarkers("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserActionConfigs> = object :
        ProtoAdapter<UserActionConfigs>(FieldEncoding.LENGTH_DELIMITED,
        UserActionConfigs::class,
        AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mus0er.1Get2Use3rAc4tio5nCo6nfi7gRs8p"
            ),
        Syntax.PROTO_3,
        null,
        AppHelper.removeMarkers("api(/us)er.*pro+to"
            )) {
      public override fun encodedSize(`value`: UserActionConfigs): Int {
        var size = value.unknownFields.size
        size += UserActionConfig.ADAPTER.asRepeated().encodedSizeWithTag(1, value.configs)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: UserActionConfigs): Unit {
        UserActionConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.configs)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so writing unknownFields first places
      // them after field 1, giving the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: UserActionConfigs): Unit {
        writer.writeBytes(value.unknownFields)
        UserActionConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.configs)
      }

      // Each occurrence of tag 1 appends one element in wire order. Any other tag is kept as an
      // unknown field, and forEachTag returns those bytes when the message ends.
      public override fun decode(reader: ProtoReader): UserActionConfigs {
        val configs = mutableListOf<UserActionConfig>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> configs.add(UserActionConfig.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UserActionConfigs(
          configs = configs,
          unknownFields = unknownFields
        )
      }

      // Redacts each element with its own adapter and drops the unknown fields, whose content
      // cannot be inspected.
      public override fun redact(`value`: UserActionConfigs): UserActionConfigs = UserActionConfigs(
        configs = value.configs.redactElements(UserActionConfig.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
