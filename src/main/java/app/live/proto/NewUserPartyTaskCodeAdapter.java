/*
 * Maps wire integers to NewUserPartyRoomTaskCode constants, an enum from app.room.model. 0 is
 * NONE, 1 is TAKE_MIC, 2 is FOLLOW_ROOM and 3 is GIVE_GIFT, and numbers outside 0..3 give null.
 */
package app.live.proto;

import app.room.model.NewUserPartyRoomTaskCode;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class NewUserPartyTaskCodeAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        if (i2 == 0) {
            return NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_NONE;
        }
        if (i2 == 1) {
            return NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_TAKE_MIC;
        }
        if (i2 == 2) {
            return NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_FOLLOW_ROOM;
        }
        // By this point 0, 1 and 2 are handled, so only 3 reaches GIVE_GIFT. Anything else, such
        // as 4, returns null.
        if (i2 != 3) {
            return null;
        }
        return NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_GIVE_GIFT;
    }

    public NewUserPartyTaskCodeAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
