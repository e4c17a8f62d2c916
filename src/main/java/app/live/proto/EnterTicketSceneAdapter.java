/*
 * Converts integers read from the wire into GetEnterTicketInfoScene constants for the Wire
 * runtime. fromValue maps 0 to NONE, 1 to SMALL_WINDOW, 2 to AUTO_TICKET and 3 to ENTER_ROOM, and
 * returns null for any other number.
 */
package app.live.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.reflect.KClass;

public final class EnterTicketSceneAdapter extends EnumAdapter {
    @Override
    public final WireEnum fromValue(int i2) {
        if (i2 == 0) {
            return GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_NONE;
        }
        if (i2 == 1) {
            return GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_SMALL_WINDOW;
        }
        if (i2 == 2) {
            return GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_AUTO_TICKET;
        }
        // Every number outside 0..3, such as 4 or -1, ends here as null, and 3 falls through to
        // ENTER_ROOM.
        if (i2 != 3) {
            return null;
        }
        return GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_ENTER_ROOM;
    }

    public EnterTicketSceneAdapter(KClass protoAdapter, Syntax syntax, WireEnum wireEnum) {
        super(protoAdapter, syntax, wireEnum);
    }
}
