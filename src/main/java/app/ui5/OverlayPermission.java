package app.ui5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The intent and check that PermissionFragment and PermissionSupportFragment share. */
final class OverlayPermission {
    /** Request code of the overlay permission screen; nothing else fixes it, so it is the first. */
    static final int REQUEST_CODE = 1;

    private OverlayPermission() {
    }

    /** The system screen where the user allows this app to draw over other apps. */
    static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
    }

    static boolean granted(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
