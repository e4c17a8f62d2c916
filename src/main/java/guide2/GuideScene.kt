package guide2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the screen a guide leads to; the numbers are those GuideSceneAdapter maps.
 */
public enum class GuideScene(
  override val `value`: Int,
) : WireEnum {
  GUIDE_SCENE_NONE(0),
  GUIDE_SCENE_TO_PHOTO_WALL_TAB(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GuideScene> = object : EnumAdapter<GuideScene>(
      GuideScene::class,
      Syntax.PROTO_3,
      GUIDE_SCENE_NONE
    ) {
      override fun fromValue(`value`: Int): GuideScene? = GuideScene.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GuideScene? = when (`value`) {
      0 -> GUIDE_SCENE_NONE
      1 -> GUIDE_SCENE_TO_PHOTO_WALL_TAB
      else -> null
    }
  }
}
