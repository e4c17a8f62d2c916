/*
 * Implements AppConfig by reading the current ActivationConfig from the ActivationManager
 * singleton on every call, so each value follows whatever config is loaded at that moment. With no
 * config, string getters return a fallback value and boolean getters return false. Several getters
 * return config fields with other names: getChannelKey returns the debug flag, isLoggingEnabled
 * returns cloudConfigEnabled, isOfflineMode returns the verbose flag and isSandbox returns
 * crashTrackingEnabled.
 */
package app.userinfo;

import activation.ActivationManager;
import app.attribution2.AppConfig;
import app.text.AppHelper;
import activationconfig.ActivationConfig;

public final class UserInfoSource implements AppConfig {

    @Override
    public String getTag() {
        // The config is read into a local once, so the null check and the field read use the same
        // object even if the manager's config changes meanwhile.
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        String tag = config != null ? config.userTag : null;
        // A null config and a null tag give the same fallback.
        return tag != null ? tag : AppHelper.removeMarkers("");
    }

    @Override
    public boolean getChannelKey() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        return config != null && config.getDebug();
    }

    @Override
    public String getSubChannelKey() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        String channel = config != null ? config.subChannel : null;
        return channel != null ? channel : AppHelper.removeMarkers("");
    }

    @Override
    public String getTokenKey() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        // The token comes from a getter, while tag, sub-channel and app token are read directly as
        // fields.
        String token = config != null ? config.getAttributionToken() : null;
        return token != null ? token : AppHelper.removeMarkers("");
    }

    @Override
    public boolean isLoggingEnabled() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        return config != null && config.cloudConfigEnabled;
    }

    @Override
    public boolean isInitEnabled() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        // isInitEnabled follows autoInit, and isAutoTrackEnabled follows withAttribution.
        return config != null && config.getAutoInit();
    }

    @Override
    public boolean isAutoTrackEnabled() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        return config != null && config.getWithAttribution();
    }

    @Override
    public boolean isOfflineMode() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        return config != null && config.getVerbose();
    }

    @Override
    public boolean isTestMode() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        // testMode is the only flag here whose getter name matches the config field it reads.
        return config != null && config.testMode;
    }

    @Override
    public String getAppToken() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        String key = config != null ? config.appToken : null;
        return key != null ? key : AppHelper.removeMarkers("");
    }

    @Override
    public boolean isSandbox() {
        ActivationConfig config = ActivationManager.Companion.getInstance().config;
        return config != null && config.crashTrackingEnabled;
    }
}
