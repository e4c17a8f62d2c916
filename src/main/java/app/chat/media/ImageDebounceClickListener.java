/*
 * Guards an image against repeated taps by making the stored view unclickable, calling the
 * callback at once, and scheduling clickability to return after 600 ms.
 */
package app.chat.media;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class ImageDebounceClickListener implements View.OnClickListener {
    public final View view;
    public final Function0 callback;


    public ImageDebounceClickListener(ImageView imageView, Function0 function0) {
        this.view = imageView;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Acts on the view captured at construction rather than on the onClick argument.
        View view2 = this.view;
        view2.setClickable(false);
        this.callback.invoke();
        // The callback fires on the first tap, and taps in the next 600 ms find the view
        // unclickable and are ignored.
        view2.postDelayed(new EnableClickRunnable(view2), 600L);
    }

    public static final class EnableClickRunnable implements Runnable {
        public final View view;

        public EnableClickRunnable(View view) {
            this.view = view;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Within this listener, this is the only place the view is made clickable again.
            this.view.setClickable(true);
        }
    }
}
