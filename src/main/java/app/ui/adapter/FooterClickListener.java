/*
 * Handles a tap on the game list footer. It disables the view, opens WebPayActivity on the game
 * mall route and sends a click event with a result parameter. It then schedules
 * FooterClickReenableRunnable to make the view clickable again 600 ms later.
 */
package app.ui.adapter;

import android.view.View;

import app.analytics2.EventRecord;
import app.game.ui.WebPayActivity;
import app.log3.FlagDefaults;
import app.text.AppHelper;

public final class FooterClickListener implements View.OnClickListener {
	public final View view;

	public final GameListAdapter adapter;

	public FooterClickListener(final View view, final GameListAdapter adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View it) {
		// Turning clickability off right away means a second tap within the 600 ms window cannot
		// open the page twice.
		this.view.setClickable(false);
		String modeKey = WebPayActivity.Companion.getRouteGameMall();
		// The adapter's context is used to start the activity, and GameListAdapter always sets it
		// from a FragmentActivity.
		WebPayActivity.ExtrasLauncher.start(this.adapter.context, modeKey, false, AppHelper.removeMarkers("sup(er_)win"), null, null, 52);
		String firstValue = AppHelper.removeMarkers("cli(ck");
		String secondValue = AppHelper.removeMarkers("suc(ces)s");
		EventRecord record = new EventRecord(AppHelper.removeMarkers("gam(e_t)ab_*mor+e_g,ame"));
		androidx.appcompat.app.EW.qD("eve(nt_)act*ion", record, firstValue, "res(ult", secondValue);
		FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
		// The re-enable runs 600 ms after this tap whether or not the activity started.
		this.view.postDelayed((Runnable)(new FooterClickReenableRunnable(this.view)), 600L);
	}
}
