/*
 * Asks the server to flip the bag page's auto-match setting, sending the opposite of the view
 * model's current flag. Returned data goes to AutoWearToggler and errors to PackageUpdateLogger.
 */
package ui.click

import app.bag.actions.AutoMatchViewModel
import app.bag.actions.AutoWearToggler
import app.bag.actions.PackageUpdateLogger
import app.net.createBufferedFlow
import app.game.ui.tabs.BagTabsFragment
import app.live.service.LiveApi
import app.text.AppHelper
import app.viewmodel2.StateHolder
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.viewModelScope

/**
 * Sends the opposite of the current switch state to the server and collects the
 * response in the view model's scope.
 */
@Suppress("unused")
class ToggleStateAction(@JvmField val state: BagTabsFragment) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val fragment = state
        val vm = fragment.viewModelLazy.value as AutoMatchViewModel
        // For example, when autoMatchEnabled is true the request asks for "off".
        val value = AppHelper.removeMarkers(if (vm.autoMatchEnabled) "off" else "on")

        val flow = LiveApi.getLiveRoomService().updatePackageConfig(value).createBufferedFlow()

        flow.dataLiveData.observe(null, AutoWearToggler(vm))
        flow.errorLiveData.observe(null, PackageUpdateLogger)

        // Collection runs in viewModelScope, so it is cancelled when the view model is cleared.
        // The null-owner LiveData observers are attached before this call.
        StateHolder.collectIn(flow, vm.viewModelScope)
    }
}
