/*
 * An action message that also reports Alt and Ctrl state.
 */
package app.text;

import event.ActionMessage;

public interface KeyEventSource
	extends ActionMessage {

	boolean isAltPressed();

	boolean isCtrlPressed();
}
