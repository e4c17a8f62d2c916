/*
 * Sorts IM messages by their getTime value, earliest first; messages with equal times tie.
 */
package app.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;

import java.util.Comparator;

/**
 * @描述：消息排序
 */

public final class MessageTimeComparator implements Comparator {

    /* 并列 */
    /* 升序 */
    @Override public final int compare(Object o1, Object o2) {
        NIMMessage v1 = (IMMessage)o1;
        NIMMessage v2 = (IMMessage)o2;
        long ret1 = v1.getTime()-v2.getTime();
        // Maps the long difference to its sign, so times 1000 and 1500 give -1, and no int cast
        // can truncate a gap of 4294967296 down to 0.
        return ret1 == 0L ? 0 : ret1 < 0L ? -1 : 1;
    }
}
