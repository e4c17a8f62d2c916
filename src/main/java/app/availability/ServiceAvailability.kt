package app.availability

import app.upload3.StoreUtils

/**
 * Whether Google Play services can serve Google sign-in on this device. The login screen refreshes
 * the check when it is built and hides its Google button while the service is not enabled.
 */
object ServiceAvailability {

    private val service = PlayServices()

    @JvmStatic
    fun getService(): PlayServices = service

    /** Holds the result of the last Play services check; false until [refresh] has run. */
    class PlayServices {
        @Volatile
        private var enabled = false

        /** Asks Play services again (StoreUtils counts only a success result as available). */
        fun refresh() {
            enabled = StoreUtils.isPlayServicesAvailable()
        }

        fun isEnabled(): Boolean = enabled
    }
}
