/*
 * Header provider that is enabled only while UserManager's store holds a non-empty user id. Its
 * headers are whatever extended parameter map DeviceInfoCollector returns.
 */
package app.bootstrap;

import app.connection.HeaderProvider;
import app.deviceinfo.DeviceInfoCollector;
import app.user.UserManager;

import java.util.HashMap;

public final class UserSessionParams implements HeaderProvider {
    @Override
    public boolean isEnabled() {
        return getUserId().length() > 0;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return DeviceInfoCollector.INSTANCE.getExtendedParams();
    }

    public final String getUserId() {
        UserManager.instance.getClass();
        // isEnabled calls length() on this value, so the store must not return null.
        return UserManager.store.getUserId();
    }
}
