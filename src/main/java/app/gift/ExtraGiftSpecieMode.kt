package app.gift

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for how a gift's extra specie is granted; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class ExtraGiftSpecieMode(
  override val `value`: Int,
) : WireEnum {
  EXTRA_GIFT_SPECIE_MODE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ExtraGiftSpecieMode> = object : EnumAdapter<ExtraGiftSpecieMode>(
      ExtraGiftSpecieMode::class,
      Syntax.PROTO_3,
      EXTRA_GIFT_SPECIE_MODE_NONE
    ) {
      override fun fromValue(`value`: Int): ExtraGiftSpecieMode? = ExtraGiftSpecieMode.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ExtraGiftSpecieMode? = when (`value`) {
      0 -> EXTRA_GIFT_SPECIE_MODE_NONE
      else -> null
    }
  }
}
