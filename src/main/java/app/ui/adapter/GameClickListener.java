/*
 * Forwards a tap on a game row to GameListAdapter's clickListener with that row's GameInfo. It
 * then re-enables the row through GameClickReenableRunnable after 600 ms.
 */
package app.ui.adapter;

import android.view.View;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;

import kotlin.jvm.functions.Function1;

public final class GameClickListener implements View.OnClickListener {
	public final View view;

	public final GameListAdapter adapter;

	public final GameInfo info;

	public GameClickListener(final View view, final GameListAdapter adapter, final GameInfo info) {
		this.view = view;
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(final View it) {
		// block repeated taps until the view is re-enabled
		this.view.setClickable(false);
		// The listener is read from the adapter at tap time, so one set after binding still
		// applies. When it is null, the tap only goes through the clickability block.
		final Function1 listener = this.adapter.clickListener;
		if (listener != null) {
			listener.invoke(this.info);
		}

		this.view.postDelayed((Runnable)(new GameClickReenableRunnable(this.view)), 600L);
	}
}
