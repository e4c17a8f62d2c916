package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for how a gift animation plays; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftPlayType(
  override val `value`: Int,
) : WireEnum {
  GIFT_PLAY_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftPlayType> = object : EnumAdapter<GiftPlayType>(
      GiftPlayType::class,
      Syntax.PROTO_3,
      GIFT_PLAY_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GiftPlayType? = GiftPlayType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftPlayType? = when (`value`) {
      0 -> GIFT_PLAY_TYPE_NONE
      else -> null
    }
  }
}
