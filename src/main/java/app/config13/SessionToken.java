/*
 * Immutable token string plus a useDisplayName flag. The default builds its token from an empty
 * string through AppHelper.removeMarkers and sets the flag true.
 */
package app.config13;

import app.text.AppHelper;

public final class SessionToken {
    public final String token;
    public final boolean useDisplayName;

    public SessionToken() {
        this.token = AppHelper.removeMarkers("");
        this.useDisplayName = true;
    }

    public SessionToken(String token, boolean useDisplayName) {
        this.token = token;
        this.useDisplayName = useDisplayName;
    }
}
