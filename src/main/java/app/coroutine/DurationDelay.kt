@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("DurationDelay")

package app.coroutine

import kotlin.time.Duration

/**
 * kotlinx.coroutines' delay(Duration) takes an inline class, so its JVM name is mangled and Java
 * cannot write it. The Java continuations hold a Duration as its raw long (what toDuration hands
 * them) and suspend on it through here.
 */
suspend fun delay(rawDuration: Long) = kotlinx.coroutines.delay(Duration(rawDuration))

/** The raw long of [duration], the form the Java continuations take it in (as delay above). */
fun rawOf(duration: Duration): Long = duration.rawValue
