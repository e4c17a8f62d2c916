package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for what a host's avatar change notice asks: nothing, an automatic change, or a change the host must make.
 */
public enum class AnchorChangeAvatarNotifyType(
  override val `value`: Int,
) : WireEnum {
  ANCHOR_CHANGE_AVATAR_NOTIFY_NONE(0),
  ANCHOR_CHANGE_AVATAR_NOTIFY_AUTO_CHANGE(1),
  ANCHOR_CHANGE_AVATAR_NOTIFY_NEED_CHANGE(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AnchorChangeAvatarNotifyType> = object : EnumAdapter<AnchorChangeAvatarNotifyType>(
      AnchorChangeAvatarNotifyType::class,
      Syntax.PROTO_3,
      ANCHOR_CHANGE_AVATAR_NOTIFY_NONE
    ) {
      override fun fromValue(`value`: Int): AnchorChangeAvatarNotifyType? = AnchorChangeAvatarNotifyType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): AnchorChangeAvatarNotifyType? = entries.firstOrNull { it.value == `value` }
  }
}
