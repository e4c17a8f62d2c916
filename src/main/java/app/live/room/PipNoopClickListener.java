/*
 * Click listener that only reads PipController.enterPipPending on each click and changes no state.
 */
package app.live.room;

import android.view.View;

public final class PipNoopClickListener implements View.OnClickListener {
    public PipNoopClickListener() {
    }

    @Override
    public final void onClick(View view) {
        boolean z = PipController.enterPipPending;
    }
}
