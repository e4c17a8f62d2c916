/*
 * Answers app id, device id and channel by looking up the DeviceInfo2 service again on each call
 * and reading the matching value. refresh does nothing, because no value is cached here.
 */
package app.lobby;

import app.api4.DeviceInfo2;
import profile2.ProfileUpdater;
import app.locator.Services;

/**
 * Provides the value read from the DeviceInfo2 service.
 */
public final class ServerConfigProvider implements ProfileUpdater {

    @Override
    public final String getAppId() {
        // The app id is the DeviceInfo2 app name.
        return ((DeviceInfo2) Services.ResourceHelper.requireService(DeviceInfo2.class)).getAppName();
    }

    @Override
    public final String getDeviceId() {
        return ((DeviceInfo2) Services.ResourceHelper.requireService(DeviceInfo2.class)).getDeviceId();
    }

    @Override
    public final String getChannel() {
        return ((DeviceInfo2) Services.ResourceHelper.requireService(DeviceInfo2.class)).getChannel();
    }

    /**
     * Empty, because every getter already reads the service anew.
     */
    @Override
    public final void refresh() {
    }
}
