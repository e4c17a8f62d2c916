/*
 * Declares accessors for five services, with a companion that resolves one implementation through
 * Services.getApplicationService using the app context.
 */
package app.events6

import app.currency.query.CurrencyClient
import app.debug.ViewUtils
import app.solbera.RpcRequest
import app.locator.Services
import app.talvovo.MelraRaRepository
import remote.result.ResultHolder
import translation.TranslationClient

interface ServiceLocator {
    fun getUserService(): ResultHolder
    fun getLogService(): TranslationClient
    fun getConfigService(): MelraRaRepository
    fun getChannelService(): CurrencyClient
    fun getMediaService(): RpcRequest

    companion object ServiceLocatorHolder {
        /**
         * Resolved on the first get() and then cached; the default lazy mode is synchronized, so
         * concurrent first calls share a single lookup.
         */
        private val serviceLazy = lazy {
            Services.getApplicationService(
                ViewUtils.appContext,
                ServiceLocator::class.java
            )
        }

        fun get() = serviceLazy.value
    }
}
