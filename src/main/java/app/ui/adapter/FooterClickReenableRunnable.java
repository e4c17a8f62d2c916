/*
 * Makes the footer view clickable again once FooterClickListener's 600 ms delay has passed.
 */
package app.ui.adapter;

import android.view.View;

public final class FooterClickReenableRunnable implements Runnable {
	public final View view;

	public FooterClickReenableRunnable(final View view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.setClickable(true);
	}
}
