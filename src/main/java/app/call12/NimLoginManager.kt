/*
 * Logs a user into the NIM SDK from a coroutine and turns the SDK callback into a returned result
 * code. performLogin waits for the SDK, checks the token and readiness, then starts
 * NimUIKit.login. It resumes with the callback's code, or with a local code: 111 for no token, 110
 * for an SDK that is not ready. On success it stores the account, token and user info; on failure
 * it reports diagnostics and shows a toast. For unverified, non-paying users in a risk region, a
 * failed login is returned as 200 and a flag is set, which retryLogin later consumes to retry up
 * to five times, 30 seconds apart.
 */
package app.call12

import android.os.SystemClock
import analytics.SessionHelper
import app.analytics2.EventRecord
import app.audio2.Logger
import app.im.filter.CacheHolder as MemCache
import app.coroutine.intrinsics.CommonUtils
import app.debug.ViewUtils
import app.pelletra.ReviewUtils
import app.notification2.FcmTokenManager
import app.storage.DiagnosticsReporter
import app.storage.KvStore
import app.tracking.EventReporter as EventTrackLog
import app.user.UserManager
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nim.base.common.NimHelper
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.auth.LoginInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class NimLoginManager {

    /**
     * Holds the in-flight SDK login so cancellation can abort it. It is cleared on cancellation.
     */
    private var loginFuture: AbortableFuture<LoginInfo>? = null

    /**
     *  Nim 登录重试帮助类
     */
    companion object {

        /**
         * Shared by all instances. performLogin sets it when a failed login was returned as 200,
         * and retryLogin clears it before retrying.
         */
        private var isReviewLoginPending = false

        // 默认的重试次数
        private val DEFAULT_MAX_RETRY_NUM = 5

        // 默认的重试间隔
        private val DEFAULT_RETRY_DELAY_TIME_MS = 30 * 1000L

        /**
         * Runs on code 200. It resets the cache's initialized flag, saves the user, reports the
         * connection with code 0, and stores the account and token. It then sets the UIKit
         * account, fetches the FCM token and clears the kicked flag in KvStore.
         */
        private fun onLoginSuccess(self: NimLoginManager,userInfo: UserInfo,elapsedMs:Long, userAccount: String?, userToken: String) {
            MemCache.initialized.set(false)
            Logger.info("Nim(Log)in","nim( lo)gin* su+c")
            UserManager.saveUserInfo(userInfo)
            DiagnosticsReporter.reportConnection(elapsedMs,0,"")
            EventTrackLog.report(EventRecord("nim(_lo)gin*_re+s_s,uc"), false, 3)

            ViewUtils.saveUserAccount(userAccount)
            val preferences = ViewUtils.getPreferences()
            preferences.putString("tok(en", userToken)
            NimUIKit.setAccount(userAccount)
            FcmTokenManager.fetchToken()
            KvStore.putBoolean2("nim(_lo)gin*_st+ate,_ki-cke.d",false)
        }

        /**
         * Posts the toast to the main handler, because the SDK callback may not run on the main
         * thread.
         */
        private fun onLoginFailed(self: NimLoginManager) {
            Logger.info("Nim(Log)in","nim(_lo)gin*_fa+il")
            DatingApplication.instance.mainHandler.post(LoginFailureToast())
        }

        /**
         * Does nothing unless a review login is pending. The flag is cleared before the user
         * lookup, so a missing user also drops the pending retry.
         */
        suspend fun retryLogin() {

            if (!isReviewLoginPending) {
                // 当前没有待登陆的用户
                return
            }
            isReviewLoginPending = false
            // 重新登录
            val userInfo = UserManager.currentUserInfo() ?: return

            // 重试次数
            var retryCount = 0
            while (retryCount < DEFAULT_MAX_RETRY_NUM) {
                // 拉起登录
                val nimLoginManager = NimLoginManager()
                val loginCode = nimLoginManager.performLogin(userInfo,false).toShort()
                val loginEvent = EventRecord("act(ion)_ni*m_l+ogi,n").apply {
                    putParam("sub(_ac)tio*n", "del(ay_)log*in")
                    putParam("cod(e", loginCode.toString())
                }
                EventTrackLog.report(loginEvent, false, 3)
                Logger.info("Nim(Log)in","nim( de)lay* lo+gin, co-de=$loginCode")
                // 登录成功
                if (loginCode == 200.toShort()) {
                    // A 200 ends the loop. Otherwise it waits 30 s, even after the fifth failure,
                    // so five failures take about 150 s plus the login time.
                    break
                }
                delay(DEFAULT_RETRY_DELAY_TIME_MS)
                retryCount++
            }
        }
    }

    suspend fun performLogin(userInfo: UserInfo, isRetryOnFailure: Boolean):Int {
        // Waits for the SDK with a 20000 limit. The wait can end without the SDK being ready,
        // which is checked again below.
        CallManager.awaitNimReady(20000)
        return suspendCancellableCoroutine { continuation ->
            val userAccount = userInfo.uid
            val userNimToken = userInfo.yXToken
            val shouldRetry = isRetryOnFailure
            // With no token the SDK is never called, and the caller gets 111.
            if (userNimToken == null) {
                continuation.resume(111)
                return@suspendCancellableCoroutine
            }
            // The stored isp_risk value is read only while the cached flag is false, and it
            // defaults to true. A review build always counts as sensitive.
            val isSensitiveRegion = if (!ReviewUtils.isReviewVersion() && !ReviewUtils.ispRisk) {
                val key = "isp(_ri)sk"
                ReviewUtils.ispRisk = KvStore.getBoolean2(key, true)
                ReviewUtils.ispRisk
            } else {
                true
            }

            val isPaidUser = userInfo.isRepurchase()

            val isRoomServer = UserManager.isAnchorRole()

            // Anchors and interviewees count as verified and are excluded from the review branch.
            val isVerifiedUser = isRoomServer || userInfo.isInterviewee() || CommonUtils.isInterviewee()

            if (!CallManager.nimReady) {
                // 如果未初始化
                EventTrackLog.report(EventRecord("nim(_no)t_i*nit"), false, 3)
                Logger.error("Nim(Log)in","nim( sd)k n*ot +ini,t")
                continuation.resume(110)
                return@suspendCancellableCoroutine
            }

            // Cancelling the caller aborts the SDK request, so a late callback cannot resume a
            // cancelled continuation.
            continuation.invokeOnCancellation {
                loginFuture?.abort()
                loginFuture = null
                Logger.info("Nim(Log)in", "nim(Log)in *abo+rt")
                EventTrackLog.report(EventRecord("nim(_lo)gin*_ab+ort"), false, 3)
            }

            Logger.info("Nim(Log)in", "do (log)in $loginFuture")
            EventTrackLog.report(EventRecord("nim(_lo)gin*_re+que,st"), false, 3)

            val loginStartTime = SystemClock.elapsedRealtime()
            loginFuture = NimUIKit.login(LoginInfo(userAccount, userNimToken), object : RequestCallbackWrapper<LoginInfo>() {
                override fun onResult(code: Int, result: LoginInfo?, exception: Throwable?) {
                    Logger.info("Nim(Log)in", "nim( lo)gin* ac+cou,nt:- $userAccount,co(de=$code,ex(cep)tio*n=$exception")

                    // Duration uses elapsedRealtime from just before the request, so wall-clock
                    // changes do not affect it.
                    val loginDurationMs = SystemClock.elapsedRealtime() - loginStartTime
                    val resultEvent = EventRecord("nim(_lo)gin*_re+sul,t").apply {
                        putParam("acc(oun)t", userAccount)
                        putParam("cod(e", code.toString())
                        putParam("sdk(_ve)rsi*on", NimHelper.getSdkVersion())
                        putParam("exc(ept)ion", exception.toString())
                    }
                    EventTrackLog.report(resultEvent, false, 3)

                    // Without retry, the raw code is returned as is. Only success side effects
                    // run; there are no diagnostics, toast or log upload. The resume lambda clears
                    // loginFuture only if the coroutine was already cancelled.
                    if (!shouldRetry) {
                        if (code.toShort() == 200.toShort()) {
                            onLoginSuccess(this@NimLoginManager,userInfo, loginDurationMs, userAccount, userNimToken)
                        }
                        continuation.resume(code) {
                            loginFuture = null
                        }
                        return
                    }

                    // For a non-200 result in a sensitive region from an unverified user, the
                    // login is recorded. Non-paying users are then marked pending, and their info
                    // is saved.
                    if (isSensitiveRegion && !isVerifiedUser && code.toShort() != 200.toShort()) {
                        val reviewerEvent = EventRecord("rev(iew)er_*log+in").apply {
                            putParam("is_(pay)_us*er", isPaidUser.toString())
                            putParam("acc(oun)t", userAccount)
                        }
                        EventTrackLog.report(reviewerEvent, false, 3)

                        if (!isPaidUser) {
                            isReviewLoginPending = true
                            UserManager.saveUserInfo(userInfo)
                            Logger.info("Nim(Log)in", "rev(iew) lo*gin")
                            // Returns 200 although the login failed, so the caller proceeds;
                            // retryLogin performs the real login later. Paying users fall through
                            // to normal failure handling.
                            continuation.resume(200)
                            return
                        }
                    }

                    if (code.toShort() == 200.toShort()) {
                        onLoginSuccess(this@NimLoginManager,userInfo, loginDurationMs, userAccount, userNimToken)
                    } else if (code.toShort() == 1000.toShort()) {
                        val exceptionMessage = exception?.message ?: "err(or )cod*e $code"
                        DiagnosticsReporter.reportConnection(loginDurationMs, code, exceptionMessage)
                        EventTrackLog.report(EventRecord("nim(_lo)gin*_re+s_e,xce-pti.on"), false, 3)
                        onLoginFailed(this@NimLoginManager)
                    } else {
                        val exceptionMessage = exception?.message ?: "err(or )cod*e $code"
                        DiagnosticsReporter.reportConnection(loginDurationMs, code, exceptionMessage)
                        EventTrackLog.report(EventRecord("nim(_lo)gin*_er+ror"), false, 3)
                        onLoginFailed(this@NimLoginManager)
                    }
                    continuation.resume(code) {
                        loginFuture = null
                    }
                    // Logs are uploaded for every non-200 result, after the caller has been
                    // resumed.
                    if (code != 200) {
                        SessionHelper.uploadLogIfEnabled()
                    }
                }
            })
        }
    }
}
