package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the strategy of a gift send (GiftSendNotice); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftStrategy(
  override val `value`: Int,
) : WireEnum {
  GIFT_STRATEGY_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftStrategy> = object : EnumAdapter<GiftStrategy>(
      GiftStrategy::class,
      Syntax.PROTO_3,
      GIFT_STRATEGY_NONE
    ) {
      override fun fromValue(`value`: Int): GiftStrategy? = GiftStrategy.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftStrategy? = when (`value`) {
      0 -> GIFT_STRATEGY_NONE
      else -> null
    }
  }
}
