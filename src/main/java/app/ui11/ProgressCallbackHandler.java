/*
 * A time-picker callback that hands the picked long value to the AnchorIncomeActivity's stats
 * model as setWeekDates, passing the activity itself as the first argument.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity;

import app.dialog5.OnTimePickedListener;

public final class ProgressCallbackHandler implements OnTimePickedListener {
    public final AnchorIncomeActivity owner;

    public ProgressCallbackHandler(AnchorIncomeActivity anchorIncomeActivity) {
        this.owner = anchorIncomeActivity;
    }

    @Override
    public final void onTimePicked(long j) {
        AnchorIncomeActivity owner = this.owner;
        owner.getStatsModel().setWeekDates(owner, j);
    }
}
