package guide2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of a guide; the numbers are those GuideTypeAdapter maps.
 */
public enum class GuideType(
  override val `value`: Int,
) : WireEnum {
  GUIDE_TYPE_NONE(0),
  GUIDE_TYPE_ENTER_ROOM(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GuideType> = object : EnumAdapter<GuideType>(
      GuideType::class,
      Syntax.PROTO_3,
      GUIDE_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): GuideType? = GuideType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): GuideType? = when (`value`) {
      0 -> GUIDE_TYPE_NONE
      1 -> GUIDE_TYPE_ENTER_ROOM
      else -> null
    }
  }
}
