/*
 * Forwards each key event to an optional handler after wrapping it in a fresh KeyEventHolder. A
 * null handler yields false.
 */
package app.text;

import android.view.KeyEvent;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier;

public final class KeyEventModifier
	extends Modifier.Node
	implements KeyEventListener {
	public Function1<? super KeyEventHolder, Boolean> preKeyHandler;
	public Function1<? super KeyEventHolder, Boolean> keyHandler;

	@Override
	public final boolean onPreKeyEvent(KeyEvent event) {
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
		// throw null raises a NullPointerException.
		throw null;
	}

	/**
	 * This is the working constructor: the int is ignored, and both handlers start null until
	 * assigned.
	 */
	public KeyEventModifier(int i) {}
}
