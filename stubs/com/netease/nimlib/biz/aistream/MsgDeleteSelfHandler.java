// Stand-in for the NetEase IM SDK (NIM) internal handler of this name, which no registry serves.
// Written from its caller in this tree (MsgDeleteSelfOptionComparator, which sorts delete-self
// options with compareOptions).
package com.netease.nimlib.biz.aistream;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption;

public final class MsgDeleteSelfHandler {
    private MsgDeleteSelfHandler() {
    }

    /**
     * Orders delete-self options by their messages' time, oldest first; an option without a
     * message sorts before one with a message.
     */
    public static int compareOptions(MsgDeleteSelfOption o1, MsgDeleteSelfOption o2) {
        IMMessage m1 = o1.getMessage();
        IMMessage m2 = o2.getMessage();
        if (m1 == null || m2 == null) {
            return Boolean.compare(m1 != null, m2 != null);
        }
        return Long.compare(m1.getTime(), m2.getTime());
    }
}
