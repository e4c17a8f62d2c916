package app.viewmodel2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

/** Starts collecting the request's flow in [scope] now; results go to its store and listeners. */
fun <T> FlowViewModel<T>.startIn(scope: CoroutineScope): FlowViewModel<T> =
    collectOn(scope, CoroutineStart.DEFAULT)
