/*
 * Supplies an OkHttp event listener, DNS resolver and interceptor, plus a release hook.
 */
package app.hooks;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

public interface HttpClientConfig {
    EventListener getEventListener();
    Dns getDns();
    Interceptor getInterceptor();
    void release();
}
