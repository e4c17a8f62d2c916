/*
 * A Runnable that shows the string resource resId as a short toast through the application
 * context. A resId of 0 shows nothing. The string is resolved only when run executes.
 */
package app.audio2;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public final class ResToastTask implements Runnable {
    public final Context context;
    public final int resId;

    public ResToastTask(int i, Application application) {
        this.resId = i;
        this.context = application;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.resId != 0) {
            Context context = this.context;
            Toast.makeText(context, context.getString(this.resId), Toast.LENGTH_SHORT).show();
        }
    }
}
