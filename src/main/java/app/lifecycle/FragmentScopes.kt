package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The coroutine scope of a Fragment's view lifecycle, or null while the fragment has no view, under the names the callers use.
 */
object FragmentScopes {
    @JvmStatic
    fun viewScope(fragment: Fragment): LifecycleCoroutineScope? = fragment.lifecycleScopeOrNull()

    @JvmStatic
    fun safeScope(fragment: Fragment): LifecycleCoroutineScope? = viewScope(fragment)

    @JvmStatic
    fun viewScopeOrNull(fragment: Fragment): LifecycleCoroutineScope? = viewScope(fragment)

    @JvmStatic
    fun findScope(fragment: Fragment): LifecycleCoroutineScope? = viewScope(fragment)
}
