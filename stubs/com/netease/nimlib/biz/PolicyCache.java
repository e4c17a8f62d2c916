// Stand-in for the NetEase IM SDK's NOS upload policy cache com.netease.nimlib.biz.PolicyCache (vendored SDK; the class
// is not in the tree and no registry serves it). Written from its one caller, net.cache.lbs.NosAddressManager: when the
// server answers a policy request it stores the policy JSON and the policy's expiry (the answer's seconds times 1000),
// and before each upload it compares the expiry with the server-synced clock (TimeHelper.getCurrentTime(true)), so the
// expiry is a point in time, kept as given; it then reads the stored JSON. Kept in the SDK's preferences (AppPrefs) so
// the cached policy outlives a restart; before the first answer there is no JSON and the expiry is 0 (expired).
package com.netease.nimlib.biz;

/** The last NOS upload policy the server gave, and until when it holds. */
public final class PolicyCache {
    private static final String KEY_POLICY_JSON = "nos_policy_json";
    private static final String KEY_EXPIRE_TIME = "nos_policy_expire_time";

    private PolicyCache() {
    }

    public static void savePolicy(String policyJson) {
        AppPrefs.getPreferences().edit().putString(KEY_POLICY_JSON, policyJson).apply();
    }

    /** The stored policy JSON, or null before the first answer. */
    public static String getPolicyJson() {
        return AppPrefs.getPreferences().getString(KEY_POLICY_JSON, null);
    }

    public static void setExpireTime(long expireTime) {
        AppPrefs.getPreferences().edit().putLong(KEY_EXPIRE_TIME, expireTime).apply();
    }

    /** When the stored policy stops holding (ms, server clock); 0 before the first answer. */
    public static long getExpireTime() {
        return AppPrefs.getPreferences().getLong(KEY_EXPIRE_TIME, 0L);
    }
}
