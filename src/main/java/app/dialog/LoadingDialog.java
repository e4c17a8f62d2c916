package app.dialog;

import android.content.Context;
import android.widget.TextView;

/**
 * A DialogHolder that shows a message (BaseActivity.showDialog and BasePayActivity.showMessageDialog
 * set message and write it into messageView, then hang their dismiss handling on the dialog, which
 * leads back out of the screen). Unlike the plain wait dialog, back and outside taps close it, so
 * that dismiss handling can run.
 */
public final class LoadingDialog extends DialogHolder {
    public String message;
    public final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        this.messageView = context == null ? null : new TextView(context);
        if (this.dialog != null) {
            this.dialog.setContentView(this.messageView);
            this.dialog.setCancelable(true);
            this.dialog.setCanceledOnTouchOutside(true);
        }
    }
}
