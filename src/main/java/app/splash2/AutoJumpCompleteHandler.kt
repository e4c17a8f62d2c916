/*
 * Runs when the splash auto-jump ends, for any reason. It always calls processLogin(0), then logs
 * a splash analytics event with the config id and show time, but only if the ending was not a
 * cancellation.
 */
package app.splash2

import app.analytics3.EventTracker
import app.game.ui.SplashActivity
import app.splash.SplashScreen
import app.text.AppHelper
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

class AutoJumpCompleteHandler(val viewModel: SplashActivity, val config: SplashScreen) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        viewModel.processLogin(0L)
        if (throwable !is CancellationException) {
            EventTracker.logSplashScreen(AppHelper.decode("aut(oma)tic*_ju+mp"), config.id.toString(), config.show_time.toString())
        }
    }
}
