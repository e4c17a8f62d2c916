package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the screen a rebate is queried for.
 */
public enum class RebateScene(
  override val `value`: Int,
) : WireEnum {
  RebateScneNone(0),
  RebateSceneHomePage(1),
  RebateSceneRechargePopup(2),
  RebateSceneAppSty(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RebateScene> = object : EnumAdapter<RebateScene>(
      RebateScene::class,
      Syntax.PROTO_3,
      RebateScneNone
    ) {
      override fun fromValue(`value`: Int): RebateScene? = RebateScene.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RebateScene? = entries.firstOrNull { it.value == `value` }
  }
}
