/*
 * A Runnable that shows a message as a short toast through the application context. It does
 * nothing when ToastUtils treats the message as blank. It must run on a thread that can show
 * toasts, such as the main thread.
 */
package app.audio2;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public final class ShortToastTask implements Runnable {
    public final Context context;
    public final String message;

    public ShortToastTask(String str, Application application) {
        this.message = str;
        this.context = application;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str2 = this.message;
        if (ToastUtils.isBlank(str2)) {
            return;
        }
        Toast.makeText(this.context, str2, Toast.LENGTH_SHORT).show();
    }
}
