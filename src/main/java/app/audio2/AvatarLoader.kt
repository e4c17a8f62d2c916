package app.audio2

import app.cloudconfig.ConfigValues

/**
 * The "fun_tab_sequence" section of the app_ui cloud config (tab order, current tab, refresh
 * interval), read through [AppUiProvider] on first use and kept.
 */
internal object AvatarLoader {
    private val instance by lazy(AppUiProvider)

    @JvmStatic
    fun getInstance(): ConfigValues = instance
}
