package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the type of a gift (GiftInfo2.type); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftType(
  override val `value`: Int,
) : WireEnum {
  GIFT_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftType> = object : EnumAdapter<GiftType>(
      GiftType::class,
      Syntax.PROTO_3,
      GIFT_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GiftType? = GiftType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftType? = when (`value`) {
      0 -> GIFT_TYPE_NONE
      else -> null
    }
  }
}
