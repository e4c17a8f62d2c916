/*
 * Lazily obtains one RequestFactory through ServiceFactory on first lookup, then builds
 * ParamsBuilder requests from names.
 */
package app.di3

import app.api4.ParamsBuilder
import app.api4.RequestFactory

object ServiceLocator {
    val serviceHolder = lazy(ServiceFactory)

    @JvmStatic
    fun lookup(name: String): ParamsBuilder {
        return (serviceHolder.value as RequestFactory).createSimpleRequest(name)
    }
}
