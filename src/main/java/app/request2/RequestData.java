/*
 * Holds one request's prefix and suffix strings, typed ResponseListener callback, TreeMap of
 * parameters and token.
 */
package app.request2;

import app.text.AppHelper;

import java.util.TreeMap;

public final class RequestData<T> {
    public String prefix = AppHelper.removeMarkers("");
    public String suffix = AppHelper.removeMarkers("");
    public ResponseListener<T> callback;
    public TreeMap params;
    public String token;
}
