/*
 * Closes the host activity on a tap. The button stays unclickable for 600 ms, until
 * FinishClickResetRunnable restores it, so further taps in that window do not reach finish again.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final View view;
    public final AnchorIncomeActivity activity;

    public FinishClickListener(View button, AnchorIncomeActivity host) {
        this.view = button;
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        View widget = this.view;
        widget.setClickable(false);
        activity.finish();
        widget.postDelayed(new FinishClickResetRunnable(widget), 600L);
    }
}
