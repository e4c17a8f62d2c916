package anchor

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** Scene an anchor-status batch request is made for. */
public enum class BatchGetAnchorStatusScene(
  override val `value`: Int,
) : WireEnum {
  BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN(0),
  BATCH_GET_ANCHOR_STATUS_SCENE_LIVE(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BatchGetAnchorStatusScene> = object :
        EnumAdapter<BatchGetAnchorStatusScene>(BatchGetAnchorStatusScene::class, PROTO_3,
        BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN) {
      override fun fromValue(`value`: Int): BatchGetAnchorStatusScene? =
          BatchGetAnchorStatusScene.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): BatchGetAnchorStatusScene? = when (`value`) {
      0 -> BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN
      1 -> BATCH_GET_ANCHOR_STATUS_SCENE_LIVE
      else -> null
    }
  }
}
