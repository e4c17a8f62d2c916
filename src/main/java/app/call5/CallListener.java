/*
 * Defines a base callback type for the start and end of a call. Both hooks have empty bodies, so
 * subclasses override only the ones they need.
 */
package app.call5;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.RoomInfo;

public abstract class CallListener {
    public void onCallStarted(CallUser callUser, RoomInfo roomInfo, CallExtraInfo callExtraInfo, Long l) {
    }

    public void onCallEnded(CallUser callUser, RoomInfo roomInfo, CallExtraInfo callExtraInfo, String str) {
    }
}
