package app.live.proto

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.Suppress
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** Scene a gift-action request is made from. */
public enum class GetGiftActionScene(
  override val `value`: Int,
) : WireEnum {
  GET_GIFT_ACTION_SCENE_NONE(0),
  GET_GIFT_ACTION_SCENE_LIVE(1),
  GET_GIFT_ACTION_SCENE_CHAT_VIDEO(2),
  ;

  public companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val ADAPTER: ProtoAdapter<GetGiftActionScene> =
        GetGiftActionSceneAdapter(GetGiftActionScene::class, PROTO_3, GET_GIFT_ACTION_SCENE_NONE) as ProtoAdapter<GetGiftActionScene>

    @JvmStatic
    public fun fromValue(`value`: Int): GetGiftActionScene? = when (`value`) {
      0 -> GET_GIFT_ACTION_SCENE_NONE
      1 -> GET_GIFT_ACTION_SCENE_LIVE
      2 -> GET_GIFT_ACTION_SCENE_CHAT_VIDEO
      else -> null
    }
  }
}
