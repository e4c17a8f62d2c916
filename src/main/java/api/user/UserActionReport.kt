/*
 * Carries a list of UserActionConfig entries, under the name actions, as a proto3 message for the
 * Wire runtime. Each instance holds the list and any undecoded field bytes, and the companion
 * ADAPTER turns it into bytes and back. Every encode, decode and redact path goes through that
 * adapter, never through a builder.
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

class UserActionReport(
  actions: List<UserActionConfig> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserActionReport, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.muser.UserActionConfig#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored through Wire's immutableCopyOf, so the report exposes a list that cannot be changed
   * through this property after construction.
   */
  public val actions: List<UserActionConfig> =
      immutableCopyOf(AppHelper.removeMarkers("act(ion)s"), actions)

  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Equality needs matching unknown-field bytes and element-by-element equal actions lists; the
   * identity check short-circuits to true.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserActionReport) return false
    if (unknownFields != other.unknownFields) return false
    if (actions != other.actions) return false
    return true
  }

  /**
   * Computed once and then cached; a combined value that happens to be 0 is never cached and is
   * recomputed on each call.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + actions.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (actions.isNotEmpty()) result +=
        AppHelper.removeMarkers("act(ion)s=") + actions
    return result.joinToString(AppHelper.removeMarkers(", "),
        AppHelper.removeMarkers("Rep(ort)Use*rAc+tio,nRe-q{"), AppHelper.removeMarkers("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserActionReport> = object :
        ProtoAdapter<UserActionReport>(FieldEncoding.LENGTH_DELIMITED, UserActionReport::class,
        AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mus0er.1Rep2ort3Use4rAc5tio6nRe7q"
            ), Syntax.PROTO_3, null,
        AppHelper.removeMarkers("api(/us)er.*pro+to")) {
      // Adds the unknown-field bytes to the repeated adapter's size for field 1, so an empty
      // report with no unknown fields measures 0 bytes.
      public override fun encodedSize(`value`: UserActionReport): Int {
        var size = value.unknownFields.size
        size += UserActionConfig.ADAPTER.asRepeated().encodedSizeWithTag(1, value.actions)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: UserActionReport): Unit {
        UserActionConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.actions)
        writer.writeBytes(value.unknownFields)
      }

      // Writing in reverse keeps the unknown fields at the end of the output, after the tagged
      // actions elements.
      public override fun encode(writer: ReverseProtoWriter, `value`: UserActionReport): Unit {
        writer.writeBytes(value.unknownFields)
        UserActionConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.actions)
      }

      // Repeated tag 1 entries accumulate into one list, even when other tags appear between them;
      // unrecognized tags go into the returned unknown-field bytes.
      public override fun decode(reader: ProtoReader): UserActionReport {
        val actions = mutableListOf<UserActionConfig>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> actions.add(UserActionConfig.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UserActionReport(
          actions = actions,
          unknownFields = unknownFields
        )
      }

      // The redacted copy keeps the same number of actions but strips the unknown fields.
      public override fun redact(`value`: UserActionReport): UserActionReport = UserActionReport(
        actions = value.actions.redactElements(UserActionConfig.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
