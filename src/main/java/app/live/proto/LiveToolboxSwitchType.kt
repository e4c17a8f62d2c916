package app.live.proto

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.Suppress
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** Live toolbox switch a toolbox request turns on or off. */
public enum class LiveToolboxSwitchType(
  override val `value`: Int,
) : WireEnum {
  LIVE_TOOLBOX_SWITCH_TYPE_NONE(0),
  LIVE_TOOLBOX_SWITCH_TYPE_HOST_MODE(1),
  ;

  public companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val ADAPTER: ProtoAdapter<LiveToolboxSwitchType> =
        LiveToolboxSwitchTypeAdapter(LiveToolboxSwitchType::class, PROTO_3, LIVE_TOOLBOX_SWITCH_TYPE_NONE) as ProtoAdapter<LiveToolboxSwitchType>

    @JvmStatic
    public fun fromValue(`value`: Int): LiveToolboxSwitchType? = when (`value`) {
      0 -> LIVE_TOOLBOX_SWITCH_TYPE_NONE
      1 -> LIVE_TOOLBOX_SWITCH_TYPE_HOST_MODE
      else -> null
    }
  }
}
