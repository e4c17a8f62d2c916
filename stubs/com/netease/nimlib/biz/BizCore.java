// Stand-in for the NetEase IM SDK's business core state com.netease.nimlib.biz.BizCore (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its callers report.MessageSendTracker and
// report.MessageReceiveTracker, which stamp the state of the SDK's business core on each tracked send and receive
// (the records' setBizState): the login status of the IM link as this process last knew it (NimStatusHolder, which
// falls back to the local IM client's status).
package com.netease.nimlib.biz;

import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.sdk.StatusCode;

/** The state of the SDK's business core. */
public final class BizCore {
    private BizCore() {
    }

    /** The current login status of the IM link. */
    public static StatusCode getState() {
        return NimStatusHolder.getStatus();
    }
}
