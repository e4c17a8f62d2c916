package app.lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * The coroutine scope bound to a LifecycleOwner's lifecycle (androidx lifecycleScope), under the names the callers use.
 */
object LifecycleScopes {
    @JvmStatic
    fun toLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun of(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun get(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}
