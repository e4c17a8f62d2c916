package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the analytics platform an event is reported to (proto3 zero value first).
 */
public enum class ReportPlatform(
  override val `value`: Int,
) : WireEnum {
  REPORT_PLATFORM_NONE(0),
  REPORT_PLATFORM_FIREBASE(1),
  REPORT_PLATFORM_FACEBOOK(2),
  REPORT_PLATFORM_KOCHAVA(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReportPlatform> = object : EnumAdapter<ReportPlatform>(
      ReportPlatform::class,
      Syntax.PROTO_3,
      REPORT_PLATFORM_NONE
    ) {
      override fun fromValue(`value`: Int): ReportPlatform? = ReportPlatform.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ReportPlatform? = entries.firstOrNull { it.value == `value` }
  }
}
