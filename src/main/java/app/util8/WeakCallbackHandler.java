/*
 * Passes each message handled on the main looper to a callback, and skips it once the weakly held
 * owner has been collected.
 */
package app.util8;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

public final class WeakCallbackHandler<T> extends Handler {

	public final WeakReference<T> owner;

	public final Function1<Message, Unit> callback;

	public WeakCallbackHandler(final Function1<Message, Unit> callback, final T owner) {
		// Binding to the main looper makes the callback run on the main thread, whichever thread
		// constructs this handler.
		super(Looper.getMainLooper());
		this.callback = callback;
		this.owner = new WeakReference<>(owner);
	}

	// Messages are only delivered while the owner has not been garbage collected.
	@Override
	public void handleMessage(final Message message) {
		final T object = owner.get();
		if (object != null) {
			callback.invoke(message);
		}
	}
}
