/*
 * Declares a store that takes String-keyed UserStatus maps and reports readiness and activity.
 */
package app.session3;

import com.alnera.video.vibe.lib_commons.model.UserStatus;

import java.util.HashMap;

public interface UserStatusStore {
    void updateStatuses(HashMap<String, UserStatus> statuses);
    boolean isReady();
    boolean isActive();
}
