/*
 * Function object that returns a lazy-layout interval's stored value; the star projection means
 * callers get an untyped result.
 */
package app.animation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.IntervalList

/**
 * Selects the [IntervalList.Interval.value] of an item.
 */
@OptIn(ExperimentalFoundationApi::class)
internal object ActionMessage: (IntervalList.Interval<*>) -> Any? {
    override fun invoke(param: IntervalList.Interval<*>) = param.value
}
