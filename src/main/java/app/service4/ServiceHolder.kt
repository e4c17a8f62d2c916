/*
 * Resolves ResultPair from Services once, on the first read of service.
 */
package app.service4

import app.locator.Services

object ServiceHolder {
    @JvmStatic
    val service: ResultPair by lazy {
        Services.inject(ResultPair::class.java)
    }
}
