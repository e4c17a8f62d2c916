/*
 * Immutable server settings: timeout, active flag, host and path strings. The default is inactive
 * with a zero timeout and host and path from AppHelper.removeMarkers.
 */
package app.config13;

import app.text.AppHelper;

public final class ServerConfig {
    public final boolean active;
    public final double timeout;
    public final String host;
    public final String path;

    public ServerConfig() {
        this(0.0, false, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""));
    }

    /**
     * The timeout comes first and the active flag second, the reverse of the field order.
     */
    public ServerConfig(final double timeout,
                        final boolean active,
                        final String host,
                        final String path) {
        this.active = active;
        this.timeout = timeout;
        this.host = host;
        this.path = path;
    }
}
