package melrara

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum: the stage of a pick-me round (none, processing, result, end).
 */
enum class MelraRaStatus(override val value: Int) : WireEnum {
    PICK_ME_STATUS_NONE(0),
    PICK_ME_STATUS_PROCESSING(1),
    PICK_ME_STATUS_RESULT(2),
    PICK_ME_STATUS_END(3);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MelraRaStatus> = object : EnumAdapter<MelraRaStatus>(
            MelraRaStatus::class, Syntax.PROTO_3, PICK_ME_STATUS_NONE
        ) {
            override fun fromValue(value: Int): MelraRaStatus? = MelraRaStatus.fromValue(value)
        }

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): MelraRaStatus? = entries.firstOrNull { it.value == value }
    }
}
