// Stand-in for the NetEase IM SDK's UI-side login record com.netease.nimlib.biz.LoginRecord (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller: push.PushClient.start, when it has no valid login
// info, takes the UI side's record from BizCache, logs its login info and either restores that info (NimCore.setLoginInfo)
// or, when the record says to skip recovery (the UI side is logging in by hand), leaves it.
package com.netease.nimlib.biz;

import com.netease.nimlib.sdk.auth.LoginInfo;

/** The login info the UI side last used, and whether the push side may recover a login from it. */
public class LoginRecord {
    private final LoginInfo loginInfo;
    private final boolean manualLogin;

    /** manualLogin: the UI side is logging in by hand, so the push side must not recover this login itself. */
    public LoginRecord(LoginInfo loginInfo, boolean manualLogin) {
        this.loginInfo = loginInfo;
        this.manualLogin = manualLogin;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public boolean shouldSkipRecovery() {
        return manualLogin;
    }
}
