package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a call's scene (CallInfo.scene, CallEvaluationNotify.callScene). Only the default is named; an unknown value is kept among the message's unknown fields.
 */
enum class CallScene(override val value: Int) : WireEnum {
    CALL_SCENE_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CallScene> = object : EnumAdapter<CallScene>(
            CallScene::class,
            Syntax.PROTO_3,
            CALL_SCENE_NONE
        ) {
            override fun fromValue(value: Int): CallScene? = CallScene.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): CallScene? = entries.firstOrNull { it.value == value }
    }
}
