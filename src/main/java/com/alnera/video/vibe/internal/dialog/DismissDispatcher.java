/*
 * Dismiss listener whose kind selects the cleanup. Kind 0 clears the dialog and every view and
 * switch reference held by a PermissionRowsBinder. Any other kind clears the permission dialog
 * stored on a CallActivity.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    /**
     * 0 casts target to PermissionRowsBinder, and any other value casts it to CallActivity. A
     * mismatched target throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * The argument order is target then kind, the reverse of the click dispatchers in this
     * package.
     */
    public DismissDispatcher(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                PermissionRowsBinder permissionRowsBinder = (PermissionRowsBinder) obj;
                // After this branch the binder holds no dialog or view references, so the
                // dismissed dialog and its views are no longer reachable through it.
                permissionRowsBinder.dialog = null;
                permissionRowsBinder.rootView = null;
                permissionRowsBinder.titleView = null;
                permissionRowsBinder.lockTitleView = null;
                permissionRowsBinder.lockContentView = null;
                permissionRowsBinder.lockSwitch = null;
                permissionRowsBinder.backgroundTitleView = null;
                permissionRowsBinder.backgroundContentView = null;
                permissionRowsBinder.backgroundSwitch = null;
                permissionRowsBinder.windowTitleView = null;
                permissionRowsBinder.windowContentView = null;
                permissionRowsBinder.windowSwitch = null;
                permissionRowsBinder.extraTextView = null;
                permissionRowsBinder.extraImageView = null;
                return;
            default:
                ((app.call9.CallActivity) obj).setPermissionDialog(null);
                return;
        }
    }
}
