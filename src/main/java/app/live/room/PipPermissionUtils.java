/*
 * Static picture-in-picture checks used by the room controls. isPipOpAllowed asks AppOpsManager
 * about a named op. isActivityInPip treats a LiveRoomActivity as floating when the system says so
 * or PipController.pipActive is set, and isPipShowing looks for any floating window. canShowPip
 * combines the device feature, the op check, a stored flag and the small window switch, chosen by
 * room mode.
 */
package app.live.room;

import android.app.Activity;
import android.app.AppOpsManager;
import android.os.Build;
import app.audio2.ActivityTracker;
import app.audio2.Logger;
import app.device2.RoomStateUtil;
import app.log.LogHelper;
import app.live.core.FloatWindowManager;
import app.live.model.SmallWindowConfig;
import ui.liveroom.LiveRoomActivity;
import app.storage.KvStore;
import app.text.AppHelper;

public final class PipPermissionUtils {
    public static final boolean isPipOpAllowed(Activity activity) {
        // Below API 26 the op counts as denied, which also makes canShowPip false for modes 0 and
        // 1.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        Object systemService = activity.getSystemService(AppHelper.removeMarkers("app(ops"));
        int applicationInfo = activity.getApplicationInfo().uid;
        String name = activity.getPackageName();
        AppOpsManager systemService2 = (AppOpsManager) systemService;
        // 0 is AppOpsManager.MODE_ALLOWED; any other mode, including MODE_DEFAULT, counts as
        // denied.
        boolean z = systemService2.checkOpNoThrow(AppHelper.removeMarkers("and(roi)d:p*ict+ure,_in-_pi.ctu/re"), applicationInfo, name) == 0;
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("xhs(-Pi)PCo*ntr+oll,er");
        LogHelper.appendAndLog("pip( pe)rmi*ssi+on ", new StringBuilder(), z, logger, removeMarkers);
        return z;
    }

    public static final boolean isActivityInPip(Activity activity) {
        // Only a LiveRoomActivity qualifies; any other activity, or null, returns false.
        if (Build.VERSION.SDK_INT < 26 || !(activity instanceof LiveRoomActivity)) {
            return false;
        }
        if (!((LiveRoomActivity) activity).isInPictureInPictureMode()) {
            boolean z = PipController.enterPipPending;
            // The PipController.pipActive flag also counts as PiP, even when the system does not
            // report PiP mode.
            if (!PipController.pipActive) {
                return false;
            }
        }
        return true;
    }

    public static final boolean isPipShowing() {
        ActivityTracker.INSTANCE.getClass();
        // True if a tracked PiP activity is found, a PiP entry is pending, or a float window
        // shows.
        return ActivityTracker.findPipActivity() != null || PipController.enterPipPending || FloatWindowManager.isFloatShowing();
    }

    /**
     * Modes 0 and 1 need API 26 or higher, the device feature and the op. Mode 2 needs the stored
     * flag, read with TRUE as its default, and skips those checks. Both need a non-null config
     * with its switch on. Any other mode, e.g. 3, returns false.
     */
    public static final boolean canShowPip(Activity activity, int roomMode) {
        boolean result = false;

        if (roomMode == 0 || roomMode == 1) {
            if (Build.VERSION.SDK_INT < 26 || !activity.getPackageManager().hasSystemFeature(AppHelper.removeMarkers("and(roi)d.s*oft+war,e.p-ict.ure/_in0_pi1ctu2re")) || !isPipOpAllowed(activity)) {
                return result;
            }
            SmallWindowConfig smallWindowConfig = RoomStateUtil.routeHandler;
            if (smallWindowConfig == null || !smallWindowConfig.getSmallWindowSwitch()) {
                return result;
            }
        } else {
            if (roomMode != 2) {
                return result;
            }
            KvStore kvStore = KvStore.instance;
            String removeMarkers = AppHelper.removeMarkers("key(_pi)p_e*nab+le");
            Boolean boolean2 = Boolean.TRUE;
            kvStore.getClass();
            if (!KvStore.getBoolean2(removeMarkers, boolean2)) {
                return result;
            }
            SmallWindowConfig smallWindowConfig2 = RoomStateUtil.routeHandler;
            if (smallWindowConfig2 == null || !smallWindowConfig2.getSmallWindowSwitch()) {
                return result;
            }
        }

        return true;
    }
}
