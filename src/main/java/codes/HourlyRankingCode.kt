package codes

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum: which hourly ranking (room, gifts sent, game profit) a notice or a tab refers to.
 */
enum class HourlyRankingCode(override val value: Int) : WireEnum {
    HOURLY_RANKING_CODE_NONE(0),
    HOURLY_RANKING_CODE_ROOM(1),
    HOURLY_RANKING_CODE_SEND_GIFT(2),
    HOURLY_RANKING_CODE_GAME_PROFIT(3);

    companion object Lookup {
        @JvmField
        val ADAPTER: ProtoAdapter<HourlyRankingCode> = CodeEnumAdapter(
            HourlyRankingCode::class, Syntax.PROTO_3, HOURLY_RANKING_CODE_NONE
        ) as ProtoAdapter<HourlyRankingCode>

        /** The constant with this wire value, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): HourlyRankingCode? = entries.firstOrNull { it.value == value }
    }
}
