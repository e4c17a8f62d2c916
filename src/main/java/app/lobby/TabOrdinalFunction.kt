/*
 * Wraps a PageId so that invoking it returns that tab's ordinal as a Long.
 */
package app.lobby

import app.audio2.PageId
import kotlin.jvm.internal.Lambda

class TabOrdinalFunction(val tab: PageId) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return tab.ordinal.toLong()
    }
}
