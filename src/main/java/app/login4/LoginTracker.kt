/*
 * Turns login outcomes from phone, third-party, fast and guest flows into log lines and listener
 * callbacks. Each report method logs under the same tag string, then passes a numeric login type
 * to notifyLoginSuccess or notifyLoginFailed. Those two methods call onLogin or onThirdLogin on a
 * copy of ThirdLoginManager's listener list. Success callbacks read the user from CurrentUser, so
 * that user has to be set before a success is reported. reportActionLogin is separate: it fills
 * and sends a ReportBuilder looked up through ServiceLocator.
 */
package app.login4

import app.audio2.Logger
import app.audio2.Logs
import app.di3.ServiceLocator
import app.format.ErrorLogHelper2
import app.login3.ThirdLoginManager
import app.statistics.ReportBuilder
import app.text.AppHelper
import app.tracking.EventReporter
import app.user.UserManager
import com.alnera.ext.model.ThirdInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.Job
import session.CurrentUser

/**
 * Login analytics and result routing.
 */
class LoginTracker {
    var session: Job? = null
    var enabled: Boolean = false

    /**
     * Reports login type 1 with the flag true. The isInternational value goes into the listener's
     * isNew slot and scene goes into its errMsg slot.
     */
    fun reportPhoneLoginSuccess(isInternational: Boolean, scene: String?) {
        Logs.logMessage(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("onP(hon)eLo*gin+Suc, ->- "))
        notifyLoginSuccess(1, true, isInternational, CurrentUser.Singleton.instance.userInfo, scene)
    }

    /**
     * Also type 1 with the flag true, while reportPhoneBindFailed passes false for the same type.
     * No ThirdInfo is attached.
     */
    fun reportPhoneLoginFailed(code: Int, message: String, scene: String?) {
        Logs.logMessage(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), ErrorLogHelper2.formatStatus("onP(hon)eLo*gin+Fai,l --> s.tat/us:", StringBuilder(), code, ", m(sg:", message))
        notifyLoginFailed(1, true, code, message, null, scene)
    }

    fun reportPhoneBindFailed(code: Int, message: String) {
        Logger.info(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), ErrorLogHelper2.formatStatus("onP(hon)eBi*ndF+ail, ->- st.atu/s:", StringBuilder(), code, ", m(sg:", message))
        // This method has no scene parameter, so the last argument is a constant built by
        // AppHelper.removeMarkers.
        notifyLoginFailed(1, false, code, message, null, AppHelper.removeMarkers(""))
    }

    fun reportThirdLoginSuccess(identity: String, isNew: Boolean, scene: String?, status: Int) {
        Logs.logMessage(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("onT(hir)dLo*gin+Suc, ->- , .ide/nti0ty:") + identity)
        // The event report runs before the identity is matched. It is therefore sent even when the
        // identity matches neither provider string and no listener is told.
        EventReporter.reportThirdLoginSuccess(status, scene)
        // One identity string maps to type 2 and the other to type 3. Any other identity gives no
        // callback.
        when {
            identity == AppHelper.removeMarkers("fac(ebo)ok") ->
                notifyLoginSuccess(2, true, isNew, CurrentUser.Singleton.instance.userInfo, scene)
            identity == AppHelper.removeMarkers("goo(gle") ->
                notifyLoginSuccess(3, true, isNew, CurrentUser.Singleton.instance.userInfo, scene)
        }
    }

    fun reportThirdLoginFailed(code: Int, message: String?, identity: String, thirdInfo: ThirdInfo?, scene: String?) {
        Logs.logMessage(
            AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"),
            AppHelper.removeMarkers("onT(hir)dLo*gin+Fai,l --> s.tat/us:") + code + AppHelper.removeMarkers(", m(sg:") + message + AppHelper.removeMarkers(", i(den)tit*y:") + identity
        )
        // Uses the same identity-to-type mapping as reportThirdLoginSuccess. A null message is
        // passed on unchanged, and string concatenation above writes it into the log as null.
        when {
            identity == AppHelper.removeMarkers("fac(ebo)ok") -> notifyLoginFailed(2, true, code, message, thirdInfo, scene)
            identity == AppHelper.removeMarkers("goo(gle") -> notifyLoginFailed(3, true, code, message, thirdInfo, scene)
        }
    }

    /**
     * Type 4 with the flag false. The code and message go to listeners, but the log line above
     * omits them.
     */
    fun reportFastLoginFailed(code: Int, message: String, scene: String?) {
        Logger.info(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("onF(ast)Log*inF+ail,ed --> "))
        notifyLoginFailed(4, false, code, message, null, scene)
    }

    /**
     * Type 0. The status string fills the errMsg slot, where the other methods pass the scene.
     */
    fun reportGuestLoginFailed(code: Int, message: String, status: String) {
        Logs.logMessage(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), ErrorLogHelper2.formatStatus("onG(ues)tLo*gin+Fai,l --> s.tat/us:", StringBuilder(), code, ", m(sg:", message))
        notifyLoginFailed(0, true, code, message, null, status)
    }

    /**
     * Returns null when the exception carries no message.
     */
    fun exceptionMessage(e: Exception): String? = e.message

    /**
     * Sends one report with three fields. The first is the given user's uid, or a fallback
     * constant when userInfo or its uid is null. The second is UserManager.getUid(), held as
     * languageId, and the third is scene as the sub-action.
     */
    fun reportActionLogin(userInfo: UserInfo?, scene: String) {
        val key = AppHelper.removeMarkers("act(ion)_lo*gin")
        val useridKey = AppHelper.removeMarkers("use(r_i)d")
        val localUserId = AppHelper.removeMarkers("loc(al_)use*r_i+d")
        val actionKey = AppHelper.removeMarkers("sub(_ac)tio*n")
        val uid = userInfo?.uid
        val userId = uid ?: AppHelper.removeMarkers("")
        val languageId = UserManager.getUid()
        // The unchecked cast throws ClassCastException if the looked-up object is not a
        // ReportBuilder.
        val reportBuilder = ServiceLocator.lookup(key) as ReportBuilder
        reportBuilder.put(useridKey, userId)
        reportBuilder.put(localUserId, languageId)
        reportBuilder.put(actionKey, scene)
        reportBuilder.send()
    }

    companion object {
        /**
         * The listeners are copied first, so a listener that adds or removes itself during onLogin
         * does not change the list being iterated. With none registered, nothing is called. Static,
         * as the account switch and the fast, guest and third-party login tasks call it.
         */
        @JvmStatic
        fun notifyLoginSuccess(type: Int, isSuccess: Boolean, isNew: Boolean, userInfo: UserInfo?, errMsg: String?) {
            val snapshot = ArrayList(ThirdLoginManager.getInstance().getListeners())
            if (snapshot.isEmpty()) return
            for (listener in snapshot) {
                listener.onLogin(type, isSuccess, isNew, userInfo, errMsg)
            }
        }
    }

    /**
     * Follows the same copy-then-iterate pattern as notifyLoginSuccess, but calls onThirdLogin
     * with the code, message and optional ThirdInfo. Being private, it is reached only through
     * this class's report methods.
     */
    private fun notifyLoginFailed(type: Int, isSuccess: Boolean, code: Int, message: String?, thirdInfo: ThirdInfo?, errMsg: String?) {
        val snapshot = ArrayList(ThirdLoginManager.getInstance().getListeners())
        if (snapshot.isEmpty()) return
        for (listener in snapshot) {
            listener.onThirdLogin(type, isSuccess, code, message, thirdInfo, errMsg)
        }
    }
}
