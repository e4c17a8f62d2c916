package app.branerel

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import okio.ByteString
import reflect.WireAdapterBase

/**
 * Wire message: the roulette of a greedy-king round (RouletteOutcome's roulette). No caller sets or
 * reads a field of it, so it declares none; every byte it decodes is held in unknownFields and
 * written back out unchanged.
 */
class AlarmNotifyResponse(unknownFields: ByteString = ByteString.EMPTY) :
    Message<AlarmNotifyResponse, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AlarmNotifyResponse) return false
        return unknownFields == other.unknownFields
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "AlarmNotifyResponse{}"

    /**
     * Wire enum: the roulette's status, with the numbers RouletteStatusAdapter decodes (0 to 3).
     */
    enum class RouletteStatus(override val value: Int) : WireEnum {
        RouletteStatus_None(0),
        RouletteStatus_Bet(1),
        RouletteStatus_WaitDrawing(2),
        RouletteStatus_Reward(3);

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<RouletteStatus> = RouletteStatusAdapter(
                WireAdapterBase(RouletteStatus::class), Syntax.PROTO_3, RouletteStatus_None
            ) as ProtoAdapter<RouletteStatus>

            @JvmStatic
            fun fromValue(value: Int): RouletteStatus? = entries.firstOrNull { it.value == value }
        }
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AlarmNotifyResponse> =
            object : ProtoAdapter<AlarmNotifyResponse>(
                FieldEncoding.LENGTH_DELIMITED,
                AlarmNotifyResponse::class,
                null,
                Syntax.PROTO_3,
                null,
                null
            ) {
                override fun encodedSize(value: AlarmNotifyResponse): Int = value.unknownFields.size

                override fun encode(writer: ProtoWriter, value: AlarmNotifyResponse) {
                    writer.writeBytes(value.unknownFields)
                }

                override fun encode(writer: ReverseProtoWriter, value: AlarmNotifyResponse) {
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): AlarmNotifyResponse {
                    val unknownFields = reader.forEachTag(reader::readUnknownField)
                    return AlarmNotifyResponse(unknownFields)
                }

                override fun redact(value: AlarmNotifyResponse): AlarmNotifyResponse = AlarmNotifyResponse(ByteString.EMPTY)
            }
        private const val serialVersionUID: Long = 0L
    }
}
