package app.feature2

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import reflect.WireAdapterBase

/**
 * Code of a server-side function switch (wire enum; numbers as in FunctionSwitchCodeAdapter).
 */
enum class FunctionSwitchCode(override val value: Int) : WireEnum {
    FUNCTION_SWITCH_CODE_NONE(0),
    FUNCTION_SWITCH_CODE_VIDEO_CHAT_MIC_RENEWAL(1);

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<FunctionSwitchCode> =
            FunctionSwitchCodeAdapter(WireAdapterBase(FunctionSwitchCode::class), Syntax.PROTO_3, FUNCTION_SWITCH_CODE_NONE) as ProtoAdapter<FunctionSwitchCode>

        /**
         * The constant numbered [value], or null for a number this version does not know.
         */
        @JvmStatic
        fun fromValue(value: Int): FunctionSwitchCode? = entries.firstOrNull { it.value == value }
    }
}
