package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a call evaluation's type (EvaluationMaterial). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class CallEvaluationType(override val value: Int) : WireEnum {
    CALL_EVALUATION_TYPE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CallEvaluationType> = object : EnumAdapter<CallEvaluationType>(
            CallEvaluationType::class,
            Syntax.PROTO_3,
            CALL_EVALUATION_TYPE_NONE
        ) {
            override fun fromValue(value: Int): CallEvaluationType? = CallEvaluationType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): CallEvaluationType? = entries.firstOrNull { it.value == value }
    }
}
