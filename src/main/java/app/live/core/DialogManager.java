/*
 * Shows a dialog only when its owning activity is not in picture-in-picture mode and is still
 * alive, and keeps it in a shared list while an audio room is active. It also dismisses
 * fragment-hosted dialogs across a whole fragment tree. showDialog adds a dialog to shownDialogs,
 * and the DialogDismissListener it installs removes that dialog again when it closes. shownDialogs
 * is copy-on-write, so code iterating over it does not fail if a dismissal removes an entry at the
 * same time.
 */
package app.live.core;

import app.audio2.AppLogger;
import app.device2.RoomStateUtil;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import app.live.room.PipPermissionUtils;
import app.storage.ActivityUtils;
import app.text.AppHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DialogManager {
    public static final CopyOnWriteArrayList<Dialog> shownDialogs = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<Pair<FragmentManager, DialogFragment>> fragmentDialogHooks = new CopyOnWriteArrayList<>();

    public static void showDialog(Dialog dialog, Function0 onDismiss) {
        if (dialog == null) {
            return;
        }
        try {
            Context context = dialog.getContext();
            // Returns silently when the context is itself an activity in picture-in-picture mode.
            // A themed wrapper around such an activity is caught by the check below.
            if (!(context instanceof Activity) || !PipPermissionUtils.isActivityInPip((Activity) context)) {
                // The dialog may be themed around the activity it belongs to
                if (context instanceof ContextThemeWrapper) {
                    ContextWrapper wrapper = (ContextThemeWrapper) context;
                    if (wrapper.getBaseContext() instanceof Activity && PipPermissionUtils.isActivityInPip((Activity) wrapper.getBaseContext())) {
                        return;
                    }
                }
                boolean isAudioRoom = RoomStateUtil.isAudioRoom();
                if (isAudioRoom) {
                    // The listener receives the same flag, so only dialogs added here are removed
                    // when they are dismissed.
                    shownDialogs.add(dialog);
                }
                dialog.setOnDismissListener(new DialogDismissListener(onDismiss, isAudioRoom, dialog));
                // When the context's activity is gone, the dialog is not shown, and the entry just
                // added is rolled back so the list holds only shown dialogs.
                if (ActivityUtils.isGone(context)) {
                    if (isAudioRoom) {
                        shownDialogs.remove(dialog);
                    }
                    return;
                } else {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.error(AppHelper.removeMarkers("xhs(-Di)alo*gMa+nag,er"), String.valueOf(e.getMessage()));
        }
    }

    /**
     * Walks the fragments depth-first. A DialogFragment whose dialog is showing is dismissed, and
     * its children are not visited. Every other fragment is searched through its child fragment
     * manager, including a DialogFragment whose dialog is absent or hidden. Each element must be a
     * Fragment or the loop throws a ClassCastException. dismissAllowingStateLoss lets this run
     * even after state has been saved.
     */
    public static void dismissFragmentDialogs(List list) {
        for (Fragment fragment : (List<Fragment>) list) {
            if (fragment instanceof DialogFragment) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null && dialog.isShowing()) {
                    AppLogger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-Di)alo*gMa+nag,er"), AppHelper.removeMarkers("chi(ld=") + fragment);
                    dialogFragment.dismissAllowingStateLoss();
                    continue;
                }
            }
            dismissFragmentDialogs(fragment.getChildFragmentManager().getFragments());
        }
    }
}
