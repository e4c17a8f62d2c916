package app.splash2

import app.game.ui.SplashActivity
import app.splash.SplashScreen
import app.upload3.DeepLinkNavigator

/** Default splash-screen jump: opens the splash's jump-rule deep link from the splash activity. */
fun SplashScreen.splashDefaultJump(activity: SplashActivity) {
    // Nothing opens when the rule or its deep link is missing.
    DeepLinkNavigator.navigate(activity, jump_rule?.deeplink)
}
