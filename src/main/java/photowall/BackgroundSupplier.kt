package photowall

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Lambda

class BackgroundSupplier(@JvmField val owner: PhotoWallFragment) : Lambda<RecyclerView?>(0), Function0<RecyclerView?> {
    override fun invoke(): RecyclerView? {
        // The view is read on each call, so the current reference is returned rather than one
        // captured at construction.
        return owner.photoRecyclerView
    }
}
