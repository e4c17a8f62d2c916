package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for a user's online status; it holds the proto3 default (0), the one constant the messages use, and the
 * in-live and on-mic states InviteDialogLauncher tests for. Those carry no wire number in the tree: they are numbered in
 * order of first use.
 */
public enum class UserOnlineStatus(
  override val `value`: Int,
) : WireEnum {
  USER_ONLINE_STATUS_NONE(0),
  USER_ONLINE_STATUS_INLIVE(1),
  USER_ONLINE_STATUS_INMIC(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserOnlineStatus> = object : EnumAdapter<UserOnlineStatus>(
      UserOnlineStatus::class,
      Syntax.PROTO_3,
      USER_ONLINE_STATUS_NONE
    ) {
      override fun fromValue(`value`: Int): UserOnlineStatus? = UserOnlineStatus.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): UserOnlineStatus? = when (`value`) {
      0 -> USER_ONLINE_STATUS_NONE
      1 -> USER_ONLINE_STATUS_INLIVE
      2 -> USER_ONLINE_STATUS_INMIC
      else -> null
    }
  }
}
