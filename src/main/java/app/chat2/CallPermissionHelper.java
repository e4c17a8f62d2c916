/*
 * Starts a live session from an activity once two runtime permissions are held, or asks the user
 * for them otherwise. It keeps no state, and ClickDebounceListener calls it on each accepted tap.
 */
package app.chat2;

import android.app.Activity;

import com.alnera.video.vibe.R;

import app.audio2.ResourceUtils;
import app.live3.LiveSession;
import app.locator.ResourceHelper;
import app.text.AppHelper;
import app.permission.PermissionRequester;

public final class CallPermissionHelper {
    public static final void checkPermissionsAndStart(final Activity activity) {
        // Both marker-stripped permission strings must already be granted. The session service is
        // then looked up by class and enters live with a marker-stripped source label, a null
        // argument, two zeros and 28.
        if (PermissionRequester.hasPermissions(activity, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))) {
            LiveSession.LiveSessionDefaults.enterLiveWithDefaults((LiveSession) ResourceHelper.requireService(LiveSession.class), activity, AppHelper.removeMarkers("fro(m_h)ome"), null, 0, 0, 28);
        }
        else {
            // Without both permissions, a request is raised with rationale text from a string
            // resource and request code 5001, the code the permission result comes back with.
            PermissionRequester.requestPermissions(activity, ResourceUtils.getString3(R.string.v3_), 5001, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"));
        }
    }
}
