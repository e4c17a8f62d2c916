package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum of the bonus an intimacy level gives (IntimacyLevelInfo.bonusType); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class IntimacyBonus(
  override val `value`: Int,
) : WireEnum {
  INTIMACY_BONUS_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<IntimacyBonus> = object : EnumAdapter<IntimacyBonus>(
      IntimacyBonus::class,
      Syntax.PROTO_3,
      INTIMACY_BONUS_NONE
    ) {
      override fun fromValue(`value`: Int): IntimacyBonus? = IntimacyBonus.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): IntimacyBonus? = when (`value`) {
      0 -> INTIMACY_BONUS_NONE
      else -> null
    }
  }
}
