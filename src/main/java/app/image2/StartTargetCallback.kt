/*
 * Invoked with a drawable, it forwards it to the target's onLoadStarted only while the request
 * reports isRunning; otherwise the drawable is dropped.
 */
package app.image2

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.SingleRequest
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class StartTargetCallback constructor(private val request: SingleRequest<*>, private val target: Target<*>) : Lambda<Unit>(1), Function1<Drawable, Unit> {
    override operator fun invoke(drawable: Drawable) {
        if (this.request.isRunning) {
            this.target.onLoadStarted(drawable)
        }
    }
}
