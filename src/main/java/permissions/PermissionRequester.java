/*
 * Logs analytics for permission dialogs and routes system permission results. Both logging methods
 * check the same permission groups against the application instance, turn each check into a grant
 * flag string and dispatch one EventRecord. The first records the caller's source label when a
 * dialog is shown. The second also records a second string passed by the caller.
 * onRequestPermissionsResult splits a system result into granted and denied lists for a Callback
 * receiver.
 */
package permissions;

import androidx.appcompat.app.EW;

import app.analytics2.EventRecord;

import app.log3.FlagDefaults;

import app.text.AppHelper;

import com.alnera.video.vibe.DatingApplication;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    /**
     * Only reads permission state and logs it; it requests nothing and changes no grant.
     */
    public static void requestPermissions(String str) {
        String str2 = app.permission.PermissionRequester.hasPermissions(DatingApplication.instance, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"))
                ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        String str3 = app.permission.PermissionRequester.hasPermissions(DatingApplication.instance, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/PHO0NE_1STA2TE"))
                ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        String str4 = app.permission.PermissionRequester.hasPermissions(DatingApplication.instance, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))
                ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        // Both storage permissions go into a single hasPermissions call, so they share one flag.
        String str5 = app.permission.PermissionRequester.hasPermissions(DatingApplication.instance,
                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.WR.ITE/_EX0TER1NAL2_ST3ORA4GE"),
                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/EXT0ERN1AL_2STO3RAG4E")) ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("per(mis)sio*ns_+dia,log-_sh.ow"));
        // The caller's str and the flags computed above go into the record, two values per EW.qD
        // call, and the storage flag goes in through putParam.
        EW.qD("fro(m", eventRecord, str, "cam(era", str2);
        EW.qD("pho(ne", eventRecord, str3, "rec(ord", str4);
        eventRecord.putParam(AppHelper.removeMarkers("sto(rag)e"), str5);
        // Sent with the same (false, 3) dispatch arguments as the camera events.
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }

    /**
     * Runs the same four checks as requestPermissions, but also records str2, and all four flags
     * go through EW.qD calls.
     */
    public static void requestPermissionsWithResult(String str, String str2) {
        String str3 = app.permission.PermissionRequester.hasPermissions(DatingApplication.instance, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"))
                ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        String str4 = app.permission.PermissionRequester.hasPermissions(DatingApplication.instance, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/PHO0NE_1STA2TE"))
                ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        String str5 = app.permission.PermissionRequester.hasPermissions(DatingApplication.instance, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))
                ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        String str6 = app.permission.PermissionRequester.hasPermissions(DatingApplication.instance,
                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.WR.ITE/_EX0TER1NAL2_ST3ORA4GE"),
                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/EXT0ERN1AL_2STO3RAG4E")) ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        // Its own event name keeps these records apart from the ones requestPermissions sends.
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("per(mis)sio*ns_+dia,log-_re.s"));
        EW.qD("fro(m", eventRecord, str, "res(ult", str2);
        EW.qD("cam(era", eventRecord, str3, "pho(ne", str4);
        EW.qD("rec(ord", eventRecord, str5, "sto(rag)e", str6);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }

    /** A screen that receives the granted and the denied part of a runtime-permission result. */
    public interface Callback {
        /**
         * Default no-op, so a screen overrides only the outcome it handles.
         */
        default void onPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
        }

        default void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        }
    }

    /**
     * A screen's answers to the rationale prompt shown before a request, by request code
     * (DialogSession implements it beside Callback for its startup request 1365).
     */
    public interface Callback2 {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    /**
     * Splits a system permission result into granted and denied permissions and hands each
     * non-empty part to the receiver when it is a Callback.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        // A receiver that is not a Callback, including one that implements only Callback2, gets no
        // call.
        if (!(receiver instanceof Callback)) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry, because grantResults is shorter, counts as
            // denied; three permissions with results [GRANTED, DENIED] give one granted and two
            // denied.
            if (i < grantResults.length && grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        Callback callback = (Callback) receiver;
        // Empty lists are not reported, so a result with zero permissions calls neither method;
        // granted is always reported before denied.
        if (!granted.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionDenied(requestCode, denied);
        }
    }
}
