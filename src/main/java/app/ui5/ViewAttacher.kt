/*
 * Provides helpers to move a view under a chosen parent and to get an activity's decor view as a
 * FrameLayout.
 */
package app.ui5

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

object ViewAttacher {

    @JvmStatic
    fun attachView(parent: ViewGroup, child: View?, params: ViewGroup.LayoutParams?) {
        if (child == null) return

        val currentParent = child.parent
        // Already under this parent, so nothing is removed or re-added.
        if (currentParent == parent) return

        // A view may have only one parent, and addView throws if it still has one.
        if (currentParent is ViewGroup) {
            currentParent.removeView(child)
        }

        if (params != null) {
            parent.addView(child, params)
        } else {
            parent.addView(child)
        }
    }

    @JvmStatic
    fun getDecorLayout(activity: Activity): FrameLayout? {
        // Returns null when the decor view is not a FrameLayout or when reading it throws.
        return try {
            activity.window.decorView as? FrameLayout
        } catch (e: Exception) {
            null
        }
    }
}
