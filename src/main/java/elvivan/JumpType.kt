package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for where a gift banner's tap leads (GiftBanner.jump_type); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class JumpType(
  override val `value`: Int,
) : WireEnum {
  JUMP_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<JumpType> = object : EnumAdapter<JumpType>(
      JumpType::class,
      Syntax.PROTO_3,
      JUMP_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): JumpType? = JumpType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): JumpType? = when (`value`) {
      0 -> JUMP_TYPE_NONE
      else -> null
    }
  }
}
