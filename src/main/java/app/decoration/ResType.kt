package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of a resource; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class ResType(
  override val `value`: Int,
) : WireEnum {
  RES_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResType> = object : EnumAdapter<ResType>(
      ResType::class,
      Syntax.PROTO_3,
      RES_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): ResType? = ResType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ResType? = when (`value`) {
      0 -> RES_TYPE_NONE
      else -> null
    }
  }
}
