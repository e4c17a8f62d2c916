package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for where a private room call was started from.
 */
public enum class CallScene2(
  override val `value`: Int,
) : WireEnum {
  PRIVATE_ROOM_CALL_SCENE_NONE(0),
  PRIVATE_ROOM_CALL_SCENE_IM(1),
  PRIVATE_ROOM_CALL_SCENE_PRIVATE_ROOM_LIST(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CallScene2> = object : EnumAdapter<CallScene2>(
      CallScene2::class,
      Syntax.PROTO_3,
      PRIVATE_ROOM_CALL_SCENE_NONE
    ) {
      override fun fromValue(`value`: Int): CallScene2? = CallScene2.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): CallScene2? = entries.firstOrNull { it.value == `value` }
  }
}
