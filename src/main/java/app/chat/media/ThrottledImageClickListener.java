/*
 * Throttles clicks on an image view to one callback per 600 ms by clearing its clickable flag and
 * restoring it with a delayed runnable.
 */
package app.chat.media;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class ThrottledImageClickListener implements View.OnClickListener {
    public final View view;
    public final Function0 callback;


    public ThrottledImageClickListener(ImageView imageView, Function0 function0) {
        this.view = imageView;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.view;
        view2.setClickable(false);
        this.callback.invoke();
        // Posting on the view ties the restore to that view's handler, and the 600 ms starts only
        // after the callback returns.
        view2.postDelayed(new EnableClickRunnable(view2), 600L);
    }

    public static final class EnableClickRunnable implements Runnable {
        public final View view;

        public EnableClickRunnable(View view) {
            this.view = view;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Re-enables clicks, holding only the view reference it needs for that.
            this.view.setClickable(true);
        }
    }
}
