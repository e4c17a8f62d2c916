/*
 * Common contract for a stored Huawei referrer result: JSON bundle forms plus success, support and
 * gathered checks.
 */
package referrer.huawei;

import meltarex.JsonObjectWrapper;

public interface HuaweiReferrerResult {
    JsonObjectWrapper toBundle();

    JsonObjectWrapper toBundleCompact();

    boolean isSuccessful();

    long getTimestamp();

    boolean isSupported();

    boolean isGathered();
}
