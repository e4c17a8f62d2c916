/*
 * A property delegate that finds a view by id in the owning Fragment's view and caches it until
 * that root view changes.
 */
package app.audio2

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class FragmentViewDelegate<T : View>(
    private val viewId: Int
) {
    private var cachedRootView: View? = null
    private var cachedView: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        val view = (thisRef as Fragment).view
        if (view == null) {
            cachedRootView = null
            cachedView = null
        } else if (cachedRootView != view) {
            cachedRootView = view
            cachedView = view.findViewById(viewId)
        }
        return cachedView
    }
}
