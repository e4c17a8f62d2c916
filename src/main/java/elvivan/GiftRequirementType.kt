package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for what a gift requires before it can be sent; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftRequirementType(
  override val `value`: Int,
) : WireEnum {
  GIFT_REQUIREMENT_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftRequirementType> = object : EnumAdapter<GiftRequirementType>(
      GiftRequirementType::class,
      Syntax.PROTO_3,
      GIFT_REQUIREMENT_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GiftRequirementType? = GiftRequirementType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftRequirementType? = when (`value`) {
      0 -> GIFT_REQUIREMENT_TYPE_NONE
      else -> null
    }
  }
}
