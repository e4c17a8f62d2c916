/*
 * Tap guard around an optional callback: the view is made unclickable, the callback runs if one
 * was given, and CallbackReenableTask restores clickability after 600 milliseconds.
 */
package app.live.pk;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final View clickedView;
    public final Function0 callback;

    public CallbackClickListener(TextView textView, Function0 closeSessionAction) {
        this.clickedView = textView;
        this.callback = closeSessionAction;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Function0 function0 = callback;
        // A null callback is allowed, and the tap then only toggles clickability.
        if (function0 != null) {
            function0.invoke();
        }
        clickedView.postDelayed(new CallbackReenableTask(clickedView), 600);
    }
}
