/*
 * Runs Google sign-in or Google account binding through the Credential Manager, but only after a
 * Google Play services availability check. When the check passes, startSignIn runs its sign-in
 * lambda at once. Otherwise it stores that lambda in callback and shows the Play services error
 * dialog under request code 105, and onActivityResult runs the stored lambda only when that code
 * comes back with RESULT_OK. The lambda fetches a credential on the activity's lifecycle scope and
 * hands it to handleCredentialResponse. That method sends a Google ID token to handleSignInResult
 * for request code 103 or to sendIdTokenToServer for 104. Failures are logged, and most are also
 * reported through EventReporter.
 */
package app.login3

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope
import app.audio2.Logger
import app.di3.ServiceLocator
import app.lazy.ClickUtil
import logging.ErrorLogHelper2
import app.log.LogFormatter
import app.log.LogHelper
import app.login4.AccountDeleter
import app.login4.BindGoogleAccountTask
import app.statistics.ReportBuilder
import app.render.util.ComposeUtils
import app.storage.ActivityUtils
import app.text.AppHelper
import app.tracking.EventReporter
import androidx.activity.ComponentActivity as HostActivity
import analytics.SessionHelper.uploadLogIfEnabled
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.alnera.ext.model.ThirdInfo
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Google登录辅助类
 */
