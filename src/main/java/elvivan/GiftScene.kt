package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the scene a gift is sent in (GiftSendNotice); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftScene(
  override val `value`: Int,
) : WireEnum {
  GIFT_SCENE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftScene> = object : EnumAdapter<GiftScene>(
      GiftScene::class,
      Syntax.PROTO_3,
      GIFT_SCENE_NONE
    ) {
      override fun fromValue(`value`: Int): GiftScene? = GiftScene.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftScene? = when (`value`) {
      0 -> GIFT_SCENE_NONE
      else -> null
    }
  }
}
