package app.net5;

import java.util.Map;

/**
 * One payment SDK request: where it goes (base URL and path), who sends it, its signing key, its
 * parameters and the callback that gets the result.
 */
public final class RequestParams<T> {
    public String baseUrl;
    public String path;
    public String uid;
    public String clientId;
    public String signKey;
    public Map<?, ?> params;
    public ResultCallback<T> callback;
}
