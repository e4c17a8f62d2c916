package util

import app.audio2.ActivityTracker

/**
 * Whether the app is in the foreground; a change is handed to [ActivityTracker].
 */
object AppVisibility {
    @JvmStatic
    fun update(visible: Boolean) {
        if (ActivityTracker.isAppForeground != visible) {
            ActivityTracker.isAppForeground = visible
            ActivityTracker.onAppVisibilityChanged(visible)
        }
    }
}
