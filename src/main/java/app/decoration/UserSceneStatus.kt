package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the scene a user is in (call, live...); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class UserSceneStatus(
  override val `value`: Int,
) : WireEnum {
  USER_SCENE_STATUS_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserSceneStatus> = object : EnumAdapter<UserSceneStatus>(
      UserSceneStatus::class,
      Syntax.PROTO_3,
      USER_SCENE_STATUS_NONE
    ) {
      override fun fromValue(`value`: Int): UserSceneStatus? = UserSceneStatus.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): UserSceneStatus? = when (`value`) {
      0 -> USER_SCENE_STATUS_NONE
      else -> null
    }
  }
}
