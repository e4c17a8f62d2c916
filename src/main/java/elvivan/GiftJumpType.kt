package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for where a gift's jump leads (GiftJump.type); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftJumpType(
  override val `value`: Int,
) : WireEnum {
  GIFT_JUMP_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftJumpType> = object : EnumAdapter<GiftJumpType>(
      GiftJumpType::class,
      Syntax.PROTO_3,
      GIFT_JUMP_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GiftJumpType? = GiftJumpType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftJumpType? = when (`value`) {
      0 -> GIFT_JUMP_TYPE_NONE
      else -> null
    }
  }
}
