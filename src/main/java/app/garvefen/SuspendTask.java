package app.garvefen;

import gFD.ahz;

/**
 * Body run by TaskLauncher, which passes its own coroutine instance as the continuation.
 */
public interface SuspendTask {

	public Object execute(gSL.is_2<? super ahz> continuation);
}
