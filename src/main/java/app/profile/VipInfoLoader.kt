/*
 * Suspends to fetch the first result from the current call settings. Only a Success result updates
 * the VIP card, and every other result is ignored.
 */
package app.profile

import app.call.flow.CallSettingsHolder
import app.result.Success
import app.reward3.GemClaimInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipInfoLoader (
    private val meFragment: MeFragment
) {
    suspend fun load() {
        val result = CallSettingsHolder.settings.value.fetchFirst()
        if (result is Success<*>) {
            // The success value is cast to GemClaimInfo without a check, so any other type throws
            // here.
            val gemInfo = result.value as GemClaimInfo
            // Binding touches the fragment's views, so it runs on Dispatchers.Main.
            withContext(Dispatchers.Main) {
                VipCardBinder(gemInfo, meFragment).bind()
            }
        }
    }
}
