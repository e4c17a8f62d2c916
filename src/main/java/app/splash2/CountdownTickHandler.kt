/*
 * Takes each countdown value, puts it into the skip label and stores how much of the show time has
 * passed.
 */
package app.splash2

import app.game.ui.SplashActivity
import app.splash.SplashScreen
import app.text.AppHelper
import kotlin.jvm.internal.Lambda

class CountdownTickHandler(val viewModel: SplashActivity, val config: SplashScreen) : Lambda<Unit>(1), (Number) -> Unit {
    override fun invoke(number: Number) {
        val countdown = number.toInt()
        // skipView is asserted non-null, so a tick that arrives after the view is cleared throws.
        viewModel.skipView!!.text = AppHelper.decode("Ski(p(") + countdown + ")"
        // The elapsed count is show_time minus the remaining value. With show_time 5 and countdown
        // 3, retryCount becomes 2, which the skip and click handlers later log.
        viewModel.retryCount = config.show_time.toInt() - countdown
    }
}
