package app.scope

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * The coroutine scope tied to a lifecycle owner: work started in it ends when the owner is destroyed.
 */
object ScopeUtils {
    /** The owner's scope; without an owner, the scope of the whole app process. */
    @JvmStatic
    fun scopeOf(owner: LifecycleOwner?): LifecycleCoroutineScope =
        (owner ?: ProcessLifecycleOwner.get()).lifecycleScope

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner?): LifecycleCoroutineScope = scopeOf(owner)
}
