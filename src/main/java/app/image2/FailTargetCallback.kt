package app.image2

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target
import na3.EW
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class FailTargetCallback constructor(private val request: EW<*>, private val target: Target<*>) : Lambda<Unit>(1), Function1<Drawable, Unit> {
    override operator fun invoke(drawable: Drawable) {
        // Unlike ClearTargetCallback, a true n0() drops the drawable instead of clearing the
        // target.
        if (!this.request.n0()) {
            this.target.onLoadFailed(drawable)
        }
    }
}
