/*
 * Callback contract for updates, readiness, errors and property changes that carry a
 * TranscodeError, plus a dispose hook.
 */
package app.callback4;

import app.transcode.TranscodeError;

public interface EventCallback
{
	public void onPropertyChanged(TranscodeError abtestrequest, String s, Object obj);

	public void onUpdate(Object obj);

	public void onReady(Object obj);

	public void onError(Object obj);

	public void dispose();
}
