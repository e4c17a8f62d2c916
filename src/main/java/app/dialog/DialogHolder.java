package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The pay screens' wait dialog over a context (PayStarter shows one while the payment request
 * runs; BaseActivity and BasePayActivity build their message dialog on it). Written from its
 * callers: they read context and dialog, show the dialog only while the context is not a finishing
 * or destroyed Activity (canShow), and dismiss it when the screen goes away. As app.ui.loading's
 * LoadingView, the dialog is a spinner that back and outside taps do not close.
 */
public class DialogHolder {
    public final Context context;
    public final Dialog dialog;

    public DialogHolder(Context context) {
        this.context = context;
        this.dialog = context == null ? null : new Dialog(context);
        if (this.dialog != null) {
            this.dialog.setContentView(new ProgressBar(context));
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
        }
    }

    /** True while there is a context and it is not an Activity that is finishing or destroyed. */
    public final boolean canShow() {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Closes the dialog if it is showing, also while its Activity is finishing or in onDestroy
     * (isDestroyed is already true there); skipped once a destroyed Activity's window is gone.
     */
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()
                && (!(context instanceof Activity && ((Activity) context).isDestroyed())
                        || dialog.getWindow().getDecorView().isAttachedToWindow())) {
            dialog.dismiss();
        }
    }
}
