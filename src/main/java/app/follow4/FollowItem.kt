/*
 * Defines an immutable proto3 message with two optional nested fields: user info at tag 1 and live
 * info at tag 2. Any bytes it doesn't recognize are kept as unknownFields. The companion ADAPTER
 * turns bytes into an instance by collecting tags into local variables and then calling the
 * constructor. Sizing and both encode paths skip null fields and add the unknown bytes. equals,
 * hashCode and toString all look at the same two fields, and redact returns a copy with the nested
 * values redacted and the unknown bytes dropped.
 */
package app.follow4

import app.decoration.UserInfo2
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

public class FollowItem(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.mcommon.SimpleUserInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userInfo",
    schemaIndex = 0
  )
  public val user_info: UserInfo2? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.alnera.lib.api.follow.LiveInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "liveInfo",
    schemaIndex = 1
  )
  public val live_info: LiveIdInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FollowItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws, so no builder exists. The HIDDEN level keeps Kotlin callers from reaching it,
   * which leaves the constructor and ADAPTER.decode as the ways to get an instance.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers(
      "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7ja" +
      "v8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/Gwir" +
      "He/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FollowItem) return false
    // Unknown bytes count toward equality, so two items with equal known fields but different
    // unrecognized data are unequal.
    if (unknownFields != other.unknownFields) return false
    if (user_info != other.user_info) return false
    if (live_info != other.live_info) return false
    return true
  }

  public override fun hashCode(): Int {
    // Reuses the hash cached in the inherited hashCode field, where 0 means not yet computed. An
    // item whose hash works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the field's hash, using 0 for a null field. For
      // example, unknown hash 5 and user hash 2 give 5*37+2 = 187 before live_info is mixed in.
      result = result * 37 + (user_info?.hashCode() ?: 0)
      result = result * 37 + (live_info?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out of the text, so an item with neither field prints only the prefix
    // and postfix.
    if (user_info != null) result += AppHelper.removeMarkers("use(r_i)nfo*=") + user_info
    if (live_info != null) result += AppHelper.removeMarkers("liv(e_i)nfo*=") + live_info
    return result.joinToString(prefix = AppHelper.removeMarkers("Fol(low)Pag*eIt+em{"), separator =
        AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FollowItem> = object : ProtoAdapter<FollowItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      FollowItem::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./fol0low1.Fo2llo3wPa4geI5tem"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/fo)llo*w.p+rot,o")
    ) {
      public override fun encodedSize(`value`: FollowItem): Int {
        // Starts from the raw unknown byte count because encode writes those bytes back verbatim.
        // Each present field then adds its tag, length and body size.
        var size = value.unknownFields.size
        if (value.user_info != null) size += UserInfo2.ADAPTER.encodedSizeWithTag(1, value.user_info)
        if (value.live_info != null) size += LiveIdInfo.ADAPTER.encodedSizeWithTag(2, value.live_info)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: FollowItem): Unit {
        if (value.user_info != null) UserInfo2.ADAPTER.encodeWithTag(writer, 1, value.user_info)
        if (value.live_info != null) LiveIdInfo.ADAPTER.encodeWithTag(writer, 2, value.live_info)
        // Unknown bytes go after the known fields, so fields this class doesn't model survive a
        // decode and re-encode.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: FollowItem): Unit {
        // The reverse writer fills its buffer from the end. Running the steps in the opposite
        // order to the forward encode therefore gives the same byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.live_info != null) LiveIdInfo.ADAPTER.encodeWithTag(writer, 2, value.live_info)
        if (value.user_info != null) UserInfo2.ADAPTER.encodeWithTag(writer, 1, value.user_info)
      }

      public override fun decode(reader: ProtoReader): FollowItem {
        var user_info: UserInfo2? = null
        var live_info: LiveIdInfo? = null
        // forEachTag reads every field and returns the bytes of those passed to readUnknownField.
        // A tag seen twice keeps its last value, and an absent tag leaves its field null.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> user_info = UserInfo2.ADAPTER.decode(reader)
            2 -> live_info = LiveIdInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FollowItem(
          user_info = user_info,
          live_info = live_info,
          unknownFields = unknownFields
        )
      }

      // Nested values go through their own adapters' redact, null fields stay null, and the
      // unknown bytes are replaced by an empty ByteString rather than copied.
      public override fun redact(`value`: FollowItem): FollowItem = FollowItem(
        user_info = value.user_info?.let(UserInfo2.ADAPTER::redact),
        live_info = value.live_info?.let(LiveIdInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
