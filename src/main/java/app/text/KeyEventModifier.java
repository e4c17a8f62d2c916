package app.text;

import android.view.KeyEvent;

import hiw.EY_2;

public final class KeyEventModifier
	extends androidx.compose.ui.is_2.iq
	implements KeyEventListener {
	public EY_2<? super KeyEventHolder, Boolean> preKeyHandler;
	public EY_2<? super KeyEventHolder, Boolean> keyHandler;

	@Override
	public final boolean onPreKeyEvent(KeyEvent event) {
		// A missing handler yields false, and each call wraps the event in a new KeyEventHolder.
		return preKeyHandler != null &&
					 preKeyHandler.invoke(new KeyEventHolder(event));
	}

	@Override
	public final boolean onKeyEvent(KeyEvent event) {
		return keyHandler != null &&
					 keyHandler.invoke(new KeyEventHolder(event));
	}

	// this constructor always throws
	public KeyEventModifier() {
		throw null;
	}

	/**
	 * The usable constructor. Its argument is ignored and both handlers start as null.
	 */
	public KeyEventModifier(int i) {}
}
