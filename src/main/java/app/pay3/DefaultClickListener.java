/*
 * Click handler whose action is fixed by the kind passed at construction: kind 0 ignores the
 * click, and every other kind only reads the live id from TicketController.Companion.
 */
package app.pay3;

import android.view.View;

import app.live.room.TicketController;

public final class DefaultClickListener implements View.OnClickListener {
    public final int kind;

    public DefaultClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                return;
            default:
                String liveId = TicketController.Companion.getLiveId();
                return;
        }
    }
}
