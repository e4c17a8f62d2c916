/*
 * The sort strategy is fixed when the comparator is built. Type 0 compares with the Function2
 * payload, and every other type uses MsgDBHelperB.c3 with the payload as MsgSearchOption.
 */
package app.gift5;

import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgSearchOption;
import com.netease.nimlib.session.MsgDBHelperB;

import kotlin.jvm.functions.Function2;

import java.util.Comparator;

// Comparator that either delegates to a comparison function or orders NIM messages by a search option.
public final class MessageSortComparator implements Comparator {
    public final int type;
    public final Object payload;

    public MessageSortComparator(Object payload, int type) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final int compare(Object a, Object b) {
        int type = this.type;
        Object payload = this.payload;
        // If the payload or an argument has the wrong class for the chosen type, the cast throws
        // ClassCastException inside compare.
        switch (type) {
            case 0:
                Function2 function = (Function2) payload;
                int defaultPosition = LiveRoomGiftStreamerLayout.defaultPosition;
                // intValue truncates a fractional Number, so a result of 0.7 becomes 0 and the
                // sort treats the pair as equal.
                return ((Number) function.invoke(a, b)).intValue();
            default:
                return MsgDBHelperB.c3((MsgSearchOption) payload, (IMMessage) a, (IMMessage) b);
        }
    }
}
