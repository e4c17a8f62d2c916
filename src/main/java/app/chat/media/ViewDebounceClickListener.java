/*
 * Throttles clicks on any View, not only an ImageView: the first click runs the callback and the
 * view ignores taps until clickability returns 600 ms later.
 */
package app.chat.media;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ViewDebounceClickListener implements View.OnClickListener {
    public final View view;
    public final Function0 callback;


    public ViewDebounceClickListener(View view, Function0 function0) {
        this.view = view;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.view;
        // While the view is not clickable, touches on it do not produce click callbacks, which is
        // what drops the repeats.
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
            // Ends the 600 ms lockout.
            this.view.setClickable(true);
        }
    }
}
