package app

import com.alnera.video.vibe.DatingApplication

/**
 * Told when a cloud config fetch ends; hands the result to the application's post-config start-up.
 */
class ConfigCallback(private val application: DatingApplication) {
    fun onFetched(success: Boolean) {
        DatingApplication.onConfigFetched(application, success)
    }
}
