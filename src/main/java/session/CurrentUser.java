package session;

import config.AppConfig;
import app.device5.JsonUtils;
import logging.AppLogger;
import app.text.StringDecoder;

import com.google.gson.Gson;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

/**
 * Holds the current UserInfo; volatile lets readers outside the lock see the latest value.
 */
public final class CurrentUser {
    public volatile UserInfo userInfo;

    /**
     * Null is accepted and clears the stored info, and the lock serializes writers.
     */
    public final synchronized void setUserInfo(UserInfo userInfo2) {
        this.userInfo = userInfo2;
        if (userInfo2 != null) {
            this.userInfo.setPhone(userInfo2.getPhone());
        }
        // The whole object is serialized to JSON only when AppConfig.isDebug is set.
        if (AppConfig.isDebug) {
            String tag = StringDecoder.decode("Use(rMg)r");
            String prefix = StringDecoder.decode("set(Gam)eCe*nte+rUs,er --->");
            Gson gson = JsonUtils.gson;
            AppLogger.logMessage(tag, prefix.concat(JsonUtils.toJson(this.userInfo)));
        }
    }

    public static final class Singleton {
        public static final CurrentUser instance = new CurrentUser();
    }
}
