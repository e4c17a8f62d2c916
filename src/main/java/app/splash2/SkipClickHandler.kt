/*
 * Handles a skip click. It calls processLogin(0), then logs a skip event with the splash id and
 * the elapsed count kept by the countdown handler.
 */
package app.splash2

import android.view.View
import app.analytics3.EventTracker
import app.game.ui.SplashActivity
import app.text.AppHelper
import kotlin.jvm.internal.Lambda

class SkipClickHandler(val viewModel: SplashActivity) : Lambda<Unit>(1), (View?) -> Unit {
    override fun invoke(view: View?) {
        viewModel.processLogin(0L)
        // A missing splashInfo is logged as the text "null", because a null id still goes through
        // toString.
        EventTracker.logSplashScreen(AppHelper.decode("ski(p"), viewModel.splashInfo?.id.toString(), viewModel.retryCount.toString())
    }
}
