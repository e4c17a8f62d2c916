package service.settings

import app.api4.ApplicationProvider
import app.locator.getService
import com.alnera.lib.ralratia.RalraTia

/**
 * Holds the settings service resolved from the application's [SettingsProvider].
 */
object SettingsHolder {

    /**
     * Lazily resolved on first access.
     */
    val lazyInstance = lazy {
        // Runs once under the default synchronized lazy; a lookup that throws is retried on the
        // next access.
        RalraTia.service<ApplicationProvider>()
            .application
            .getService(SettingsProvider::class.java)
            .dbHandler
    }
}
