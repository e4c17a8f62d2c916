// Stand-in for the NetEase IM SDK's business option holder com.netease.nimlib.biz.BizConfig (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its callers:
// - report.ReportManager reports under enable_mix_store whether mixed storage is on, among the run-time flags of the
//   login report. The tree's mixed storage is the NOS upload policy the server hands out
//   (net.cache.lbs.NosAddressManager: the MixStorePolicyRequest's answer, kept in biz.PolicyCache with its expiry); it is
//   on while such a policy is held and has not expired, by the same test NosAddressManager makes before it uses the
//   policy (the server-synced time against the expiry).
// - push.login.LoginResponseHandler reads the login anti-spam settings (getAntiSpamConfig) after a UI-side login
//   success. Nothing in the tree provides these settings (the SDK options of this build carry none), so the config holds
//   no key, secret or salt until one is set.
package com.netease.nimlib.biz;

import android.text.TextUtils;

import com.netease.nimlib.config.AntiSpamConfig;
import com.netease.nimlib.report.time.TimeHelper;

/** Run-time business options and the settings login uses. */
public final class BizConfig {
    private static volatile AntiSpamConfig antiSpamConfig = new AntiSpamConfig(null, null, null);

    private BizConfig() {
    }

    /** Whether mixed storage is on: a mixed-storage policy from the server is held and still in force. */
    public static boolean isOptionEnabled() {
        return !TextUtils.isEmpty(PolicyCache.getPolicyJson()) && TimeHelper.getCurrentTime(true) <= PolicyCache.getExpireTime();
    }

    /** The login anti-spam settings; never null (an empty config when none were set). */
    public static AntiSpamConfig getAntiSpamConfig() {
        return antiSpamConfig;
    }

    public static void setAntiSpamConfig(AntiSpamConfig config) {
        antiSpamConfig = config == null ? new AntiSpamConfig(null, null, null) : config;
    }
}
