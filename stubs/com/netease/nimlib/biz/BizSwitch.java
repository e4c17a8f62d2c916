// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.BizSwitch (vendored SDK; no registry serves it); written from
// its caller biz.highavailable.HighAvailableFcsBase.isHighAvailableEnabled, which logs it as the mixed-store switch and
// turns high-availability uploads and downloads on only when it and the FCS option are both on. The mixed store is the
// upload policy the server hands out on request (net.cache.lbs.NosAddressManager keeps it in biz.PolicyCache), so the
// switch is on while such a policy is held.
package com.netease.nimlib.biz;

import android.text.TextUtils;

/** Whether the server's mixed-store upload policy is in force. */
public final class BizSwitch {
    private BizSwitch() {
    }

    public static boolean isEnabled() {
        return !TextUtils.isEmpty(PolicyCache.getPolicyJson());
    }
}
