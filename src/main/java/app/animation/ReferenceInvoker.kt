/*
 * Adapter that lets an InputQueue serve as an (Interval) -> Unit callback, adding each interval it
 * receives to the queue unchanged.
 */
package app.animation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.IntervalList
import compare.InputQueue

/**
 * Passes each item on to [InputQueue.add].
 */
@OptIn(ExperimentalFoundationApi::class)
internal class ReferenceInvoker(private val messageThrottler: InputQueue) :
        (IntervalList.Interval<*>) -> Unit {

    override fun invoke(item: IntervalList.Interval<*>) {
        messageThrottler.add(item)
    }
}
