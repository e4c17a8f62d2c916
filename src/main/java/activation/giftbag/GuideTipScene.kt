package activation.giftbag

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the screen a guide tip is shown on; the numbers are those GuideTipSceneAdapter maps.
 */
public enum class GuideTipScene(
  override val `value`: Int,
) : WireEnum {
  GUIDE_TIP_SCENE_NONE(0),
  GUIDE_TIP_SCENE_IM(1),
  GUIDE_TIP_SCENE_CALLING(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GuideTipScene> = GuideTipSceneAdapter(
      GuideTipScene::class,
      Syntax.PROTO_3,
      GUIDE_TIP_SCENE_NONE
    ) as ProtoAdapter<GuideTipScene>

    @JvmStatic
    public fun fromValue(`value`: Int): GuideTipScene? =
      (ADAPTER as GuideTipSceneAdapter).fromValue(`value`) as GuideTipScene?
  }
}
