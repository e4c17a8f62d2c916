/*
 * Click listener whose branch is picked by the type given at construction: type 1 and any type
 * other than 0 return inside the switch, while type 0 falls through to the statement after it.
 */
package app.alnovio;

import app.audience.WantGiftFragment;
import app.obvoro.ObvoRoDetailDialog;

import android.view.View;

public final class TabClickListener
implements View.OnClickListener {
    public final int type;

    public TabClickListener(int n) {
        this.type = n;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default: {
                int n = WantGiftFragment.ZERO_VALUE;
                return;
            }
            case 1: {
                int n = ObvoRoDetailDialog.Companion.getDEFAULT_VALUE();
                return;
            }
            case 0: {
            }
        }
        int n = AlnoVioFragment.DEFAULT_SPAN;
    }
}
