/*
 * A zero-argument callback that returns the owner fragment's photo recycler view, read again on
 * each call.
 */
package photowall

import kotlin.jvm.internal.Lambda

class BackgroundSupplier(@JvmField val owner: PhotoWallFragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return owner.photoRecyclerView
    }
}
