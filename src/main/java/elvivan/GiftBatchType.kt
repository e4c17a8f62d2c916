package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for how many gifts one send holds (GiftInfo2, GiftSendNotice); it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftBatchType(
  override val `value`: Int,
) : WireEnum {
  GIFT_BATCH_TYPE_SINGLE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftBatchType> = object : EnumAdapter<GiftBatchType>(
      GiftBatchType::class,
      Syntax.PROTO_3,
      GIFT_BATCH_TYPE_SINGLE
    ) {
      override fun fromValue(`value`: Int): GiftBatchType? = GiftBatchType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftBatchType? = when (`value`) {
      0 -> GIFT_BATCH_TYPE_SINGLE
      else -> null
    }
  }
}
