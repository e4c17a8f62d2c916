/*
 * Opens a popup config's deeplink in a web dialog over the owner's context, with the path appended
 * directly to the API service's base URL.
 */
package app.liveroom.ui

import app.jsbridge.ApiServiceLocator
import app.live.model.RankPopupConfig
import app.live3.WebDialogHost
import app.locator.ResourceHelper

class ShareUrlOpener(val owner: FloatScreenController) : (RankPopupConfig) -> Unit {
    override fun invoke(config: RankPopupConfig) {
        val webDialogHost = ResourceHelper.requireService(WebDialogHost::class.java)
        webDialogHost.showWebDialog(
            owner.context,
            ApiServiceLocator.service.getBaseUrl() + config.deeplink
        )
    }
}
