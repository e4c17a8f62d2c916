/*
 * Click listener whose onClick reads a PayResultActivity constant and otherwise does nothing.
 */
package app.pay;

import android.view.View;

import app.pay.result.PayResultActivity;

public final class NoopClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        int resultNone = PayResultActivity.RESULT_NONE;
    }
}
