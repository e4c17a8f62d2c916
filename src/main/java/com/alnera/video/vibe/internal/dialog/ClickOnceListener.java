/*
 * Click listener that makes its view non-clickable, runs the callback, then posts
 * ViewEnableRunnable3 to make the view clickable again after 600 ms.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;
import kotlin.jvm.functions.Function0;

public final class ClickOnceListener implements View.OnClickListener {
    public final View view;
    public final Function0 callback;

    public ClickOnceListener(TextView textView, Function0 function0) {
        view = textView;
        callback = function0;
    }

    @Override
    public final void onClick(View view2) {
        View view = this.view;
        // Clickability is turned off before the callback runs, so the view stays locked even if
        // the callback takes time or throws.
        view.setClickable(false);
        callback.invoke();
        view.postDelayed(new ViewEnableRunnable3(view), 600L);
    }
}
