package app.notify

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Scene a notify2web passthrough message is meant for (PassthroughScenesMessage.scenes). Only the
 * BaiShun game scene is named by the code (NotifyPassthroughContinuation); nothing fixes its wire
 * number, so it is numbered in order of first use.
 */
public enum class PassthroughScene(
  override val `value`: Int,
) : WireEnum {
  PASSTHROUGH_SCENE_BS(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PassthroughScene> = object :
        EnumAdapter<PassthroughScene>(PassthroughScene::class, PROTO_3, PASSTHROUGH_SCENE_BS) {
      override fun fromValue(`value`: Int): PassthroughScene? = PassthroughScene.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PassthroughScene? = when (`value`) {
      0 -> PASSTHROUGH_SCENE_BS
      else -> null
    }
  }
}
