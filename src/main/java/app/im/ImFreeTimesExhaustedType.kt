package app.im

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of the free chat message reply (ImFreeTimesResponse.freeTimesExhausted): not used up,
 * input locked, or recharge prompt. FreeTimesMapper maps it to ExhaustedLevel.
 */
enum class ImFreeTimesExhaustedType(override val value: Int) : WireEnum {
    IM_FREE_TIMES_EXHAUSTED_NONE(0),
    IM_FREE_TIMES_EXHAUSTED_LOCK(1),
    IM_FREE_TIMES_EXHAUSTED_RECHARGE_POPUP(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ImFreeTimesExhaustedType> = object : EnumAdapter<ImFreeTimesExhaustedType>(
            ImFreeTimesExhaustedType::class,
            Syntax.PROTO_3,
            IM_FREE_TIMES_EXHAUSTED_NONE
        ) {
            override fun fromValue(value: Int): ImFreeTimesExhaustedType? = ImFreeTimesExhaustedType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): ImFreeTimesExhaustedType? = entries.firstOrNull { it.value == value }
    }
}
