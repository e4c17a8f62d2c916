/*
 * Makes the SVGA view clickable again once SvgaClickListener's 600 ms delay has passed.
 */
package app.ui.adapter;

import android.view.View;

public final class SvgaClickReenableRunnable implements Runnable {
	public final View view;

	public SvgaClickReenableRunnable(final View view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.setClickable(true);
	}
}
