package app.splash

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for where a tap on the splash screen leads; the numbers are those SplashJumpObjectAdapter maps.
 */
public enum class SplashScreenJumpObject(
  override val `value`: Int,
) : WireEnum {
  SPLASH_SCREEN_JUMP_OBJECT_NONE(0),
  SPLASH_SCREEN_JUMP_OBJECT_MAIN_TAB(1),
  SPLASH_SCREEN_JUMP_OBJECT_COMMON_ROOM(2),
  SPLASH_SCREEN_JUMP_OBJECT_CHAT_ROOM(3),
  SPLASH_SCREEN_JUMP_OBJECT_H5(4),
  SPLASH_SCREEN_JUMP_OBJECT_H5_LOW_CODE(5),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SplashScreenJumpObject> = SplashJumpObjectAdapter(
      SplashScreenJumpObject::class,
      Syntax.PROTO_3,
      SPLASH_SCREEN_JUMP_OBJECT_NONE
    ) as ProtoAdapter<SplashScreenJumpObject>

    @JvmStatic
    public fun fromValue(`value`: Int): SplashScreenJumpObject? =
      (ADAPTER as SplashJumpObjectAdapter).fromValue(`value`) as SplashScreenJumpObject?
  }
}
