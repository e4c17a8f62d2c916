/*
 * Stores two string lists as JSON in their own preference store, each list paired with its load
 * timestamp under a separate key. Each save writes the list first and the timestamp second, as two
 * separate puts. Nothing in this object reads the lists back.
 */
package app.settings.store

import app.json2.JsonUtil
import app.prefs.PrefsFactory
import app.prefs.PreferenceStore
import app.text.AppHelper
import java.util.ArrayList

object ChatListCache {
    /**
     * The store is created on first call, and a null from the factory fails this cast.
     */
    fun getPrefs() = prefsLazy.value as PreferenceStore
    private val prefsLazy: Lazy<PreferenceStore?> =
        lazy { PrefsFactory.getPreference(AppHelper.removeMarkers("anc(hor"), false) }

    fun saveTopChatList(loadTs: Long, topChatList: ArrayList<String>) {
        getPrefs().putString(AppHelper.removeMarkers("t_c(hat)_li*st"), JsonUtil.toJson(topChatList))
        getPrefs().putLong(loadTs,AppHelper.removeMarkers("las(t_t)_ti*me"))
    }
    fun saveVideoChatList(loadTs: Long, videoChatList: ArrayList<String>) {
        getPrefs().putString(AppHelper.removeMarkers("v_c(hat)_li*st"), JsonUtil.toJson(videoChatList))
        getPrefs().putLong(loadTs,AppHelper.removeMarkers("las(t_v)_ti*me"))
    }

}
