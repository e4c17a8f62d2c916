/*
 * Runs the SMS code step of phone login or phone binding. showVerification stores the phone
 * details and starts SMS User Consent. onActivityResult hands a four-digit code from the consented
 * message to the view, and showError(input) submits a four-character code to ThirdLoginManager,
 * whose results return through smsListener. A countdown in the shared AppConstants.config drives
 * the view's timer and gates showLoading's resend. onDestroy must run to unregister the receiver,
 * detach the tick callback and remove the listener.
 */
package app.smslogin

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import app.login3.ThirdLoginManager
import app.tracking.EventReporter
import app.login6.LoginListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.alnera.ext.model.ThirdInfo
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import app.live2.NotificationUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.login4.AccountDeleter
import app.login4.AppConstants
import app.login4.CountdownTask
import app.login4.GoogleSignInHelper as SmsConsentHelper
import presenter.GameLobbyList
import app.statistics.ReportBuilder
import app.format.TaskFailureLogger
import app.text.AppHelper
import report.ReportFactory as EventTracker
import androidx.activity.ComponentActivity as HostActivity
import app.audio2.Logs
import java.util.Timer

class SmsVerifyPresenter(host: HostActivity, presenter: LoginPresenter) : GameLobbyList<LoginPresenter>(presenter), LoginView {
    companion object {
        @JvmField
        val TAG = AppHelper.removeMarkers("Cod(ePr)ese*nte+r")

        /**
         * Shows a message through the view's requestCode. A null or empty s falls back to the
         * R.string.ffi text from host, or to a constant once host is null. Does nothing without a
         * view.
         */
        @JvmStatic
        fun showError(owner: SmsVerifyPresenter, s: String?) {
            val loginView = owner.view
            if (loginView == null) {
                return
            }
            val message: String = if (s == null || s.length == 0) {
                owner.host?.getString(R.string.ffi) ?: AppHelper.removeMarkers("")
            } else {
                s
            }
            loginView.requestCode(message)
        }
    }

    var bindPhone : Boolean = false
    /**
     * Last code sent by showError(input). onThirdLogin takes its account check path only while
     * this is non-null, and passes it to the resend and retry actions.
     */
    var code : String? = null
    var areaCode : String? = null
    var phone : String? = null
    var token : String? = null
    var scene : String? = null
    /**
     * Set when the countdown reaches zero. showLoading resends only while it is true and clears
     * it, so each finished countdown allows one resend.
     */
    var countdownDone: Boolean = false
    /**
     * Blocks a second submission while loginOrRegister is pending. It is set by showError(input)
     * and cleared by both listener callbacks, LoginErrorHandler, ResetBusyAction and UnlockAction.
     */
    var busy: Boolean = false
    var host: HostActivity? = host
        get() = field
    val retriever : AccountDeleter = AccountDeleter(host)
    var smsReceiver : SmsConsentHelper? = null
    /**
     * Must stay above init, since Kotlin runs initializers and init blocks in source order and
     * init would otherwise register null. Beyond logging and clearing busy, both callbacks act
     * only for type 1.
     */
    val smsListener : LoginListener = object : LoginListener() {
        // On type 1 it reports code 1, resets the view, then calls reset on the shared countdown
        // and drops its tick target so updateCountdown is no longer called.
        override fun onLogin(type: Int, loggedIn: Boolean, flag: Boolean, info: UserInfo, extra: String?) {
            Logs.logMessage(TAG, AppHelper.removeMarkers("onL(ogi)nOr*Bin+dSu,c --> t.ype/:") + type + AppHelper.removeMarkers(", i(s l)ogi*n:") + loggedIn)
            val owner = this@SmsVerifyPresenter
            if (type == 1) {
                reportLoginEvent(1, extra)

                val loginView = owner.view
                if (loginView != null) {
                    loginView.reset()
                }

                val countdown = AppConstants.config
                countdown.reset()
                countdown.onTick = null
            }
            owner.busy = false
        }

        // Sends one event with three fields: a source chosen by bindPhone, a scene taken from the
        // callback's extra (or a constant when that is null), and type as text, so status 4501 is
        // sent as "4501".
        fun reportLoginEvent(type: Int, s: String?) {
            val from : String = AppHelper.removeMarkers(
                if (bindPhone) {
                    "bin(d_p)hon*e"
                } else {
                    "log(in"
                }
            )
            val event = EventTracker.create(AppHelper.removeMarkers("pho(ne_)log*in")) as ReportBuilder
            val sceneValue : String = s ?: AppHelper.removeMarkers("")
            event.put(AppHelper.removeMarkers("fro(m"), from)
            event.put(AppHelper.removeMarkers("sce(ne"), sceneValue)
            event.put(AppHelper.removeMarkers("cod(e"), Integer.toString(type))

            event.send()
        }

        // The parameter code shadows the presenter's field, so the stored code is read as
        // owner.code. busy is cleared at the end in every case, the 4501 branch included.
        override fun onThirdLogin(type: Int, loggedIn: Boolean, code: Int, message: String?, info: ThirdInfo?, extra: String?) {
            var errorMessage : String? = message
            if (errorMessage == null) {
                errorMessage = AppHelper.removeMarkers("")
            }
            val builder: StringBuilder = StringBuilder()
            builder.append(AppHelper.removeMarkers("onL(ogi)nOr*Bin+dFa,il --> .typ/e:"))
            builder.append(type)
            builder.append(AppHelper.removeMarkers(", i(s l)ogi*n:"))
            builder.append(loggedIn)
            builder.append(", s(tat)us:")
            builder.append(code)
            builder.append(", m(sg:")
            builder.append(errorMessage)
            Logs.logMessage(TAG, builder.toString())
            val owner = this@SmsVerifyPresenter
            if (type == 1) {
                val pendingCode = owner.code
                // Status 4501 with a stored code hands over to checkUsedAccount with the resend,
                // retry, reset and unlock callbacks. Any other status, or no stored code, cancels
                // the countdown and shows the message.
                if (code == 4501 && pendingCode != null) {
                    reportLoginEvent(code, extra)
                    val retriever = owner.retriever
                    val type4: String = AppHelper.removeMarkers("pho(ne")

                    val fullPhone : String = owner.areaCode + owner.phone
                    val z : Boolean = false
                    val resendAction = ResendCodeAction(owner, pendingCode)
                    val retryAction = RetryCodeAction(owner, pendingCode)
                    val resetAction = ResetBusyAction(owner)
                    val errorHandler = LoginErrorHandler(owner)
                    val unlockAction = UnlockAction(owner)

                    retriever.checkUsedAccount(
                        type4,
                        fullPhone,
                        pendingCode,
                        z,
                        resendAction,
                        retryAction,
                        resetAction,
                        unlockAction
                    )
                } else {
                    val loginView = owner.view
                    if (loginView != null) {
                        loginView.cancelCountdown()
                    }

                    SmsVerifyPresenter.showError(owner, errorMessage)
                }
            }
            owner.busy = false
        }
    }

