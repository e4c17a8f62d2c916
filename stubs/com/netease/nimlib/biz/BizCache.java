// Stand-in for the NetEase IM SDK's UI-side cache com.netease.nimlib.biz.BizCache (vendored SDK; the class is not in the
// tree and no registry serves it). Written from its caller: push.PushClient.start reads the UI side's login record
// (getLoginRecord) to recover missing login info. Both sides run in the app's one process (ipc.IpcSender), so the record
// is kept here for the push side to read; the UI side stores it with saveLoginRecord.
package com.netease.nimlib.biz;

import com.netease.nimlib.sdk.auth.LoginInfo;

/** What the UI side keeps for the push side: its last login record. */
public final class BizCache {
    private static volatile LoginRecord loginRecord;

    private BizCache() {
    }

    /** The UI side's last login record, or null when it has none. */
    public static LoginRecord getLoginRecord() {
        return loginRecord;
    }

    /** Stores the UI side's login (null info clears the record). */
    public static void saveLoginRecord(LoginInfo info, boolean manualLogin) {
        loginRecord = info == null ? null : new LoginRecord(info, manualLogin);
    }
}
