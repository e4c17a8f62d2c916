/*
 * Holds a token and a user id with an absolute expiry in epoch milliseconds, computed from a
 * lifetime in seconds.
 */
package app.session;

public final class TimedToken {
    public long expiresAt;
    public final String token;
    public final String userId;

    public TimedToken(String token, long ttlSeconds, String userId) {
        this.token = token;
        this.userId = userId;
        // A ttl of 60 puts expiresAt 60000 ms after now, while the default ttl of 0 expires at
        // creation.
        this.expiresAt = (System.currentTimeMillis() + (ttlSeconds * 1000L));
    }

    public TimedToken() {
        this(app.text.AppHelper.removeMarkers(""), 0L, app.text.AppHelper.removeMarkers(""));
    }
}
