@file:JvmName("FlowCatch")

package app.coroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * kotlinx.coroutines' Flow.catch under a name Java can write (catch is a Java keyword): the Java
 * view models and loaders that hand upstream errors to a handler call this.
 */
fun <T> catchErrors(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = flow.catch(action)
