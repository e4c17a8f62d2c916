/*
 * Singleton that returns the LiveApi service from ServiceFactory on each call, passing two true
 * flags.
 */
package app.service3;

import app.live.api.LiveApi;
import app.logging.ServiceFactory;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE = new ServiceHolder();

    public static LiveApi getService() {
        return ServiceFactory.getService(LiveApi.class, true, true);
    }
}
