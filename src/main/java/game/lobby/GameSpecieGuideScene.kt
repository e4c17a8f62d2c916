package game.lobby

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the scene a game specie guide is shown in; the numbers are those GameSpecieGuideAdapter maps.
 */
public enum class GameSpecieGuideScene(
  override val `value`: Int,
) : WireEnum {
  GAME_SPECIE_GUIDE_SCENE_NONE(0),
  GAME_SPECIE_GUIDE_SCENE_POP(1),
  GAME_SPECIE_GUIDE_SCENE_PAGE(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GameSpecieGuideScene> = object : EnumAdapter<GameSpecieGuideScene>(
      GameSpecieGuideScene::class,
      Syntax.PROTO_3,
      GAME_SPECIE_GUIDE_SCENE_NONE
    ) {
      override fun fromValue(`value`: Int): GameSpecieGuideScene? = GameSpecieGuideScene.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GameSpecieGuideScene? = when (`value`) {
      0 -> GAME_SPECIE_GUIDE_SCENE_NONE
      1 -> GAME_SPECIE_GUIDE_SCENE_POP
      2 -> GAME_SPECIE_GUIDE_SCENE_PAGE
      else -> null
    }
  }
}
