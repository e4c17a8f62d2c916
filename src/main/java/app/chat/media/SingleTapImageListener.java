/*
 * Suppresses rapid double taps on an image: each accepted click runs the callback once and locks
 * the stored view out of clicks for 600 ms.
 */
package app.chat.media;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class SingleTapImageListener implements View.OnClickListener {
    public final View view;
    public final Function0 callback;


    public SingleTapImageListener(ImageView imageView, Function0 function0) {
        this.view = imageView;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.view;
        // The order is lock, then call back, then schedule the unlock, and the callback runs
        // synchronously on the thread delivering the click.
        view2.setClickable(false);
        this.callback.invoke();
        view2.postDelayed(new EnableClickRunnable(view2), 600L);
    }

    public static final class EnableClickRunnable implements Runnable {
        public final View view;

        public EnableClickRunnable(View view) {
            this.view = view;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Unlocks the view when the posted delay expires.
            this.view.setClickable(true);
        }
    }
}
