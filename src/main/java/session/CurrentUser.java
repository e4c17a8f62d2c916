/*
 * Holds one process-wide UserInfo reference, reached through Singleton.instance. setUserInfo
 * replaces that reference while holding the object's lock. When the debug flag is on, it also logs
 * the stored object as JSON.
 */
package session;

import app.base2.GameCenterConfig;
import app.device5.JsonUtils;
import app.audio2.Logs;
import app.text.StringDecoder;

import com.google.gson.Gson;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class CurrentUser {
    /**
     * Volatile, so threads that read without the lock still see the latest reference.
     */
    public volatile UserInfo userInfo;

    /**
     * Null is accepted. It clears the reference and skips the phone step, and in debug mode the
     * JSON of the null reference is still logged.
     */
    public final synchronized void setUserInfo(UserInfo userInfo2) {
        this.userInfo = userInfo2;
        if (userInfo2 != null) {
            this.userInfo.setPhone(userInfo2.getPhone());
        }
        // The whole object is serialized to JSON only when GameCenterConfig.isDebug is set.
        if (GameCenterConfig.isDebug) {
            String tag = StringDecoder.decode("Use(rMg)r");
            String prefix = StringDecoder.decode("set(Gam)eCe*nte+rUs,er --->");
            Gson gson = JsonUtils.gson;
            Logs.logMessage(tag, prefix.concat(JsonUtils.toJson(this.userInfo)));
        }
    }

    /**
     * Holder class: the JVM creates instance when Singleton is first initialized, and does so only
     * once.
     */
    public static final class Singleton {
        public static final CurrentUser instance = new CurrentUser();
    }
}
