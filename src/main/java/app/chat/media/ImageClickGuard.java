/*
 * Debounces taps on an image: a click makes the stored view unclickable, runs the callback, and
 * makes the view clickable again 600 ms later through a posted runnable.
 */
package app.chat.media;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;

public final class ImageClickGuard implements View.OnClickListener {
    public final View view;
    public final Function0 callback;


    public ImageClickGuard(ImageView imageView, Function0 function0) {
        this.view = imageView;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.view;
        // Disabling clicks first keeps further touches from triggering this listener until the
        // posted runnable runs.
        view2.setClickable(false);
        this.callback.invoke();
        // The restore runs on the view's UI thread after 600 ms, so a second tap in that window is
        // dropped rather than queued.
        view2.postDelayed(new EnableClickRunnable(view2), 600L);
    }

    public static final class EnableClickRunnable implements Runnable {
        public final View view;

        public EnableClickRunnable(View view) {
            this.view = view;
        }

        @Override // java.lang.Runnable
        public final void run() {
            this.view.setClickable(true);
        }
    }
}
