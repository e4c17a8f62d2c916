package activation.giftbag

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of activation gift bag; the numbers are those ActivationGiftbagTypeAdapter maps.
 */
public enum class ActivationGiftbagType(
  override val `value`: Int,
) : WireEnum {
  ACTIVATION_GIFTBAG_TYPE_NONE(0),
  ACTIVATION_GIFTBAG_TYPE_PROMOTE(1),
  ACTIVATION_GIFTBAG_TYPE_ACTIVE(2),
  ACTIVATION_GIFTBAG_TYPE_NEW_USER(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ActivationGiftbagType> = ActivationGiftbagTypeAdapter(
      ActivationGiftbagType::class,
      Syntax.PROTO_3,
      ACTIVATION_GIFTBAG_TYPE_NONE
    ) as ProtoAdapter<ActivationGiftbagType>

    @JvmStatic
    public fun fromValue(`value`: Int): ActivationGiftbagType? =
      (ADAPTER as ActivationGiftbagTypeAdapter).fromValue(`value`) as ActivationGiftbagType?
  }
}
