package app.game

import app.settings.store.AppSettings

/**
 * The wait a social game's resource preload passes on (SocialGameController uses it unless a VPN is
 * on, when it passes 0). Read once, on first use, from the app's common preference store under
 * "game_preload_delay"; no stored value means 0.
 */
object PreloadDelay {
    val lazyDelay: Lazy<Int> = lazy { AppSettings.getPrefs().getInt("game_preload_delay", 0) }
}
