/*
 * After waiting delayMillis, compares the current session and device ids from DeviceInfo2 with the
 * values last saved in preferences, then routes the activity. A logged-in user whose token is not
 * invalidated goes either to the anchor path or to NavigateAfterLoginAction. Anyone else gets the
 * LoginService flow with a listener attached. In every case the current ids are then saved and a
 * check event carrying the previous ids and the device-change flag is dispatched. Runs as a
 * coroutine body, so the delay suspends rather than blocks.
 */
package app.vipcard

import app.user.UserManager as SPInfo
import app.logging.AuthInterceptor as TokenManager
import androidx.activity.ComponentActivity
import app.audio2.AppLogger
import ui.popup2.CommonUtils as Scopes
import app.api4.DeviceInfo2
import app.locator.Services
import app.analytics2.EventRecord as AnalyticsEvent
import app.crash.launch.TextBuilders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.login6.LoginService
import report.EventDispatcher
import app.locator.Services as BSMarkerAware
import app.text.StringDecoder

class LoginCoroutine(
    private val delayMillis: Long,
    private val loginHelper: LoginHelper,
    private val activity: ComponentActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        val helper = loginHelper
        val sid = Services.requireService(DeviceInfo2::class.java).sessionId
        val store = SPInfo.store
        // The saved values are read before they are overwritten at the end of invoke, so the event
        // can still report the previous ids.
        val curSid = store.prefs.getString(StringDecoder.removeMarkers("key(_cu)r_s*id"), StringDecoder.removeMarkers(""))
        AppLogger.log(StringDecoder.removeMarkers("Log(inL)ogi*c"), TextBuilders.appendLabeled("sid(=", StringBuilder(), sid, ",la(stS)id=", curSid))
        val accountService = Services.requireService(DeviceInfo2::class.java).deviceId
        val curDid = store.prefs.getString(StringDecoder.removeMarkers("key(_cu)r_d*id"), StringDecoder.removeMarkers(""))
        AppLogger.log(StringDecoder.removeMarkers("Log(inL)ogi*c"), TextBuilders.appendLabeled("did(=", StringBuilder(), accountService, ",la(stD)id=", curDid))
        // True only when a device id was stored earlier and differs from the current one. It is
        // sent in the check event and passed to NavigateAfterLoginAction.
        val z = accountService != curDid && curDid != ""
        val isLogin = SPInfo.isLoggedIn()
        val k = this.activity
        if (isLogin && !TokenManager.tokenInvalidated.get()) {
            // An anchor whose stored int under this key is not 1 (a missing value counts as 0)
            // goes to LoginHelper.signer with false. Every other logged-in user gets
            // NavigateAfterLoginAction launched in the activity's lifecycle scope.
            if (SPInfo.isAnchorRole() && store.prefs.getInt(StringDecoder.removeMarkers("use(r_i)s_c*omp+let,e_i-nfo"), 0) != 1) {
                LoginHelper.signer(k, false)
            } else {
                Scopes.lifecycleScopeOf(k).launch(block = NavigateAfterLoginAction(z, helper, k, null) as suspend CoroutineScope.() -> Unit)
            }
        } else {
            val z3 = StringDecoder.removeMarkers("")
            val loginService = BSMarkerAware.getService(LoginService::class.java) as LoginService
            loginService.clearListeners()
            loginService.init(k, false)
            val intent = k.intent
            // With no intent, or no such extra, the period passed to LoginService.launch is -1.
            val deletePeriod = if (intent != null) intent.getIntExtra(StringDecoder.removeMarkers("del(ete)_re*gre+t_p,eri-od"), -1) else -1
            loginService.launch(k, z3, deletePeriod, false)
            // The listener is created only the first time this path runs and is kept on the
            // helper, so later runs add the same instance again.
            if (helper.listener == null) {
                helper.listener = LoginListener(loginService, helper, k)
            }
            loginService.addListener(helper.listener)
            store.prefs.putString(StringDecoder.removeMarkers("key(_cu)r_s*id"), sid)
        }
        store.prefs.putString(StringDecoder.removeMarkers("key(_cu)r_s*id"), sid)
        store.prefs.putString(StringDecoder.removeMarkers("key(_cu)r_d*id"), accountService)
        val build = AnalyticsEvent(StringDecoder.removeMarkers("che(ck_)log*in"))
        build.putParam(StringDecoder.removeMarkers("is_(ins)tal*l"), z.toString())
        build.putParam(StringDecoder.removeMarkers("las(t_s)id"), curSid)
        build.putParam(StringDecoder.removeMarkers("las(t_d)id"), curDid)
        EventDispatcher.dispatchWithDefaults(build, false, 3)
    }
}
