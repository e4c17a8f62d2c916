/*
 * Runnable that shows a long toast with the string for messageResId on the stored application
 * context; an id of 0 shows nothing.
 */
package app.audio2;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final int messageResId;
    public final Context context;

    public ToastRunnable(int messageResId, Application context) {
        this.messageResId = messageResId;
        this.context = context;
    }

    @Override
    public final void run() {
        int messageResId = this.messageResId;
        if (messageResId != 0) {
            Context context = this.context;
            Toast.makeText(context, context.getString(messageResId), Toast.LENGTH_LONG).show();
        }
    }
}
