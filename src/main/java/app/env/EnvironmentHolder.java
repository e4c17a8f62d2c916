package app.env;

import app.lobby.ApiUrls;
import app.net4.NetFactory;

import com.alnera.video.vibe.repository.network.ConnectionUri;
import com.alnera.video.vibe.repository.network.HttpUri;

import java.net.URI;

/**
 * Holds the server environment the app talks to; its base URI follows the
 * {@link NetFactory#SERVER_PROPERTY} setting when set, else the app's configured API host.
 */
public final class EnvironmentHolder {
    private static final EnvironmentHolder INSTANCE = new EnvironmentHolder();

    public static EnvironmentHolder getInstance() {
        return INSTANCE;
    }

    public Environment getEnvironment() {
        return new Environment();
    }

    /**
     * One server environment: its base HTTP URI.
     */
    public static final class Environment {
        public ConnectionUri getBaseUri() {
            String server = NetFactory.serverOverride();
            if (server != null) {
                URI uri = URI.create(server);
                String host = uri.getPort() < 0 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
                return new HttpUri(host, uri.getPath(), "https".equals(uri.getScheme()));
            }
            return new HttpUri(new ApiUrls().getApiHostUrl(), "/", true);
        }
    }
}
