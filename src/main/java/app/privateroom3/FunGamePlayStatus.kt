package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a fun game's play status (NotifyFunGameStatus); an unknown value is kept among the message's unknown fields.
 * START, RESULT and END keep GameStatusHandler's names; no caller or data file fixes their wire numbers, so they are numbered in order of first use.
 */
enum class FunGamePlayStatus(override val value: Int) : WireEnum {
    FUN_GAME_PLAY_STATUS_NONE(0),
    START(1),
    RESULT(2),
    END(3);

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
