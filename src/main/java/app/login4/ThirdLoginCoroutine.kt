/*
 * Runs one third-party login request and routes the result to LoginTracker. run builds a parameter
 * map from the constructor values, referrer preferences and a client id, then calls
 * LoginAccountApi.thirdLogin. Tracker callbacks and the current-user update happen inside
 * withContext on the main dispatcher. A failure, or a success with no user, ends early after a
 * failure report and an event. Otherwise run sets profile flags and either hands the user to a
 * LoginCompleteTask or stores and reports it directly, followed by a register event and an action
 * log.
 */
package app.login4

import app.api3.LoginAccountApi
import app.audio2.Logger
import app.call3.LoginFlags
import app.lazy.MediaUtils
import app.login5.CountryDefaults
import app.logging.ServiceFactory
import app.prefs.PreferenceStore
import app.settings.store.ReferrerStore
import app.text.AppHelper
import app.tracking.EventReporter
import app.user.UserManager
import android.text.TextUtils
import com.alnera.ext.model.ThirdInfo
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.CurrentUser

/**
 * Third-party login network flow.
 */
internal class ThirdLoginCoroutine(
    private val identity: String,
    private val scene: String?,
    private val loginTracker: LoginTracker,
    private val token: String?,
    private val infoBase64: String?,
    private val thirdInfo: ThirdInfo?
) : suspend (CoroutineScope) -> Unit {

    /** The block ThirdLoginManager launches on its login scope: runs the login flow. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val params = HashMap<String, String>()
        params[AppHelper.removeMarkers("ide(nti)ty_*typ+e")] = identity
        // Only the exact identity "google" sends the token under the first key, and every other
        // identity uses the second key. A null token becomes a constant fallback instead of being
        // left out.
        if (identity == "google") {
            params[AppHelper.removeMarkers("thi(rd_)tok*en")] = token ?: AppHelper.removeMarkers("")
        } else {
            params[AppHelper.removeMarkers("ide(nti)fie*r")] = token ?: AppHelper.removeMarkers("")
        }
        params[AppHelper.removeMarkers("inf(o_j)son*_b6+4")] = infoBase64 ?: AppHelper.removeMarkers("")
        // The referrer source is added only when both the stored campaign value and
        // ReferrerStore.utmSource are non-empty. The stored campaign value itself is never sent.
        val campaign = (ReferrerStore.prefsLazy.value as PreferenceStore).getString(AppHelper.removeMarkers("utm(_co)nte*nt"), AppHelper.removeMarkers(""))
        if (campaign.isNotEmpty() && ReferrerStore.utmSource.isNotEmpty()) {
            params[AppHelper.removeMarkers("utm(_so)urc*e")] = ReferrerStore.utmSource
        }
        // The scene key is left out entirely when scene is null.
        if (scene != null) {
            params[AppHelper.removeMarkers("sce(ne")] = scene
        }
        params[AppHelper.removeMarkers("did(_cl)ien*t")] = LoginFlags.getUserId().orEmpty()
        val result = ServiceFactory.getService(LoginAccountApi::class.java, true, true).thirdLogin(params)
        // On failure the tracker is told on Main first. Status 4501 is then reported through
        // reportThirdLoginSuccess, and any other status through reportOneTapLogin with the message
        // appended.
        if (!result.isSuccess) {
            withContext(Dispatchers.Main) {
                loginTracker.reportThirdLoginFailed(result.status, result.msg, identity, thirdInfo, scene)
            }
            if (result.status != 4501) {
                EventReporter.reportOneTapLogin(result.status, identity, AppHelper.removeMarkers("fai(l=") + result.msg, scene)
            } else {
                EventReporter.reportThirdLoginSuccess(result.status, scene)
            }
            return
        }
        // A successful result is assumed to carry data; the !! throws NullPointerException if it
        // does not.
        val user = result.data!!.userInfo
        val isNew = result.data!!.getIsNew()
        // A success without a user is treated as a failure with code -1.
        if (user == null) {
            withContext(Dispatchers.Main) {
                loginTracker.reportThirdLoginFailed(-1, AppHelper.removeMarkers(""), identity, thirdInfo, scene)
            }
            EventReporter.reportOneTapLogin(-1, identity, AppHelper.removeMarkers("use(r n)ull"), scene)
            return
        }
        // When gender editing is not needed, needCompleteProfile becomes true. When it is needed,
        // the flag becomes false only for a new user who is not an anchor; otherwise it keeps its
        // previous value.
        if (!result.data!!.isNeedEditGender) {
            UserManager.needCompleteProfile = true
        } else if (result.data!!.getIsNew() && !UserManager.isAnchorRole()) {
            UserManager.needCompleteProfile = false
        }
        // Existing users whose CountryDefaults.defaultCode equals this constant go through
        // provider.requestLogin with a LoginCompleteTask. In that branch this coroutine neither
        // sets CurrentUser nor calls reportThirdLoginSuccess itself.
        if (!result.data!!.getIsNew() && TextUtils.equals(CountryDefaults.defaultCode, AppHelper.removeMarkers("gue(st"))) {
            withContext(Dispatchers.Main) {
                val provider = MediaUtils.getProvider()
                provider.requestLogin(
                    LoginCompleteTask(user, loginTracker, identity, isNew, scene, result)
                )
            }
        } else {
            withContext(Dispatchers.Main) {
                // setUserInfo must come first, because reportThirdLoginSuccess passes
                // CurrentUser's userInfo to the listeners.
                CurrentUser.Singleton.instance.setUserInfo(user)
                loginTracker.reportThirdLoginSuccess(identity, isNew, scene, result.status)
            }
        }
        // Runs after either branch, so new users get a register event whichever path handled the
        // login.
        if (result.data!!.getIsNew()) {
            Logger.e(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("use(r g)etI*sNe+w"))
            EventReporter.reportRegister(identity)
        }
        // Runs in the context run was called in, not on Main, because each withContext block has
        // already returned.
        loginTracker.reportActionLogin(user, AppHelper.removeMarkers("thi(rdL)ogi*n"))
    }
}
