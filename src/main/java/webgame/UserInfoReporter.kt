/*
 * Copies the launch request's engine and user fields into one ordered map. It then pushes that map
 * as attributes to the in-process ServiceRouter and, when one is connected, to the main-process
 * service. Each invoke builds a fresh map from the request's current fields.
 */
package webgame

import com.alnera.lib.game.engine.web.H5GameView
import app.ipc.dispatch.ServiceRouter
import app.service6.MainServiceConnection
import app.loader.GameLaunchParams
import app.text.AppHelper

class UserInfoReporter(private val view: H5GameView, private val request: GameLaunchParams): Function0<Unit> {

    override fun invoke() {
        val custom = request.user
        val service = MainServiceConnection.instance
        // linkedMapOf keeps insertion order, so anything that iterates the map sees the keys in
        // the order written here.
        val requestData = linkedMapOf(
            AppHelper.removeMarkers("gam(eId") to request.engine.id,
            AppHelper.removeMarkers("roo(mId") to request.engine.label,
            AppHelper.removeMarkers("use(rNa)me") to custom.userName,
            AppHelper.removeMarkers("ava(tar)Url") to custom.avatarUrl,
            AppHelper.removeMarkers("ext(ens)ion") to custom.extension,
            AppHelper.removeMarkers("uid") to custom.uid,
            AppHelper.removeMarkers("tok(en") to custom.token,
        )
        // Pushes the user data to the router and, when present, to the main-process listener.
        ServiceRouter.instance.setAttributes(requestData)
        // When service is null, the ?. call skips the main-process update, while the router above
        // has already been updated.
        service.service?.setAttributes(requestData)
    }
}
