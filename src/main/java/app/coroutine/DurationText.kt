@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("DurationText")

package app.coroutine

import kotlin.time.Duration

/**
 * kotlin.time.Duration is an inline class, so its toString takes the raw long under a mangled JVM name
 * (toString-impl) that Java cannot write. The Java continuations that log a Duration they hold as its
 * raw long (what toDuration hands them) format it through here.
 */
fun format(rawDuration: Long): String = Duration(rawDuration).toString()
