/*
 * Immutable expiry settings: a duration in seconds and a string tag. The default duration is 14400
 * s, which is four hours.
 */
package app.config13;

import app.text.AppHelper;

public final class ExpiryConfig {
    public final double durationSeconds;
    public final String tag;

    public ExpiryConfig() {
        this(14400.0, AppHelper.removeMarkers(""));
    }

    public ExpiryConfig(final double durationSeconds, final String tag) {
        this.durationSeconds = durationSeconds;
        this.tag = tag;
    }
}
