/*
 * A unit of work run as a suspend function; TaskLauncher launches it in a coroutine.
 */
package app.garvefen;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendTask {

	public Object execute(Continuation<? super Unit> continuation);
}
