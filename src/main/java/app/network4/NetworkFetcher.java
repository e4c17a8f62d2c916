/*
 * Opens a GET connection for a URL string and returns it wrapped in an HttpResponseReader, which
 * the caller closes to disconnect.
 */
package app.network4;

import app.text.AppHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkFetcher {

    public static HttpResponseReader fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(AppHelper.removeMarkers("GET"));
        connection.connect();
        return new HttpResponseReader(connection);
    }

}
