/*
 * Click handler that passes one fixed option string, after AppHelper.removeMarkers strips its
 * markers, to the callback. The view is locked during the tap and made clickable again 600 ms
 * later by SecondOptionClickListenerRunnable, so repeated taps in that window do nothing.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.text.AppHelper;

public final class SecondOptionClickListener implements View.OnClickListener {

    public final View view;

    public final Function1<String, Unit> callback;

    public SecondOptionClickListener(
            TextView tv,
            Function1<String, Unit> callback) {
        this.view = tv;
        this.callback = callback;
    }

    @Override
    public final void onClick(View tv) {
        View view = this.view;

        view.setClickable(false);

        String option = AppHelper.removeMarkers("wha(tsa)pp");
        callback.invoke(option);

        view.postDelayed(new SecondOptionClickListenerRunnable(view), 600);
    }

}