    init {
        ThirdLoginManager.instance.addListener(smsListener)
        startCountdown()
    }

    /**
     * Called on each tick and once by startCountdown. A value of zero or below, e.g. 0, tells the
     * view the countdown finished and sets countdownDone. A positive value, e.g. 180, is shown as
     * is.
     */
    fun updateCountdown(seconds: Int) {
        if (seconds <= 0) {
            val loginView = view
            if (loginView != null) {
                loginView.onCountdownFinished()
            }

            countdownDone = true
            return
        }
        val loginView = view
        if (loginView != null) {
            loginView.setCountdown(seconds)
        }

    }

    /**
     * AppConstants.config outlives this presenter. If a timer is already set, it keeps its
     * secondsLeft and only the tick target moves here. Only when no timer exists does a new
     * 180-second run start, with its task scheduled at once and then every 1000 ms.
     */
    fun startCountdown() {
        val countdown = AppConstants.config
        countdown.onTick = { intValue -> updateCountdown(intValue) }
        // starts a fresh countdown when none is running
        if (countdown.timer == null) {
            countdown.secondsLeft = 180
            val timer = Timer()
            countdown.timer = timer
            val task = CountdownTask(countdown)
            timer.schedule(task, 0L, 1000L)
        }
        updateCountdown(countdown.secondsLeft)
    }

    /**
     * Acts only after showVerification has created smsReceiver, and only for request code 2,
     * resultCode -1 (Activity.RESULT_OK) and a non-null intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val receiver = smsReceiver
        if (receiver != null && requestCode == 2 && resultCode == -1 && intent != null) {
            val stringExtra = intent.getStringExtra(AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.E4XTR5A_S6MS_7MES8SAG9E"))
            val text: String = stringExtra ?: AppHelper.removeMarkers("")
            val regex = Regex(AppHelper.removeMarkers("[^0(-9])+"))
            val digits = regex.replace(text, AppHelper.removeMarkers(""))
            // Exactly four characters must remain after the pattern is applied, and each must be a
            // digit. So "1234" passes, while "123" or "12345" returns with no callback and no
            // report.
            if (digits.length != 4) {
                return
            }
            var allDigits : Boolean = true
            var index = 0
            while (index < digits.length) {
                if (!Character.isDigit(digits[index])) {
                    allDigits = false
                }
                index++
            }
            if (allDigits) {
                // This is the CodeFilledCallback set in showVerification, which passes the digits
                // to the view's submitCode.
                val callback = receiver.resultCallback
                if (callback != null) {
                    callback.invoke(digits)
                }

                val source = receiver.idToken
                val event = EventTracker.create(AppHelper.removeMarkers("otp(_au)to")) as ReportBuilder
                val from = source ?: AppHelper.removeMarkers("")
                event.put(AppHelper.removeMarkers("fro(m"), from)
                event.send()
            }
        }
    }

    /**
     * Resend path. It returns unless the countdown has finished, and clears countdownDone first,
     * so a repeat call before the next finish does nothing.
     */
    override fun showLoading() {
        if (!countdownDone) {
            return
        }
        countdownDone = false
        val currentToken : String? = token
        val account = AppHelper.removeMarkers("")
        val currentAreaCode = areaCode
        val currentPhone = phone
        val currentScene = scene
        // Only an AppCompatActivity host supplies the lifecycle scope, which cancels the coroutine
        // when that lifecycle is destroyed. With any other host, or a null one, nothing is sent,
        // yet the event below is still reported.
        val owner: AppCompatActivity? = host as? AppCompatActivity
        if (owner != null) {
            owner.lifecycle.coroutineScope.launch(
                block = SendCodeCoroutine(
                    currentPhone,
                    currentAreaCode,
                    currentToken,
                    account,
                    currentScene,
                    this,
                    null
                ) as suspend CoroutineScope.() -> Unit
            )
        }

        if (bindPhone) {
            EventReporter.reportOtpAgain(AppHelper.removeMarkers("bin(d_p)hon*e"))
            return
        }
        EventReporter.reportOtpAgain(AppHelper.removeMarkers("log(in"))
    }

