/*
 * Runs a Kotlin Function0 when this Runnable executes; kind picks a branch, but each branch
 * invokes the action exactly once.
 */
package flow2;

import app.live4.BaseLivePusher;
import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
	public final int kind;
	public final Function0 action;
	public ActionRunnable(int kind, Function0 action) {
		this.kind = kind; this.action = action;
	}
	@Override
	public void run() {
		int kind = this.kind;
		Function0 action = this.action;
		// Kind 0 invokes the action directly; any other kind reads BaseLivePusher.TAG first.
		switch (kind) {
			case 0: {
				action.invoke();
				break;
			}
			default: {
				String tag = BaseLivePusher.TAG;
				action.invoke();
			}
		}
	}
}
