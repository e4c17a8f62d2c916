/*
 * Wraps one account preference store, opened lazily by each instance, and reads the token, ids,
 * flags and coin balance from it. Several members are aliases. prefs(), preferences() and edit()
 * all return the same store, and coins, coins(), coinCount() and getCoinBalance() all return
 * balance.
 */
package app.settings.store

import app.prefs.BooleanPreference
import app.prefs.PrefsFactory
import app.prefs.PreferenceStore
import app.prefs.StringPreference
import app.text.AppHelper

class UserSession {
    val prefs: PreferenceStore get() = prefsLazy.value as PreferenceStore

    private val prefsLazy = lazy {
        PrefsFactory
            .getPreference(AppHelper.removeMarkers("use(r_a)cco*unt"), false)
    }

    /**
     * This initializer opens the store as soon as the object is built. It works only because
     * prefsLazy is declared above it, and initializers run in declaration order.
     */
    val userInfoStore = StringPreference(
        prefs, AppHelper.removeMarkers("use(r_i)nfo")
    )
    /**
     * This reads a different key from getAccessToken, so the two can hold different values.
     */
    val token: String get() {
        return prefs.getString(AppHelper.removeMarkers("tok(en"),AppHelper.removeMarkers(""))
    }



    /**
     * This is also built eagerly, on the same already-opened store.
     */
    val purchaseKeyStore = BooleanPreference(
        prefs,
        AppHelper.removeMarkers("key(_is)_re*pur+cha,se_-use.r")
    )
    /**
     * Returns 0 when nothing is stored.
     */
    val displayUserCount: Int get() {
        return prefs.getInt(AppHelper.removeMarkers("dis(pla)y_u*ser+_co,ins"), 0)
    }

    // Reads and writes of the same store under the names other callers use.

    fun prefs(): PreferenceStore = prefs

    fun preferences(): PreferenceStore = prefs

    /**
     * This starts no separate edit session. It returns the same store as prefs.
     */
    fun edit(): PreferenceStore = prefs

    fun getAccessToken(): String {
        return prefs.getString(AppHelper.removeMarkers("key(_ac)ces*s_t+oke,n"), AppHelper.removeMarkers(""))
    }

    fun getUserId(): String {
        return prefs.getString(AppHelper.removeMarkers("uid"), AppHelper.removeMarkers(""))
    }

    /** The stored coin balance; 0 when nothing is stored. */
    val balance: Int get() {
        return prefs.getInt(AppHelper.removeMarkers("use(r_c)oin*s"), 0)
    }

    val coins: Int get() = balance

    fun coins(): Int = balance

    fun coinCount(): Int = balance

    fun getCoinBalance(): Int = balance
}
