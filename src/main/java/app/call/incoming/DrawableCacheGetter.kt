/*
 * Predicate over a drawable that ignores its argument and returns whether CallStateTracker
 * currently has avChatActive set.
 */
package app.call.incoming

import android.graphics.drawable.Drawable
import app.call3.CallStateTracker

object DrawableCacheGetter : (Drawable?) -> Boolean {
    override fun invoke(bitmap: Drawable?): Boolean {
        return CallStateTracker.instance.avChatActive.get()
    }
}
