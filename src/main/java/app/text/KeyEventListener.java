package app.text;

import android.view.KeyEvent;

import event.ActionMessage;

/**
 * Receives a KeyEvent in a pre pass and a main pass, each returning a boolean result.
 */
public interface KeyEventListener
	extends ActionMessage {
	boolean onPreKeyEvent(KeyEvent event);
	boolean onKeyEvent(KeyEvent event);
}