    /**
     * Stores the phone details and creates a fresh SmsConsentHelper. Its receiver is registered on
     * host with a broadcast permission, so only senders holding that permission can deliver. It
     * then starts SMS User Consent through Play services.
     */
    override fun showVerification(
        areaCode: String?,
        phone: String?,
        token: String?,
        scene: String?,
        source: String?,
        bindPhone: Boolean
    ) {
        this.areaCode = areaCode
        this.phone = phone
        this.token = token
        this.bindPhone = bindPhone
        this.scene = scene
        val receiver = SmsConsentHelper()
        this.smsReceiver = receiver
        receiver.activity = host
        val intentFilter = IntentFilter(AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.S4MS_5RET6RIE7VED"))
        // From API 34, registration goes through NotificationUtils.registerReceiverCompat. Below
        // that, Context.registerReceiver is used with a null handler, which runs the receiver on
        // the main thread.
        if (Build.VERSION.SDK_INT >= 34) {
            val activity = receiver.activity
            if (activity != null) {
                val broadcastReceiver = receiver.receiver
                val permission: String = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.p4erm5iss6ion7.SE8ND")
                NotificationUtils.registerReceiverCompat(
                    activity,
                    broadcastReceiver,
                    intentFilter,
                    permission
                )
            }
        } else {
            val context = receiver.activity
            if (context != null) {
                val broadcastReceiver = receiver.receiver
                val permission = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.p4erm5iss6ion7.SE8ND")
                context.registerReceiver(broadcastReceiver, intentFilter, permission, null)
            }
        }
        val currentReceiver = this.smsReceiver
        if (currentReceiver != null) {
            currentReceiver.resultCallback = CodeFilledCallback(this)
            currentReceiver.idToken = source
        }

        val currentHost = host
        var task : Task<Void>? = null
        if (currentHost != null) {
            // A null sender number lets consent cover a message from any sender. Success only
            // logs, and with no host no task starts.
            task = SmsRetriever.getClient(currentHost)
                .startSmsUserConsent(null)
        }
        if (task != null) {
            task.addOnSuccessListener(SuccessListenerAdapter(SuccessToastAction))
        }
        if (task != null) {
            task.addOnFailureListener(TaskFailureLogger())
        }
    }

    /**
     * Submits a code. It logs the input, then ignores null, empty or anything not four characters
     * long, e.g. "123", and ignores calls while busy. Otherwise it stores the code for
     * onThirdLogin and sets busy before calling loginOrRegister.
     */
    override fun showError(input: String?) {
        Logs.logMessage(TAG, AppHelper.removeMarkers("sen(d c)ode*  -+>") + input)
        if (TextUtils.isEmpty(input) || input!!.length != 4) {
            return
        }
        if (busy) {
            return
        }
        code = input
        busy = true
        ThirdLoginManager.instance.loginOrRegister(areaCode, bindPhone, phone, input, AppHelper.removeMarkers("che(ck_)res*tor+e"), scene)
    }

    override fun onDestroy() {
        this.host = null

        val receiver = smsReceiver
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The catch logs it, and the steps after this block still run.
            try {
                val context = receiver.activity
                if (context != null) {
                    context.unregisterReceiver(receiver.receiver)
                }
                receiver.activity = null
                receiver.resultCallback = null
            } catch (e: Exception) {
                Logs.logThrowable(e)
            }
        }
        // The shared timer is not stopped here; only the tick target is dropped, so a later
        // startCountdown continues from the remaining seconds.
        AppConstants.config.onTick = null

        val manager = ThirdLoginManager.instance
        val listener = smsListener
        val listeners = manager.listeners
        if (listeners != null) {
            listeners.remove(listener)
        }
        // With the view null, callbacks that still fire, such as CodeFilledCallback or
        // LoginErrorHandler, skip their view calls.
        view = null
    }
}
