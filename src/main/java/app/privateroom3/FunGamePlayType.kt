package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of fun game played in a private room.
 */
public enum class FunGamePlayType(
  override val `value`: Int,
) : WireEnum {
  FUN_GAME_PLAY_TYPE_NONE(0),
  FUN_GAME_PLAY_TYPE_GUESS(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FunGamePlayType> = object : EnumAdapter<FunGamePlayType>(
      FunGamePlayType::class,
      Syntax.PROTO_3,
      FUN_GAME_PLAY_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): FunGamePlayType? = FunGamePlayType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): FunGamePlayType? = entries.firstOrNull { it.value == `value` }
  }
}
