@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("ChannelSend")

package app.coroutine

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel

/*
 * kotlinx's SendChannel.trySend answers the inline class ChannelResult, so its JVM name (trySend-JP2dKIU)
 * and ChannelResult's exceptionOrNull-impl are mangled names Java cannot write. The Java observers that
 * offer to a channel go through these two, holding the result as its raw value (a ChannelResult.Failed
 * for a failure or a closed channel).
 */

/** Offers [element] to [channel] without suspending; the raw result, as trySend-JP2dKIU returns it. */
fun trySend(channel: SendChannel<Any?>, element: Any?): Any? = channel.trySend(element).holder

/** The cause of a raw channel [result] (a closed channel's), or null, as exceptionOrNull-impl does. */
@JvmName("exceptionOrNull") // ResultBox.kt holds the package's exceptionOrNull(Any?) for kotlin.Result
fun channelExceptionOrNull(result: Any?): Throwable? = ChannelResult<Any?>(result).exceptionOrNull()
