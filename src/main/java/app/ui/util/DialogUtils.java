/*
 * Binds a loading dialog to a StateHolder. showLoadingDialog creates or reuses a dialog, sets its
 * cancelability and a dismiss listener tied to the holder, and lets a DialogVisibilityListener
 * follow stateLiveData. showLoadingDialogWithFlags decodes an int bit mask into those arguments.
 * The two handle methods call it and then resetState, which attaches the shared EventForwarder to
 * errorLiveData. showCodeMessage is separate and turns a result code and message into at most one
 * short toast.
 */
package app.ui.util;

import app.audio2.AppLogger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.dialog5.CommonDialogUtils;
import app.storage.ActivityUtils;
import app.strings.StringUtils2;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.DialogDismissListener2;

import app.viewmodel2.StateHolder;

import app.text.AppHelper;

public final class DialogUtils {
    /**
     * Does nothing when context is null. A null dialog is replaced by a newly shown loading
     * dialog, and the dialog then follows stateLiveData as observed through LifecycleOwner.
     */
    public static final void showLoadingDialog(final StateHolder stateHolder, final LifecycleOwner LifecycleOwner, final Context context, final boolean b, Dialog dialog) {
        if (context == null) {
            return;
        }
        if (dialog == null) {
            // The cancelability, dismiss listener and observer set below apply equally to a passed
            // dialog and to the one created here.
            dialog = CommonDialogUtils.showLoadingDialog(context, false, 62);
        }
        AppLogger.INSTANCE.d(AppHelper.removeMarkers("wit(hLo)adi*ng"), AppHelper.removeMarkers("loa(din)gDi*alo+g=") + dialog);
        dialog.setCancelable(b);
        dialog.setOnDismissListener(new DialogDismissListener2(stateHolder, 2));
        DialogVisibilityListener listener = new DialogVisibilityListener(dialog);
        stateHolder.stateLiveData.observe(LifecycleOwner, listener);
    }

    public static void showLoadingDialogWithFlags(final StateHolder stateHolder, final FragmentActivity activity, Dialog dialog, final int n) {
        // Bit 0x2 makes the dialog cancelable, and bit 0x4 drops the passed dialog so a new one is
        // created. For example, n = 0x6 gives a cancelable, newly created dialog, while n = 0
        // reuses the passed dialog as non-cancelable.
        showLoadingDialog(stateHolder, activity, activity, (n & 0x2) != 0, (n & 0x4) != 0 ? null : dialog);
    }

    public static final void showCodeMessage(final String s, final String s2) {
        // Dispatches on the hash code and then confirms with equals, so a different string that
        // shares a hash falls through like any unmatched code. Two of the codes show the
        // R.string.ffi toast and two return silently. A null s throws NullPointerException here.
        final int hashCode = s.hashCode();
        Label_0156: {
            if (hashCode != 51508) {
                switch (hashCode) {
                    default: {
                        break Label_0156;
                    }
                    case 54118329: {
                        if (s.equals(AppHelper.removeMarkers("900(00"))) {
                            return;
                        }
                        break Label_0156;
                    }
                    case 54118330: {
                        if (s.equals(AppHelper.removeMarkers("900(01"))) {
                            ToastUtils.showShortToast(ResourceUtils.getString3(R.string.ffi));
                            return;
                        }
                        break Label_0156;
                    }
                    case 54118331: {
                        if (s.equals(AppHelper.removeMarkers("900(02"))) {
                            return;
                        }
                        break Label_0156;
                    }
                }
            }
            else if (s.equals(AppHelper.removeMarkers("400"))) {
                ToastUtils.showShortToast(ResourceUtils.getString3(R.string.ffi));
                return;
            }
        }
        // Any code not handled above shows s2 as the toast, but only when s2 is non-null and not
        // blank, so an unknown code with an empty message shows nothing.
        if (s2 != null && !StringUtils2.isBlank(s2)) {
            ToastUtils.showShortToast(s2);
        }
    }

    public static final void handleContextResult(final StateHolder stateHolder, final Context context, final Dialog dialog) {
        // The dialog is attached only when ActivityUtils.isGone returns false. Flag 0x2 makes it
        // cancelable and keeps the passed dialog.
        if (context instanceof FragmentActivity && !ActivityUtils.isGone(context)) {
            showLoadingDialogWithFlags(stateHolder, (FragmentActivity) context, dialog, 0x2);
        }
        resetState(stateHolder);
    }

    public static final void handleFragmentResult(final StateHolder stateHolder, final FragmentActivity activity) {
        // Flags 0x6 make the dialog cancelable and ignore any existing dialog, so a fresh loading
        // dialog is always created here.
        showLoadingDialogWithFlags(stateHolder, activity, null, 0x6);
        resetState(stateHolder);
    }

    public static final void resetState(final StateHolder stateHolder) {
        EventForwarder forwarder = EventForwarder.INSTANCE;
        stateHolder.errorLiveData.observe(null, forwarder);
    }
}
