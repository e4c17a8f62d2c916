package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for when a gift is hidden (GiftHidden.type); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftHiddenType(
  override val `value`: Int,
) : WireEnum {
  GIFT_HIDDEN_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftHiddenType> = object : EnumAdapter<GiftHiddenType>(
      GiftHiddenType::class,
      Syntax.PROTO_3,
      GIFT_HIDDEN_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GiftHiddenType? = GiftHiddenType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftHiddenType? = when (`value`) {
      0 -> GIFT_HIDDEN_TYPE_NONE
      else -> null
    }
  }
}