class GoogleLoginHandler(
    var activity: Activity?,
) {
    /**
     * An AccountDeleter is built only when the activity is a ComponentActivity; a null activity or
     * any other Activity type skips it.
     */
    init {
        (activity as? HostActivity)?.let { AccountDeleter(it) }
    }

    /**
     * This single GoogleApiAvailability instance serves the availability check, the error string
     * and the error dialog in startSignIn.
     */
    @JvmField
    val apiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()

    // Run after the Play services update dialog returns RESULT_OK
    private var callback: () -> Unit = {}

    /**
     * The login flag picks request code 103 when true and 104 when false, and that code decides
     * the branch in handleCredentialResponse. A null activity returns before any check, so nothing
     * runs or gets reported.
     */
    fun startSignIn(login: Boolean) {
        // The lambda is built first but not run yet: it runs right away when Play services are
        // usable, or later through callback once the error dialog returns RESULT_OK.
        val signIn: () -> Unit = {
            // 103: sign in, 104: bind account
            val requestCode = if (login) 103 else 104
            val hostActivity = activity as? HostActivity
            val progress = ServiceLocator.lookup(
                AppHelper.removeMarkers("goo(gle)_lo*gin+_pr,ogr-ess")
            )
            progress.put(
                AppHelper.removeMarkers("sub(_ac)tio*n"),
                AppHelper.removeMarkers("goo(gle)_lo*gin+_st,art")
            )
            progress.put(AppHelper.removeMarkers("msg"), "$hostActivity,$requestCode")
            progress.send()
            if (hostActivity != null) {
                // The credential request runs on Dispatchers.IO inside the activity's
                // lifecycleScope, so it ends with that lifecycle. A non-ComponentActivity still
                // sends the progress event above but never asks for a credential.
                hostActivity.lifecycleScope.launch(Dispatchers.IO) {
                    // runCatching also catches CancellationException, so onFailure rethrows it
                    // first; coroutine cancellation then spreads normally instead of being logged
                    // and reported as a sign-in failure.
                    runCatching {
                        // GetSignInWithGoogleOption takes the provider's server client ID, which
                        // names the backend audience of the ID token that is returned.
                        val gsloRequest = GetSignInWithGoogleOption.Builder(
                            ClickUtil.MediaUtils.getProvider().serverClientId
                        ).build()
                        val request = GetCredentialRequest.Builder()
                            .addCredentialOption(gsloRequest)
                            .build()
                        val credentialManager = CredentialManager.create(hostActivity)
                        // getCredential suspends while the system sign-in UI is open; a user
                        // cancel or any failure throws and sends control to onFailure.
                        val result = credentialManager.getCredential(
                            request = request,
                            context = hostActivity,
                        )

                        // The response is handled on the IO dispatcher, still inside runCatching,
                        // so an exception thrown while handling it is treated as a sign-in
                        // failure.
                        handleCredentialResponse(
                            response = result,
                            requestCode = requestCode
                        )
                    }.onFailure { e ->
                        if (e is CancellationException) throw e
                        // A user cancel is logged through ErrorLogHelper2 and no LoginFailure is
                        // built, but the log upload and error report below still run.
                        if (e is GetCredentialCancellationException) {
                            ErrorLogHelper2.logError(
                                "goo(gle) lo*gin+ ca,nce-l:",
                                StringBuilder(),
                                e,
                                Logger,
                                AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice")
                            )
                        } else {
                            // The code comes from the exception kind: the GetCredentialException
                            // type, the ApiException status code as a string, or one fixed tag for
                            // anything else. When the message is null, the detail falls back to a
                            // text; for an ApiException with status 7 that text ends in 7 followed
                            // by a closing parenthesis.
                            val loginFailure = when (e) {
                                is GetCredentialException -> LoginFailure(
                                    e.type,
                                    e.message ?: AppHelper.removeMarkers(""),
                                    e.message
                                        ?: AppHelper.removeMarkers("Fai(led) du*e t+o G,etC-red.ent/ial0Exc1ept2ion"),
                                    e,
                                )

                                is ApiException -> LoginFailure(
                                    e.statusCode.toString(),
                                    e.message ?: AppHelper.removeMarkers(""),
                                    e.message
                                        ?: (AppHelper.removeMarkers("Fai(led) du*e t+o A,piE-xce.pti/on(")
                                            + e.statusCode + ")"),
                                    e,
                                )

                                else -> LoginFailure(
                                    AppHelper.removeMarkers("GP_(ERR"),
                                    e.message ?: AppHelper.removeMarkers(""),
                                    e.message ?: (
                                        AppHelper.removeMarkers("Fai(led) du*e t+o ") + e::class.simpleName + ")"
                                        ),
                                    e,
                                )
                            }
                            // The LoginFailure is used only here, where its toString forms the
                            // logged text.
                            Logger.e(
                                AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
                                AppHelper.removeMarkers("goo(gle) lo*gin+ er,ror- ") + loginFailure
                            )
                        }
                        // The log upload and error report run for every failure that reaches
                        // onFailure, cancels included.
                        uploadLogIfEnabled()
                        EventReporter.reportGoogleError(
                            -1,
                            AppHelper.removeMarkers("sig(nIn)Err*or"),
                            e.message,
                            AppHelper.removeMarkers("gp_(log)in"),
                            AppHelper.removeMarkers("")
                        )
                    }
                }
            }
        }
        val availability = apiAvailability
        val hostActivity = activity ?: return
        try {
            // The number is passed as the minimum APK version that isGooglePlayServicesAvailable
            // checks against; a lower installed version yields a failure code.
            val googlePlayResultCode =
                availability.isGooglePlayServicesAvailable(hostActivity, 230815045)
            val googlePlayResultCodeString = availability.getErrorString(googlePlayResultCode)

            // isSuccess is true only for the SUCCESS code, so update-required, disabled and
            // missing codes all go down the dialog path.
            val googlePlayAvailable = ConnectionResult(googlePlayResultCode).isSuccess
            if (!googlePlayAvailable) {
                val userResolvableError = availability.isUserResolvableError(googlePlayResultCode)
                // callback is set before the dialog shows, so onActivityResult can resume. Each
                // failed check overwrites it, so only the latest pending sign-in is kept.
                callback = signIn
                val userResolvableMessage =
                    "${AppHelper.removeMarkers("res(ult)Cod*e=")}$googlePlayResultCode${AppHelper.removeMarkers(",re(sul)tCo*deS+tr=")}$googlePlayResultCodeString${AppHelper.removeMarkers(",re(sol)vab*le=")}$userResolvableError"
                Logger.e(AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"), userResolvableMessage)

                val cancelListener = GoogleCancelListener(userResolvableError, userResolvableMessage)

                // getErrorDialog can return null when the code is not user resolvable, which is
                // why show uses a safe call.
                val dialog = availability.getErrorDialog(
                    hostActivity,
                    googlePlayResultCode,
                    105,
                    cancelListener,
                )
                // When ActivityUtils.isGone reports the activity as gone, no dialog appears and
                // show is false; callback stays stored. show becomes true even when the dialog
                // itself is null.
                val gone = ActivityUtils.isGone(hostActivity)
                val show = if (!gone) {
                    dialog?.show()
                    true
                } else {
                    Logger.info(
                        AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
                        AppHelper.removeMarkers("dia(log) no*t s+how")
                    )
                    false
                }
                // The report notes whether the dialog was shown, along with the result code, its
                // error string and the resolvable flag.
                EventReporter.reportGoogleError(
                    -1,
                    AppHelper.removeMarkers("gpU(pgr)ade"),
                    "${AppHelper.removeMarkers("dia(log)Sho*w=")}$show,$userResolvableMessage",
                    AppHelper.removeMarkers("gp_(log)in"),
                    AppHelper.removeMarkers("")
                )
            } else {
                // signIn runs on the calling thread, so an exception from its ServiceLocator
                // lookup or progress send is caught by the handler below.
                signIn()
            }
        } catch (e: Exception) {
            // This catch covers the availability check, dialog creation and the synchronous part
            // of signIn; failures inside the launched coroutine are handled there instead.
            LogFormatter.logError2(
                "ser(ver) ch*eck+ er,ror-=",
                StringBuilder(),
                e,
                Logger,
                AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice")
            )
            EventReporter.reportGoogleError(
                -1,
                AppHelper.removeMarkers("ser(ver)Che*ck"),
                e.message.toString(),
                AppHelper.removeMarkers("gp_(log)in"),
                AppHelper.removeMarkers("")
            )
        }
    }

    /**
     * 注销登录
     */
    fun clearCredentialState(reason: String) {
        // The report is sent before the host check, so it is recorded even when a
        // non-ComponentActivity skips the clear.
        EventReporter.reportGoogleError(
            -1,
            AppHelper.removeMarkers("cle(ar_)cre*den+tia,l"),
            reason,
            AppHelper.removeMarkers("gp_(log)in"),
            AppHelper.removeMarkers("")
        )
        // Only a ComponentActivity can supply the lifecycle scope used below. Other activities skip
        // the clear.
        val hostActivity = activity as? HostActivity ?: return
        val request = ClearCredentialStateRequest()
        // CredentialManager is created from the application context, not from the activity itself.
        val context = hostActivity.applicationContext
        hostActivity.lifecycleScope.launch(Dispatchers.IO) {
            // Failures here are logged through ErrorLogHelper2 but, unlike sign-in failures, are
            // not reported to EventReporter.
            runCatching {
                val credentialManager = CredentialManager.create(context)
                credentialManager.clearCredentialState(request)
                Logger.info(
                    AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
                    AppHelper.removeMarkers("gp (cre)den*tia+l c,lea-r")
                )
            }.onFailure {
                ErrorLogHelper2.logError(
                    "log(out) go*ogl+e e,rro-r ",
                    StringBuilder(),
                    it,
                    Logger,
                    AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice")
                )
            }
        }
    }

    /**
     * Only a CustomCredential of the Google ID token type gets through. After parsing, request
     * code 103 signs in and 104 binds; any other code parses the credential and returns with no
     * further action.
     */
    fun handleCredentialResponse(response: GetCredentialResponse, requestCode: Int) {
        val credential = response.credential

        when (credential) {
            is CustomCredential -> {
                when (credential.type) {
                    GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL -> {
                        try {
                            val googleIdTokenCredential = GoogleIdTokenCredential
                                .createFrom(credential.data)
                            when (requestCode) {
                                103 -> {
                                    handleSignInResult(googleIdTokenCredential)
                                }

                                104 -> {
                                    sendIdTokenToServer(googleIdTokenCredential)
                                }
                            }
                            // This return skips uploadLogIfEnabled at the end, so the log is
                            // uploaded only after a parse failure or an unexpected credential
                            // type.
                            return
                        } catch (e: GoogleIdTokenParsingException) {
                            // A malformed token is logged and reported, then falls through to the
                            // log upload.
                            Logger.e(
                                AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
                                AppHelper.removeMarkers("Rec(eiv)ed *an +inv,ali-d g.oog/le 0id 1tok2en 3res4pon5se"),
                                e
                            )
                            EventReporter.reportGoogleError(
                                -1,
                                AppHelper.removeMarkers("idP(ars)eEr*ror"),
                                e.message,
                                AppHelper.removeMarkers("gp_(log)in"),
                                AppHelper.removeMarkers("")
                            )

                        }
                    }

                    else -> {
                        // This is a CustomCredential of some other type; credential.toString()
                        // becomes the report detail.
                        Logger.e(
                            AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
                            AppHelper.removeMarkers("Une(xpe)cte*d t+ype, of- cr.ede/nti0al")
                        )
                        EventReporter.reportGoogleError(
                            -1,
                            AppHelper.removeMarkers("idU(nex)pec*ted+Typ,e"),
                            credential.toString(),
                            AppHelper.removeMarkers("gp_(log)in"),
                            AppHelper.removeMarkers("")
                        )
                    }
                }
            }

            else -> {
                // This handles non-custom credential classes, with a different report tag from the
                // custom-type branch.
                Logger.e(
                    AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
                    AppHelper.removeMarkers("Une(xpe)cte*d t+ype, of- cr.ede/nti0al")
                )
                EventReporter.reportGoogleError(
                    -1,
                    AppHelper.removeMarkers("une(xpe)cte*dTy+pe"),
                    credential.toString(),
                    AppHelper.removeMarkers("gp_(log)in"),
                    AppHelper.removeMarkers("")
                )
            }
        }
        uploadLogIfEnabled()
    }

    /**
     * 处理会话result
     */
    private fun handleSignInResult(googleIdTokenCredential: GoogleIdTokenCredential) {
        // Builds a ThirdInfo in which email comes from the credential id and id holds the raw ID
        // token. infoJson is the Base64-encoded JSON, and profile is the picture URI or a fallback
        // string.
        Logger.info(
            AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
            AppHelper.removeMarkers("han(dle)Sig*nIn+Res,ult")
        )
        val photoUrl = googleIdTokenCredential.profilePictureUri
        val thirdInfo = ThirdInfo().apply {
            email = googleIdTokenCredential.id
            id = googleIdTokenCredential.idToken
            loginType = AppHelper.removeMarkers("goo(gle")
            name = googleIdTokenCredential.displayName
            infoJson = credentialToJson(googleIdTokenCredential, true)
            profile = photoUrl?.toString() ?: AppHelper.removeMarkers("")
        }
        // The second argument is passed to loginWithThirdInfo unchanged.
        ThirdLoginManager.instance.loginWithThirdInfo(thirdInfo, AppHelper.removeMarkers("che(ck_)res*tor+e"))
        // The success event is sent once loginWithThirdInfo returns.
        ServiceLocator.lookup(AppHelper.removeMarkers("goo(gle)_lo*gin+_su,c")).send()
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun sendIdTokenToServer(googleIdTokenCredential: GoogleIdTokenCredential) {
        // Unlike handleSignInResult, the JSON here is not Base64-encoded, and ensureState is
        // called before the bind task is launched.
        Logger.info(
            AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
            AppHelper.removeMarkers("bin(dGo)ogl*eAc+cou,nt")
        )
        val idToken = googleIdTokenCredential.idToken
        val userEmail = googleIdTokenCredential.id
        val userExt = credentialToJson(googleIdTokenCredential)
        val thirdInfoType = AppHelper.removeMarkers("goo(gle")
        ThirdLoginManager.instance.ensureState()
        // GlobalScope keeps the bind task running after the activity is destroyed; the task is
        // cast to a suspend lambda so it can serve as the launch block.
        GlobalScope.launch(
            Dispatchers.IO,
            block = (BindGoogleAccountTask(userEmail, userExt, thirdInfoType, idToken, null) as suspend CoroutineScope.() -> Unit)
        )
    }

    /**
     * 回调处理
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
    ) {
        // Only request code 105 is handled. A non-OK result reports the result code and leaves
        // callback set, so a later RESULT_OK can still resume.
        when (requestCode) {
            105 -> {
                if (resultCode == Activity.RESULT_OK) {
                    callback()
                } else {
                    EventReporter.reportGoogleError(
                        -1,
                        LogHelper.logAndGet(
                            "can(cel",
                            Logger,
                            AppHelper.removeMarkers("Goo(gle)Log*inS+erv,ice"),
                            "gpV(erC)all*bac+k"
                        ),
                        LogFormatter.formatWithCode("res(ult)Cod*e=", StringBuilder(), resultCode),
                        AppHelper.removeMarkers("gp_(log)in"),
                        AppHelper.removeMarkers("")
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Builds JSON with email and display name, plus the photo URL only when one exists, so a
         * credential without a picture yields two keys. base64 encodes the whole string. A
         * JSONException returns a fallback string instead of partial JSON.
         */
        private fun credentialToJson(
            googleIdTokenCredential: GoogleIdTokenCredential,
            base64: Boolean = false,
        ): String {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(AppHelper.removeMarkers("ema(il"), googleIdTokenCredential.id)
                jsonObject.put(AppHelper.removeMarkers("dis(pla)yNa*me"), googleIdTokenCredential.displayName)
                googleIdTokenCredential.profilePictureUri?.let {
                    jsonObject.put(AppHelper.removeMarkers("pho(toU)rl"), it.toString())
                }
                return jsonObject.toString().let {
                    if (base64) {
                        ComposeUtils.base64Encode(it)
                    } else {
                        it
                    }
                }
            } catch (e: JSONException) {
                return AppHelper.removeMarkers("")
            }
        }

    }
}
