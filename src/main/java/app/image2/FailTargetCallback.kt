package app.image2

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.SingleRequest
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class FailTargetCallback constructor(private val request: SingleRequest<*>, private val target: Target<*>) : Lambda<Unit>(1), Function1<Drawable, Unit> {
    override operator fun invoke(drawable: Drawable) {
        // Unlike ClearTargetCallback, a true isCleared drops the drawable instead of clearing the
        // target.
        if (!this.request.isCleared) {
            this.target.onLoadFailed(drawable)
        }
    }
}
