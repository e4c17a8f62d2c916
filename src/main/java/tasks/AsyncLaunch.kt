package tasks

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] on the main thread (immediately when already there) in the application-wide scope,
 * as app.dialog5.CommonDialogUtils.launchAsyncWithAuth does for Java callers.
 */
@OptIn(DelicateCoroutinesApi::class)
fun launchAsyncWithAuth(block: suspend CoroutineScope.() -> Unit) {
    GlobalScope.launch(Dispatchers.Main.immediate, block = block)
}

/**
 * Runs [block] on the default background dispatcher in the application-wide scope, as
 * app.dialog5.CommonDialogUtils.launchAsync does for Java callers.
 */
@OptIn(DelicateCoroutinesApi::class)
fun launchAsync(block: suspend CoroutineScope.() -> Unit) {
    GlobalScope.launch(Dispatchers.Default, block = block)
}
