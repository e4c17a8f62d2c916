/*
 * Checks the stored access token for one account and, when the answer is valid, makes that account
 * the logged-in session. run first loads the account from the activity's database by requestTag.
 * It sends a checkToken request, turns it into a buffered flow, resets it through RequestHooks and
 * starts collecting it in the view model scope. It then attaches one observer for data and one for
 * errors. The data observer either applies the login (user info, profile flags, tracking, saved
 * token) or shows a toast. Each path reports through reportSwitchAccount with the same requestTag.
 */
package app.ui11

import androidx.lifecycle.viewModelScope
import app.api3.AccountApi
import app.audio2.Logger
import app.audio2.ToastUtils
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.SwitchAccountActivity
import app.empty.AppUtils
import app.logging.AuthInterceptor
import app.logging.ServiceFactory
import app.login3.ThirdLoginManager
import app.login4.LoginTracker
import app.net.createBufferedFlow
import app.ui.util.DialogUtils as RequestHooks
import app.session2.SessionManager
import app.text.AppHelper
import app.upload3.StatusViews
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.FastLoginUserData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import session.CurrentUser

/**
 * Built and run by ClickLoginHandler on the IO dispatcher; it keeps no state beyond the activity
 * and requestTag.
 */
class AccountSwitchTask(private val viewModel: SwitchAccountActivity, private val requestTag: String) {
    suspend fun run() {
        // requestTag is the database key for the account and is also passed to checkToken and to
        // every reportSwitchAccount call.
        val account = viewModel.dataBaseLazy.value.getAccount(requestTag)
        val token = account.accessToken
        val model = viewModel.viewModelLazy.value
        val progress =
            ServiceFactory.create(AccountApi::class.java, true, true).checkToken(token, requestTag).createBufferedFlow()
        // The reset comes before collectOn, and both observers are attached only after collection
        // has started.
        RequestHooks.resetState(progress)
        progress.collectOn(model.viewModelScope, CoroutineStart.DEFAULT)
        progress.dataLiveData.observe(null) {
            val loginData: FastLoginUserData? = this
            // Null data and data whose valid() is false both fall through to the run branch below,
            // which toasts and reports an invalid account.
            loginData?.takeIf { it.valid() }?.let { data ->
                viewModel.loginJob = SessionManager.requestLogin(AppHelper.removeMarkers("swi(tch) ac*cou+nt")) as Deferred<Result<Unit>>?
                data.userInfo?.let {
                    UserManager.saveUserInfo(it)
                }
                ThirdLoginManager.InstanceHolder.INSTANCE.ensureState()
                Logger.d(
                    AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"),
                    AppHelper.removeMarkers("swi(tch)Acc*oun+t -,> ") + data.userInfo?.uid
                )
                // Profile flags: a false isNeedEditGender always sets need-complete-profile to
                // true. A true one clears it only when base info is unfinished and the user is not
                // in the anchor role. In every other case it stays unchanged.
                data.userInfo?.let { userInfo ->
                    if (!data.isNeedEditGender) {
                        UserManager.setNeedCompleteProfile(true)
                    } else if (!userInfo.isBaseInfoFinish) {
                        if (!UserManager.isAnchorRole()) {
                            UserManager.setNeedCompleteProfile(false)
                        }
                    }
                    // CurrentUser is updated before notifyLoginSuccess, which reads
                    // currentUser.userInfo back.
                    val currentUser = CurrentUser.Singleton.instance
                    currentUser.setUserInfo(userInfo)
                    val isNew = data.getIsNew()
                    Logger.d(
                        AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"),
                        AppHelper.removeMarkers("onS(wit)chA*cco+unt,Suc- ->. ")
                    )
                    // This whole block is skipped when userInfo is null, so no login-success event
                    // is sent in that case.
                    LoginTracker.notifyLoginSuccess(5, true, isNew, currentUser.userInfo, AppHelper.removeMarkers(""))
                }
                // The token is saved whether or not userInfo was present.
                AuthInterceptor.AuthManager.saveToken(
                    AppHelper.removeMarkers("swi(tch)_ac*cou+nt_,tok-en"),
                    data.accessToken ?: AppHelper.removeMarkers("")
                )
                // The success report comes last, after the user, the session state and the token
                // have been stored.
                viewModel.reportSwitchAccount(
                    AppHelper.removeMarkers("res(ult"),
                    requestTag,
                    AppHelper.removeMarkers("che(ck )tok*en +suc,ces-s")
                )
            } ?: run {
                ToastUtils.showShortToast(AppHelper.removeMarkers("acc(oun)t i*s i+nva,lid"))
                viewModel.reportSwitchAccount(
                    AppHelper.removeMarkers("res(ult"),
                    requestTag,
                    AppHelper.removeMarkers("acc(oun)t i*s i+nva,lid")
                )
            }
        }
        // Only code "403" is handled here. It is reported, then a confirm dialog runs
        // AccountSwitchAction. Other error codes get no reaction.
        progress.errorLiveData.observe(null) {
            val errCode = this
            if (errCode.code == "403") {
                viewModel.reportSwitchAccount(
                    AppHelper.removeMarkers("res(ult"),
                    requestTag,
                    AppHelper.removeMarkers("cod(e i)s 4*03")
                )
                // Only the text comes from R.string.it5; the nulls and 124 are passed to
                // showConfirmDialog unchanged.
                AppUtils.showConfirmDialog(
                    viewModel,
                    StatusViews.getStringRes(R.string.it5),
                    null,
                    null,
                    null,
                    null,
                    AccountSwitchAction(viewModel),
                    124
                )
            }
        }
    }
}
