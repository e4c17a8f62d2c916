package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in a new coroutine on the main thread, so work finished on a worker thread (such as
 * AdvertisingIdTask's lookups) reaches its listeners on the UI side.
 */
fun launchTask(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(Dispatchers.Main).launch(block = block)
