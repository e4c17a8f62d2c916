/*
 * Builds the server endpoints from the AccountInfoProvider service, which is looked up once at
 * construction. getFirst returns a WebSocket pair and getSecond an HTTP pair. Each pair has a
 * plain URI on getHost and a secure one (flag true) on getSecureHost, and both use the same path.
 * A missing provider or a null field falls back to AppHelper.removeMarkers(""), so nothing is read
 * from a null provider.
 */
package app.bootstrap2;

import app.config13.ConnectionConfig;
import app.service4.ResultPair;
import app.session3.AccountInfoProvider;
import app.text.AppHelper;
import com.alnera.lib.ralratia.RalraTia;
import com.alnera.video.vibe.repository.network.HttpUri;
import com.alnera.video.vibe.repository.network.WebSocketUri;

public final class ServerUriProvider implements ResultPair {
    /**
     * Null when the service was not registered at construction time; a later registration is not
     * picked up, because nothing looks the service up again.
     */
    public final AccountInfoProvider config;

    public ServerUriProvider() {
        this.config = (AccountInfoProvider) RalraTia.instance.service(AccountInfoProvider.class);
    }

    @Override
    public final ConnectionConfig getFirst() {
        AccountInfoProvider config = this.config;
        String host = config != null ? config.getHost() : null;
        if (host == null) host = AppHelper.removeMarkers("");
        String domain = config != null ? config.getWsPath() : null;
        if (domain == null) domain = AppHelper.removeMarkers("");
        WebSocketUri uri = new WebSocketUri(host, domain, false);
        String secureHost = config != null ? config.getSecureHost() : null;
        if (secureHost == null) secureHost = AppHelper.removeMarkers("");
        // The secure URI takes its path from getWsPath, just like the plain one, so the two
        // WebSocket URIs differ only in host and secure flag.
        String token = config != null ? config.getWsPath() : null;
        if (token == null) token = AppHelper.removeMarkers("");
        WebSocketUri safeUri = new WebSocketUri(secureHost, token, true);
        return new ConnectionConfig(uri, safeUri);
    }

    @Override
    public final ConnectionConfig getSecond() {
        AccountInfoProvider config = this.config;
        String host = config != null ? config.getHost() : null;
        if (host == null) host = AppHelper.removeMarkers("");
        String domain = config != null ? config.getHttpPath() : null;
        if (domain == null) domain = AppHelper.removeMarkers("");
        HttpUri uri = new HttpUri(host, domain, false);
        String secureHost = config != null ? config.getSecureHost() : null;
        if (secureHost == null) secureHost = AppHelper.removeMarkers("");
        // As in getFirst, the secure HTTP URI reuses getHttpPath, so the pair differs only in host
        // and secure flag.
        String token = config != null ? config.getHttpPath() : null;
        if (token == null) token = AppHelper.removeMarkers("");
        HttpUri safeUri = new HttpUri(secureHost, token, true);
        return new ConnectionConfig(uri, safeUri);
    }
}
