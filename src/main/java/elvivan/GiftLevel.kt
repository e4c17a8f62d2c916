package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the level of a gift (GiftInfo2.level); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftLevel(
  override val `value`: Int,
) : WireEnum {
  GIFT_LEVEL_LOW(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftLevel> = object : EnumAdapter<GiftLevel>(
      GiftLevel::class,
      Syntax.PROTO_3,
      GIFT_LEVEL_LOW
    ) {
      override fun fromValue(`value`: Int): GiftLevel? = GiftLevel.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftLevel? = when (`value`) {
      0 -> GIFT_LEVEL_LOW
      else -> null
    }
  }
}
