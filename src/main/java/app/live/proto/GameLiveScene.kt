package app.live.proto

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.Suppress
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** Scene a game-live page request is made for. */
public enum class GameLiveScene(
  override val `value`: Int,
) : WireEnum {
  GAME_LIVE_SCENE_NONE(0),
  GAME_LIVE_SCENE_LOBBY(1),
  ;

  public companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val ADAPTER: ProtoAdapter<GameLiveScene> =
        GameLiveSceneAdapter(GameLiveScene::class, PROTO_3, GAME_LIVE_SCENE_NONE) as ProtoAdapter<GameLiveScene>

    @JvmStatic
    public fun fromValue(`value`: Int): GameLiveScene? = when (`value`) {
      0 -> GAME_LIVE_SCENE_NONE
      1 -> GAME_LIVE_SCENE_LOBBY
      else -> null
    }
  }
}
