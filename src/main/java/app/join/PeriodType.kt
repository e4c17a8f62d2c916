package app.join

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Wire enum: the billing period of a subscription (none, weekly, monthly, quarterly, semi-annually,
 * yearly, or a custom period); the numbers are the ones PeriodTypeAdapter maps.
 */
enum class PeriodType(override val value: Int) : WireEnum {
    PERIOD_TYPE_NONE(0),
    PERIOD_TYPE_WEEKLY(10),
    PERIOD_TYPE_MONTHLY(20),
    PERIOD_TYPE_QUARTERLY(30),
    PERIOD_TYPE_SEMI_ANNUALLY(35),
    PERIOD_TYPE_YEARLY(40),
    PERIOD_TYPE_CUSTOM(100);

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val ADAPTER: ProtoAdapter<PeriodType> =
            PeriodTypeAdapter(WireAdapterBase(PeriodType::class), Syntax.PROTO_3, PERIOD_TYPE_NONE) as ProtoAdapter<PeriodType>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): PeriodType? = entries.firstOrNull { it.value == value }
    }
}
