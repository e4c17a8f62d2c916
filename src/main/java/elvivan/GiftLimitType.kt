package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of limit on a gift (GiftLimit.type); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftLimitType(
  override val `value`: Int,
) : WireEnum {
  GIFT_LIMIT_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftLimitType> = object : EnumAdapter<GiftLimitType>(
      GiftLimitType::class,
      Syntax.PROTO_3,
      GIFT_LIMIT_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GiftLimitType? = GiftLimitType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftLimitType? = when (`value`) {
      0 -> GIFT_LIMIT_TYPE_NONE
      else -> null
    }
  }
}
