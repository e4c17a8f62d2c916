package game.lobby

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of a game; the numbers are those GameTypeAdapter maps.
 */
public enum class GameType(
  override val `value`: Int,
) : WireEnum {
  GAME_TYPE_NONE(0),
  GAME_TYPE_BS(1),
  GAME_TYPE_JG(2),
  GAME_TYPE_MIDDLE(3),
  GAME_TYPE_SOCIAL(4),
  GAME_TYPE_YOMI(5),
  GAME_TYPE_LINGXIAN(6),
  GAME_TYPE_LINGXIAN_CASUAL(7),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GameType> = object : EnumAdapter<GameType>(
      GameType::class,
      Syntax.PROTO_3,
      GAME_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GameType? = GameType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GameType? = when (`value`) {
      0 -> GAME_TYPE_NONE
      1 -> GAME_TYPE_BS
      2 -> GAME_TYPE_JG
      3 -> GAME_TYPE_MIDDLE
      4 -> GAME_TYPE_SOCIAL
      5 -> GAME_TYPE_YOMI
      6 -> GAME_TYPE_LINGXIAN
      7 -> GAME_TYPE_LINGXIAN_CASUAL
      else -> null
    }
  }
}
