package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a fun game's state in NotifyFunGameStatus. Only the default is named; an unknown
 * value is kept among the message's unknown fields.
 */
enum class FunGamePlayStatus(override val value: Int) : WireEnum {
    FUN_GAME_PLAY_STATUS_NONE(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<FunGamePlayStatus> = object : EnumAdapter<FunGamePlayStatus>(
            FunGamePlayStatus::class,
            Syntax.PROTO_3,
            FUN_GAME_PLAY_STATUS_NONE
        ) {
            override fun fromValue(value: Int): FunGamePlayStatus? = FunGamePlayStatus.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): FunGamePlayStatus? = entries.firstOrNull { it.value == value }
    }
}
