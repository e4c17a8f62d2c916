/*
 * Contract with two operations: loadUrl returning a string, and destroy.
 */
package offline.bridge;

public interface JsBridge {

    String loadUrl(String url);

    void destroy();
}
