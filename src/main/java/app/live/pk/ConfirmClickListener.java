/*
 * Runs an optional callback on a tap and holds the view unclickable for 600 milliseconds around
 * it, after which ConfirmReenableTask restores it.
 */
package app.live.pk;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final View clickedView;

    public ConfirmClickListener(TextView textView, Function0 otherReasonAction) {
        this.clickedView = textView;
        this.callback = otherReasonAction;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Function0 function0 = callback;
        // When the listener was built with a null callback, this is skipped and only the click
        // lock remains.
        if (function0 != null) {
            function0.invoke();
        }
        clickedView.postDelayed(new ConfirmReenableTask(clickedView), 600);
    }
}
