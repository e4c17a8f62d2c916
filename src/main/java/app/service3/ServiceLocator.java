/*
 * Static accessor that returns LiveApi from ServiceFactory with both flags set to true.
 */
package app.service3;

import app.live.api.LiveApi;
import app.logging.ServiceFactory;

public final class ServiceLocator {
    public static LiveApi getService() {
        return ServiceFactory.getService(LiveApi.class, true, true);
    }
}
