/*
 * A property delegate that finds a child view by viewId under a root supplied on each read. It
 * calls findViewById again only when the supplied root changes.
 */
package app.audio2

import android.view.View
import kotlin.reflect.KProperty

/**
 * 按 viewId 查找子 View 的委托，根 View 不变时复用查找结果
 */
class LazyViewFinder<T : View>(
    private val viewId: Int,
    private val viewSupplier: () -> View?
) {
    private var cachedView: View? = null
    private var cachedTypedView: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        val currentView = viewSupplier()

        // Clearing both caches here means the next non-null root is always looked up again, even
        // if it equals the old one.
        if (currentView == null) {
            // view 不存在，清除缓存
            cachedView = null
            cachedTypedView = null
            return null
        }

        // The first read, or any root unequal to the cached one, triggers a fresh lookup, and its
        // result is cached.
        if (cachedView != currentView) {
            // view 变化了，重新查找
            cachedView = currentView
            @Suppress("UNCHECKED_CAST")
            cachedTypedView = currentView.findViewById(viewId) as? T
        }

        // This is null when the current root has no view with viewId.
        return cachedTypedView
    }
}
