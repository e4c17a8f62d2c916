package lifecycleutils

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

/**
 * Finds the LifecycleOwner behind a Context: the context itself when it is one, else the first
 * owner found by unwrapping ContextWrapper base contexts; null when there is none.
 */
object LifecycleOwners {
    @JvmStatic
    fun find(context: Context?): LifecycleOwner? {
        var current = context
        while (current != null) {
            if (current is LifecycleOwner) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
