package app.gift

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the scene a gift is sent from; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class SendGiftScene(
  override val `value`: Int,
) : WireEnum {
  SEND_GIFT_SCENE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SendGiftScene> = object : EnumAdapter<SendGiftScene>(
      SendGiftScene::class,
      Syntax.PROTO_3,
      SEND_GIFT_SCENE_NONE
    ) {
      override fun fromValue(`value`: Int): SendGiftScene? = SendGiftScene.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): SendGiftScene? = when (`value`) {
      0 -> SEND_GIFT_SCENE_NONE
      else -> null
    }
  }
}
