package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

/**
 * The coroutine scope of the fragment's view lifecycle, or null while the fragment has no view.
 */
fun Fragment.lifecycleScopeOrNull(): LifecycleCoroutineScope? = viewLifecycleOwnerLiveData.value?.lifecycleScope
