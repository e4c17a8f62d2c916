package app.image2

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.SingleRequest
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ClearTargetCallback constructor(private val request: SingleRequest<*>, private val target: Target<*>) : Lambda<Unit>(1), Function1<Drawable, Unit> {
    override operator fun invoke(drawable: Drawable) {
        // isCleared decides the outcome: true sends the drawable to onLoadCleared, false to
        // onLoadFailed.
        if (!request.isCleared) {
            target.onLoadFailed(drawable)
        } else {
            target.onLoadCleared(drawable)
        }
    }
}
