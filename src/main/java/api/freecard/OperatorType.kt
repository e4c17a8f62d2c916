package api.freecard

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * What was done with a free card (wire enum; numbers as in OperatorTypeAdapter).
 */
enum class OperatorType(override val value: Int) : WireEnum {
    OPERATOR_NONE(0),
    OPERATOR_USED(1),
    OPERATOR_TOTALLY_WATCHED(2),
    OPERATOR_STOP_WATCH(3);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<OperatorType> =
            OperatorTypeAdapter(WireAdapterBase(OperatorType::class), Syntax.PROTO_3, OPERATOR_NONE) as ProtoAdapter<OperatorType>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): OperatorType? = entries.firstOrNull { it.value == value }
    }
}
