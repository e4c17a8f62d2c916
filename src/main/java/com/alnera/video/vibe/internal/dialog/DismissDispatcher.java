package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;

/**
 * One dismiss listener shared by two owners. The kind value picks the branch and fixes what type
 * target must be.
 */
public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = kind;
        Object obj = target;
        switch (i) {
            // Clears every dialog and view reference the binder holds, so the dismissed dialog is
            // not kept reachable through it.
            case 0:
                PermissionRowsBinder permissionRowsBinder = (PermissionRowsBinder) obj;
                permissionRowsBinder.dialog = null;
                permissionRowsBinder.rootView = null;
                permissionRowsBinder.titleView = null;
                permissionRowsBinder.firstLabel = null;
                permissionRowsBinder.firstDescription = null;
                permissionRowsBinder.firstToggle = null;
                permissionRowsBinder.secondLabel = null;
                permissionRowsBinder.secondDescription = null;
                permissionRowsBinder.secondToggle = null;
                permissionRowsBinder.thirdLabel = null;
                permissionRowsBinder.thirdDescription = null;
                permissionRowsBinder.thirdToggle = null;
                permissionRowsBinder.fourthLabel = null;
                permissionRowsBinder.fourthToggle = null;
                return;
            // Any kind other than 0 expects target to be a CallActivity and clears its permission
            // dialog reference.
            default:
                ((app.call9.CallActivity) obj).setPermissionDialog(null);
                return;
        }
    }
}
