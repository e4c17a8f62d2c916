/*
 * Click listener that makes its view unclickable, runs the callback, then restores clickability
 * after 600 ms through ClickReenabler, so taps in that window are ignored.
 */
package app.audio2;

import android.view.View;

import com.alnera.video.vibe.design.component.text.DtTextView;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClickDisableListener implements View.OnClickListener {
    public final View view;
    public final Function0<Unit> callback;

    public ClickDisableListener(DtTextView view, Function0 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onClick(View it) {
        View view = this.view;
        // Disabled before the callback runs, so a tap that arrives while the callback is working
        // is already blocked.
        view.setClickable(false);
        this.callback.invoke();
        view.postDelayed(new ClickReenabler(view), 600L);
    }
}
