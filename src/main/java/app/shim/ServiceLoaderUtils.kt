/*
 * Offers an iterator, in the manner of ServiceLoader, over one freshly built ServiceProviderImpl,
 * plus StringBuilder helpers that pass their marked text through AppHelper.removeMarkers before
 * appending it.
 */
package app.shim

import app.spi.ServiceProvider
import app.spiimpl.ServiceProviderImpl
import app.text.AppHelper
import app.user.UserManager
import java.util.ServiceConfigurationError

/** Static helpers for loading the bundled service provider and building strings. */
object ServiceLoaderUtils {

    @JvmStatic
    fun loadServices(): Iterator<ServiceProvider> = try {
        val instance: ServiceProvider = ServiceProviderImpl()
        listOf(instance).iterator()
    } catch (e: Throwable) {
        // Any failure while building the provider is rethrown as ServiceConfigurationError,
        // keeping the original message and cause.
        throw ServiceConfigurationError(e.message, e)
    }

    @JvmStatic
    fun appendQuoted(parts: StringBuilder, digit: Int?, prefix: String) {
        // A null digit appends the text null.
        parts.append(digit)
        parts.append(AppHelper.removeMarkers(prefix))
    }

    @JvmStatic
    fun buildLabel(prefix: String, parts: StringBuilder, separator: String, suffix: String): String {
        parts.append(AppHelper.removeMarkers(prefix))
        // separator is appended as given, without removeMarkers; parts is changed in place and its
        // whole content is returned.
        parts.append(separator)
        parts.append(AppHelper.removeMarkers(suffix))
        return parts.toString()
    }

    @JvmStatic
    fun matchesName(instance: UserManager, name: String?): Boolean =
        name == UserManager.getUid()
}
