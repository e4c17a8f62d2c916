/*
 * Common contract for a stored Google referrer result: JSON bundle forms plus success, support and
 * gathered checks.
 */
package app.referrer2;

import meltarex.JsonObjectWrapper;

public interface GoogleReferrerResult {
    JsonObjectWrapper toBundle();

    JsonObjectWrapper toBundleCompact();

    boolean isSuccessful();

    long getTimestamp();

    boolean isSupported();

    boolean isGathered();
}
