package app.audio2

import app.cloudconfig.ConfigValues
import app.text.StringDecoder

/**
 * The "fun_tab_sequence" section of the app_ui cloud config (tab order, current tab, refresh
 * interval), read through [AppUiProvider] on first use and kept.
 */
internal object AvatarLoader {
    @get:JvmName("instanceLazy")
    private val instance by lazy(AppUiProvider)

    @JvmStatic
    fun getInstance(): ConfigValues = instance

    /**
     * The tab an anchor's main screen shows when the config stores no "anchor_current_tab"
     * (AnchorTabProvider): the message page, under the home key MainTabsComponent maps to
     * [PageId.Message].
     */
    object Message {
        @JvmField
        val DEFAULT_SHOW_TAB: String = StringDecoder.decode("mes(sag)e")
    }

    /**
     * The tab an unnamed interviewee's main screen shows when the config stores no "current_tab"
     * (CurrentWallProvider): the image wall, under the home key MainTabsComponent maps to
     * [PageId.ImageWall].
     */
    object ImageWall {
        @JvmField
        val DEFAULT_SHOW_TAB: String = StringDecoder.decode("ima(ge_)wal*l")
    }

    /**
     * The tab a user's main screen shows when the config stores no "current_tab"
     * (CurrentWallProvider): the user's image wall, [PageId.ImageWallMain], the wall tab
     * MainTabsComponent.rebuildTabList gives users. It has no home key of its own, so it goes
     * under the image wall's key, the only one MainTabsComponent's home-key matcher has for a wall
     * of images.
     */
    object ImageWallMain {
        @JvmField
        val DEFAULT_SHOW_TAB: String = StringDecoder.decode("ima(ge_)wal*l")
    }
}
