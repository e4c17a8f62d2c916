package elvivan

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the size a gift's assets are shown at; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class GiftAssetsSize(
  override val `value`: Int,
) : WireEnum {
  GIFT_ASSETS_SIZE_ADAPTIVE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GiftAssetsSize> = object : EnumAdapter<GiftAssetsSize>(
      GiftAssetsSize::class,
      Syntax.PROTO_3,
      GIFT_ASSETS_SIZE_ADAPTIVE
    ) {
      override fun fromValue(`value`: Int): GiftAssetsSize? = GiftAssetsSize.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GiftAssetsSize? = when (`value`) {
      0 -> GIFT_ASSETS_SIZE_ADAPTIVE
      else -> null
    }
  }
}
