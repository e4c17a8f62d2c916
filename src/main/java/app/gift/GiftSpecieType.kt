package app.gift

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the currency a gift is paid in; the numbers are those ResourceListLoader maps
 * (1 gold beans, 2 silver beans) and the proto3 default 0.
 */
public enum class GiftSpecieType(
  override val `value`: Int,
) : WireEnum {
  GIFT_SPECIE_TYPE_NONE(0),
  GIFT_SPECIE_TYPE_GOLD_BEANS(1),
  GIFT_SPECIE_TYPE_SILVER_BEANS(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftSpecieType> = object : EnumAdapter<GiftSpecieType>(
      GiftSpecieType::class,
      Syntax.PROTO_3,
      GIFT_SPECIE_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GiftSpecieType? = GiftSpecieType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftSpecieType? = when (`value`) {
      0 -> GIFT_SPECIE_TYPE_NONE
      1 -> GIFT_SPECIE_TYPE_GOLD_BEANS
      2 -> GIFT_SPECIE_TYPE_SILVER_BEANS
      else -> null
    }
  }
}
