/*
 * Lets a tap on an image trigger its callback at most once per 600 ms window by toggling the
 * stored view's clickable flag around the call.
 */
package app.chat.media;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class ImageTapDebounceListener implements View.OnClickListener {
    public final View view;
    public final Function0 callback;


    public ImageTapDebounceListener(ImageView imageView, Function0 function0) {
        this.view = imageView;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.view;
        // The flag is cleared before the callback so that further taps are not dispatched to this
        // listener while the guard holds.
        view2.setClickable(false);
        this.callback.invoke();
        // Clickability comes back through a runnable posted on the view, not through a timer kept
        // in this class.
        view2.postDelayed(new EnableClickRunnable(view2), 600L);
    }

    public static final class EnableClickRunnable implements Runnable {
        public final View view;

        public EnableClickRunnable(View view) {
            this.view = view;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Sets clickable back to true unconditionally, even if other code changed it in the
            // meantime.
            this.view.setClickable(true);
        }
    }
}
