package app.room.model

import app.live.proto.NewUserPartyTaskCodeAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Wire enum for a new user's party-room task; the values are the ones NewUserPartyTaskCodeAdapter
 * maps (0 none, 1 take a mic, 2 follow the room, 3 give a gift).
 */
enum class NewUserPartyRoomTaskCode(
    override val value: Int,
) : WireEnum {
    NEW_USER_PARTY_ROOM_TASK_CODE_NONE(0),
    NEW_USER_PARTY_ROOM_TASK_CODE_TAKE_MIC(1),
    NEW_USER_PARTY_ROOM_TASK_CODE_FOLLOW_ROOM(2),
    NEW_USER_PARTY_ROOM_TASK_CODE_GIVE_GIFT(3),
    ;

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val ADAPTER: ProtoAdapter<NewUserPartyRoomTaskCode> = NewUserPartyTaskCodeAdapter(
            NewUserPartyRoomTaskCode::class,
            Syntax.PROTO_3,
            NEW_USER_PARTY_ROOM_TASK_CODE_NONE
        ) as ProtoAdapter<NewUserPartyRoomTaskCode>

        @JvmStatic
        fun fromValue(value: Int): NewUserPartyRoomTaskCode? = entries.firstOrNull { it.value == value }
    }
}
