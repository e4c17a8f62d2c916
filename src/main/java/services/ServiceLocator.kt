package services

import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia

/**
 * Looks up a service implementation through RalraTia under the default name; a service without an
 * implementation is an error. The implementations come from RalraTia's GeneratedRegistrations table.
 */
object ServiceLocator {
    @JvmStatic
    fun <T> get(serviceClass: Class<T>): T =
        RalraTia.get().find(serviceClass)
            ?: throw IllegalStateException(
                AppHelper.removeMarkers("Nee(d i)mpl* ") + serviceClass.canonicalName + AppHelper.removeMarkers(" in(ter)fac*e")
            )
}
