package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum of a private room audio report's action (ReportActionRequest). Only the default is named; an unknown value is kept among the message's unknown fields.
 * The camera on/off actions PrivateRoomFragment2 reports and the sound on/off actions PrivateRoomPresenter reports carry no wire
 * number in the tree: they are numbered in order of first use.
 */
enum class PrivateRoomAgoraReportAction(override val value: Int) : WireEnum {
    PRIVATE_ROOM_AUDIO_REPORT_ACTION_NONE(0),
    PRIVATE_ROOM_VIDEO_REPORT_ACTION_VIDEO_ON(1),
    PRIVATE_ROOM_VIDEO_REPORT_ACTION_VIDEO_OFF(2),
    PRIVATE_ROOM_AUDIO_REPORT_ACTION_SOUND_ON(3),
    PRIVATE_ROOM_AUDIO_REPORT_ACTION_SOUND_OFF(4);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomAgoraReportAction> = object : EnumAdapter<PrivateRoomAgoraReportAction>(
            PrivateRoomAgoraReportAction::class,
            Syntax.PROTO_3,
            PRIVATE_ROOM_AUDIO_REPORT_ACTION_NONE
        ) {
            override fun fromValue(value: Int): PrivateRoomAgoraReportAction? = PrivateRoomAgoraReportAction.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): PrivateRoomAgoraReportAction? = entries.firstOrNull { it.value == value }
    }
}
