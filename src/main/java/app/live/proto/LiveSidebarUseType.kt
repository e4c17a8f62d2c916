package app.live.proto

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.Suppress
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** Use a live sidebar request is made for; NONE is the proto3 default, the tree gives no numbers for the others, so they follow in order. */
public enum class LiveSidebarUseType(
  override val `value`: Int,
) : WireEnum {
  LIVE_SIDEBAR_USE_TYPE_NONE(0),
  LIVE_SIDEBAR_USE_TYPE_SUPER_WIN(1),
  LIVE_SIDEBAR_USE_TYPE_NEW_USER_PARTY_ROOM_TASK(2),
  ;

  public companion object Lookup {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveSidebarUseType> =
        LiveEnumAdapter(LiveSidebarUseType::class, PROTO_3, LIVE_SIDEBAR_USE_TYPE_NONE) as ProtoAdapter<LiveSidebarUseType>

    @JvmStatic
    public fun fromValue(`value`: Int): LiveSidebarUseType? = when (`value`) {
      0 -> LIVE_SIDEBAR_USE_TYPE_NONE
      1 -> LIVE_SIDEBAR_USE_TYPE_SUPER_WIN
      2 -> LIVE_SIDEBAR_USE_TYPE_NEW_USER_PARTY_ROOM_TASK
      else -> null
    }
  }
}
