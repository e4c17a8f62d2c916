/*
 * Runs the account-choice login screen: it shows the Facebook, Google, phone, guest and fast login
 * buttons and the agreement texts, and sends each tap to the matching login path. Setup happens
 * across onPreCreate (intent extras, presenter, Google helper), initViews (cloud config),
 * onPostInit (view lookup, spans, visibility) and onViewReady (click listeners). Every login tap
 * goes through checkAgreement first, and only proceeds when the persisted agreed flag is already
 * true. Results come back through the CountryView callbacks (onThirdLogin, onSendVerify,
 * showLoading, onLoginSuccess), which hand off to AccountDeleter.checkUsedAccount,
 * VerifyCodeActivity or the shared loading dialog. onDestroy undoes the registrations in
 * CountryCache and ConfigManager and detaches the helpers.
 */
package app.login.phone

import android.app.Dialog
import kotlinx.coroutines.CoroutineScope
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.coroutineScope
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.api4.DeviceInfo2
import app.audio2.ActivityTracker
import app.lazy.ClickUtil
import app.audio2.DialogFactory
import app.audio2.Logger
import app.audio2.ReviewBootstrap
import app.audio2.SpanFlagStringBuilder
import app.audio2.ToastUtils
import app.audio2.ViewTypeChecker
import app.availability.ServiceAvailability
import app.base2.BaseActivity
import app.call3.LoginFlags
import app.chat.holder.CustomViewHolderFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.log.DebugLog
import app.di3.ServiceLocator
import app.locator.Services
import app.dialog5.CommonDialogUtils
import ttl.CountDialogSetup
import app.eventbus.Subscribe
import app.api4.ParamsBuilder as TrackEvent
import app.lazy.MediaUtils as FlowFactory
import activation.ActivationManager
import app.live.service.LiveApi
import app.login.ActionClickListener
import app.login.ItemLoadCoroutine
import app.login.loginFlow
import app.login.LoginOptionClickListener
import app.login.LongPressListener
import app.login.PrivacyPolicySpan
import app.login.ProfileLinkSpan
import app.login.ReviewVersionHandler
import app.login.ShareLinkSpan
import app.login.ToggleVisibilityClickListener
import app.login.TopicLinkSpan
import app.login.UserAgreementSpan
import app.login.VisibilityCallback
import app.login.verify.VerifyCodeActivity
import app.login3.FacebookLogin
import app.login3.GoogleLoginHandler
import app.login3.ThirdLoginManager
import app.login4.AccountDeleter
import app.login5.CountryCache
import app.login5.CountrySelectListener
import app.login5.CountryView
import app.login5.LoginPresenter
import app.login6.BoolConstants
import app.analytics3.EventTracker
import app.net4.EmptyFormBody
import logs.LogHelper as FlagLog
import app.storage.KvStore as Prefs
import app.chat.api.LogUtil as ReportHelper
import app.settings.store.AppSettings
import app.statistics.ReportBuilder
import app.storage.ActivityUtils
import app.storage.AppUtils as ViewUtils
import app.text.StringDecoder
import app.text.AppHelper
import app.tracking.EventReporter
import app.ui6.LtrDialog
import app.user.SessionHolder
import app.viewmodel2.StateHolder as FlowScopes
import com.alnera.ext.model.ThirdInfo
import com.alnera.lib.cloudconfig.core.ConfigManager
import com.alnera.lib.nettier.okhttp.NetException
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.Country
import com.alnera.video.vibe.lib_commons.model.login.LoginMethodKt.getHasGetLoginMethodList
import kotlin.jvm.internal.Ref
import lifecycle.Destroyable
import com.facebook.FacebookSdk

@Subscribe
class ThirdPartyLoginActivity : BaseActivity(), CountryView, View.OnClickListener {
    /**
     * elapsedRealtime of the last back press that showed the exit toast; onKeyDown compares
     * against it to spot a second press within 2000 ms.
     */
    private var lastBackPressTime: Long = 0

    private var debug = false

    /**
     * Read from the intent in onPreCreate and forwarded to VerifyCodeActivity and
     * PhoneLoginActivity; in onPreCreate it also changes the close button or the title, depending
     * on showSkip.
     */
    private var bindPhone = false
    @JvmField
    var showSkip = true
    /**
     * Starts from the value updateAgreementState persists under the same key, so a box ticked in
     * an earlier session stays ticked; defaults to false when nothing is stored.
     */
    @JvmField
    var agreed = Prefs.instance.getBoolean(StringDecoder.decode("agr(eem)ent*Cli+ck"), false)

    private var titleText: TextView? = null
    private var guestButton: TextView? = null
    private var fastLoginButton: View? = null
    @JvmField
    var subtitleText: TextView? = null

    private var closeButton: ImageView? = null

    @JvmField
    var loginButton: View? = null
    private var helpView: View? = null
    @JvmField
    var googleLoginHelper: GoogleLoginHandler? = null
    private var googleAltButton: View? = null

    @JvmField
    var facebookButton: TextView? = null
    private var facebookLoginHelper: FacebookLogin? = null

    private var phoneButton: TextView? = null
    @JvmField
    var googleButton: TextView? = null

    /** Shown by ToggleVisibilityClickListener when the underlined link is tapped. */
    @JvmField
    var thirdPartyLayout: LinearLayout? = null

    /**
     * Filled by showCountries when the presenter delivers data; nothing in this class reads it
     * back.
     */
    private var countryList: MutableList<Country>? = null
    /**
     * Set only through bind; onPreCreate and onDestroy dereference it with !!, so bind must have
     * run before either of them.
     */
    private var presenter: CountrySelectListener? = null

    /**
     * Created on first use in onThirdLogin, where every login type ends in its checkUsedAccount
     * call.
     */
    private val helperLazy: AccountDeleter by lazy { AccountDeleter(this) }
    /**
     * A single loading dialog for the whole screen, built on first access and then reused by
     * showLoading, onLoginSuccess, the guest and fast login taps, and the no-device-model path in
     * onClick.
     */
    private val dialogLazy: Dialog by lazy { CommonDialogUtils.showLoadingDialog(this, false, 14) }
    val loadingDialog: Dialog get() = dialogLazy

    private var logoImage: ImageView? = null
    @JvmField
    var underlinedLinkText: TextView? = null

    private var agreeCheckImage: ImageView? = null
    private var agreeHintImage: ImageView? = null

    private var agreementText: TextView? = null
    private var privacyText: TextView? = null
    @JvmField
    var allowFbLogin: Boolean? = null

    private var configListener: VisibilityCallback? = null


    /**
     * Both values come from the intent extras in onPreCreate and are passed on unchanged to the
     * presenter, to PhoneLoginActivity and to the tracking events; they may be null if the extras
     * are missing.
     */
    private var fromSource: String? = StringDecoder.decode("")
    private var token: String? = StringDecoder.decode("")

    companion object {
        const val PLACEHOLDER_CODE = 0

        /** Read by the Java helpers of this screen when they touch its companion. */
        @JvmField
        val defaultIndex = PLACEHOLDER_CODE
    }

    /**
     * Stores the presenter handed over by LoginPresenter; later calls such as requestCode and
     * onDestroy go through this reference.
     */
    override fun bind(destroyable: CountrySelectListener) {
        presenter =  destroyable as CountrySelectListener?
    }

    override fun showError(message: String) {
        ToastUtils.showLongToast(message)
    }

    /**
     * Keeps the list the presenter delivers.
     */
    override fun showCountries(data: MutableList<Country>) {
        countryList = data
    }

    override fun onVerifySuccess(countryCode: String, phoneNumber: String, verifyId: String?, openId: String?, verifyCode: String) {
    }

    /**
     * Passes the verification data, plus this screen's bindPhone, showSkip and fromSource, to the
     * code-entry screen, then finishes so Back from there does not return here.
     */
    override fun onSendVerify(countryCode: String, phoneNumber: String, captchaId: String, bizId: String, captchaCode: String) {
        VerifyCodeActivity.start(this, countryCode, phoneNumber, captchaId, bizId, bindPhone, showSkip, captchaCode, fromSource)
        finish()
    }

    override fun initViews() {
        loadFbLoginConfig()
        ReviewBootstrap.setRecordingActive(false)
    }


    /**
     * Reads a boolean from the cloud config with a default of true, so a missing key still allows
     * Facebook login. onPostInit shows the Facebook button only when this left allowFbLogin
     * exactly true; a null value hides it.
     */
    fun loadFbLoginConfig() {
        val config = CustomViewHolderFactory.getCloudConfig(
            StringDecoder.decode("bas(e"),
            StringDecoder.decode("log(in_)typ*e_c+onf,ig")
        )
        allowFbLogin = config.getBoolean(StringDecoder.decode("all(ow_)fb_*log+in"), true)
    }

    /**
     * Users in the anchor role get a different layout. Both layouts must contain the views that
     * onPostInit dereferences with !!, or setup throws.
     */
    override fun getLayoutRes(): Int {
        return if (!SessionHolder.UserManager.isAnchorRole()){
            R.layout.sdu
        }else{
            R.layout.s62
        }
    }

    override fun isDarkModeDisabled(): Boolean {
        return false
    }

    override fun isLightModeEnabled(): Boolean {
        return false
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.jyy
    }

    /**
     * Looks up all views and sets their first state. The lookups that follow are dereferenced with
     * !! here and in onViewReady, so each id must exist in the chosen layout.
     */
    override fun onPostInit() {
        logoImage = findViewById(R.id.o4q)
        closeButton = findViewById(R.id.g2l)
        closeButton?.visibility = View.VISIBLE

        titleText = findViewById(R.id.g27)

        facebookButton = findViewById(R.id.og3)
        phoneButton = findViewById(R.id.og8)
        googleButton = findViewById(R.id.ogg)
        guestButton = findViewById(R.id.ogh)
        agreementText = findViewById(R.id.og6)
        privacyText = findViewById(R.id.og5)
        agreeCheckImage = findViewById(R.id.ni7)
        agreeHintImage = findViewById(R.id.o_u)

        thirdPartyLayout = findViewById(R.id.o39)
        underlinedLinkText = findViewById(R.id.ggn)

        fastLoginButton = findViewById(R.id.gcx)
        subtitleText = findViewById(R.id.g0c)

        loginButton = findViewById<View>(R.id.n3q)
        googleAltButton = findViewById(R.id.nsc)

        helpView = findViewById(R.id.ogb)

        // Shows the checked or unchecked image to match the persisted agreed value.
        agreeCheckImage!!.setImageResource(if (agreed) R.mipmap.ipb else R.mipmap.ip7)

        // The two spans cover fixed character ranges 9–23 and 28–42, each 14 characters long, so
        // the localized string must be at least 42 characters. If it is shorter, setSpan throws,
        // the catch swallows it, and the text is never set.
        try {
            val text = resources.getString(R.string.f57)
            val spannableString = SpannableStringBuilder()
            spannableString.append(text)
            spannableString.setSpan(ShareLinkSpan(this), 9, 23, 0)
            spannableString.setSpan(ProfileLinkSpan(this), 28, 42, 0)
            agreementText!!.movementMethod = LinkMovementMethod.getInstance()
            agreementText!!.setText(spannableString, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
        }

        try {
            val text = resources.getString(R.string.f5p)
            val annotation = resources.getString(R.string.f5f)
            val spannableString = SpanFlagStringBuilder(text)

            // Mark every occurrence of the annotation text as a link
            if (!TextUtils.isEmpty(annotation)) {
                // Without the emptiness check above, indexOf with an empty annotation would keep
                // returning the same index and the loop would never end. For example, with text "a
                // X b X" and annotation "X", spans land on 2–3 and 6–7, then indexOf returns -1
                // and the loop stops.
                var index = 0
                while (index != -1) {
                    index = spannableString.toString().indexOf(annotation.toString(), index)
                    if (index != -1) {
                        val topicLinkSpan = TopicLinkSpan(this)
                        val endPos = index + annotation.length
                        // endPos is index plus a positive length, so for any non-empty annotation
                        // the span is always applied.
                        if (index < endPos) {
                            spannableString.setSpan(
                                topicLinkSpan,
                                index,
                                endPos,
                                spannableString.spanFlag
                            )
                        }
                        // Resumes the search after the current match, so overlapping occurrences
                        // are not marked twice.
                        index += annotation.length
                    }
                }
            }

            privacyText!!.movementMethod = LinkMovementMethod.getInstance()
            privacyText!!.setText(spannableString, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
        }

        // Assigning flags replaces every paint flag, anti-aliasing included. That is why
        // anti-aliasing is switched back on right after setting the underline.
        val underlinePaint: Paint? = underlinedLinkText?.paint
        underlinePaint?.flags = Paint.UNDERLINE_TEXT_FLAG
        val antiAliasPaint: Paint? = underlinedLinkText?.paint
        antiAliasPaint?.isAntiAlias = true

        // Refreshes availability before reading it; when the service is not enabled, the main
        // Google button is removed from the layout.
        ServiceAvailability.getService().refresh()
        if (!ServiceAvailability.getService().isEnabled()) {
            googleButton!!.visibility = View.GONE
        }

        // When the agreement is not required, the user is treated as having agreed, and that state
        // is also persisted and shown through updateAgreementState.
        if (!LoginFlags.agreementRequired) {
            agreed = true
            updateAgreementState()
        }

        // Relies on allowFbLogin from loadFbLoginConfig; anything other than true, including null,
        // hides the button.
        if (allowFbLogin == true) {
            facebookButton!!.visibility = View.VISIBLE
        }else{
            facebookButton!!.visibility = View.GONE
        }

        if (LoginFlags.phoneLoginEnabled) {
            phoneButton!!.visibility = View.VISIBLE
        }

        // The logo's long-press handler is attached only when the settings flag is on.
        val easterEgg = AppSettings.isEasterEgg
        FlagLog.logFlag("isL(ab=", StringBuilder(), easterEgg, StringDecoder.decode("New(Log)inA*cti+vit,y"))
        if (easterEgg) {
            logoImage?.setOnLongClickListener(LongPressListener(this))
        }

        val help = helpView
        if (help != null) {
            ViewUtils.setVisible(help, ViewTypeChecker.check())
        }

        // Wraps the review-check request in a buffered flow, registers ReviewVersionHandler as its
        // observer, and collects it in the lifecycle coroutine scope, so collection is cancelled
        // when the activity is destroyed.
        val viewModel = FlowFactory.createBufferedFlow(
            LiveApi.getLiveRoomService().checkAndroidReview(
                EmptyFormBody.getEmptyFormBody()
            )
        )

        viewModel.observeData(this, ReviewVersionHandler)
        FlowScopes.collectIn(viewModel, lifecycle.coroutineScope)

        // The device activation (ActivationManager, which ActivationLifecycle also restarts on each resumed
        // activity) gets its attempt when the login screen opens; AuthClient has no start step.
        ActivationManager.get().start()
    }


    /**
     * Sends the login, agreement and close views to onClick. Views that may be missing from a
     * layout use safe calls; the rest use !!.
     */
    override fun onViewReady() {
        facebookButton!!.setOnClickListener(this)
        googleButton!!.setOnClickListener(this)
        guestButton!!.setOnClickListener(this)
        fastLoginButton?.setOnClickListener(this)
        phoneButton!!.setOnClickListener(this)
        agreeCheckImage!!.setOnClickListener(this)
        googleAltButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)

        // Kept in configListener so onDestroy can remove this exact instance from ConfigManager's
        // success listeners; the contains check stops a duplicate from being added.
        val listener = VisibilityCallback(this)
        configListener = listener
        if (!ConfigManager.getSuccessListeners().contains(listener)) {
            ConfigManager.getSuccessListeners().add(listener)
        }

        // The toggle listener gets both the link view and this activity, which holds
        // thirdPartyLayout.
        underlinedLinkText?.let { it.setOnClickListener(ToggleVisibilityClickListener(it, this)) }
    }


    /**
     * Turning agreement on hides the hint image, but turning it off does not bring the hint back.
     * The flag is written under the same key the agreed field reads at construction.
     */
    fun updateAgreementState() {
        if (agreed) agreeHintImage?.visibility = View.GONE
        agreeCheckImage!!.setImageResource(if (agreed) R.mipmap.ipb else R.mipmap.ip7)
        Prefs.instance.putBoolean2(StringDecoder.decode("agr(eem)ent*Cli+ck"), agreed)
    }

    /**
     * Chooses the account type and login callbacks by loginType. Types 2 and 3 need thirdInfo and
     * return silently when it is null; types 0 and 4 carry no id. checkUsedAccount receives two
     * login lambdas: one passes a restore argument, the other passes null.
     */
    override fun onThirdLogin(loginType: Int, thirdInfo: ThirdInfo?) {
        when (loginType) {
            // Login through the returned third-party info; this branch's completion callback does
            // nothing, so the loading dialog is not dismissed here.
            2 -> {
                thirdInfo ?: return
                val loginType = StringDecoder.decode("fac(ebo)ok")
                val id = thirdInfo.id
                val restoreInvocation: () -> Unit = { ThirdLoginManager.instance.loginWithThirdInfo(thirdInfo, StringDecoder.decode("res(tor)e")) }
                val invokeLast: () -> Unit = { ThirdLoginManager.instance.loginWithThirdInfo(thirdInfo,null) }
                val clearTokenAndClose: () -> Unit = {

                }
                val dismissIfShowing: (Throwable) -> Unit = { throwable ->}
                val closeFlag: () -> Unit = {}


                helperLazy.checkUsedAccount(loginType, id, null, false, restoreInvocation, invokeLast, clearTokenAndClose, closeFlag)
            }
            // Login by code, with no id. Both callbacks passed after the login lambdas dismiss the
            // shared loading dialog, which the guest tap in onLoginClick showed.
            0 -> {
                val loginType = StringDecoder.decode("did")
                val restoreInvocation: () -> Unit = { ThirdLoginManager.instance.loginWithCode(StringDecoder.decode("res(tor)e")) }
                val invokeLast: () -> Unit = { ThirdLoginManager.instance.loginWithCode(null) }
                val trimEvaluation: () -> Unit = { dialogLazy.dismiss() }
                val dismissIfShowing: (Throwable) -> Unit = { throwable ->  dialogLazy.dismiss() }
                val closeFlag: () -> Unit = { dialogLazy.dismiss() }

                helperLazy.checkUsedAccount(loginType, null, null, false, restoreInvocation, invokeLast, trimEvaluation, closeFlag)
            }
            // Same flow as type 2, using the Google result's thirdInfo and id.
            3 -> {
                thirdInfo ?: return
                val loginType = StringDecoder.decode("goo(gle")
                val id = thirdInfo.id
                val restoreInvocation: () -> Unit = { ThirdLoginManager.instance.loginWithThirdInfo(thirdInfo, StringDecoder.decode("res(tor)e")) }
                val invokeLast: () -> Unit = { ThirdLoginManager.instance.loginWithThirdInfo(thirdInfo,null)  }
                val clearTokenAndClose: () -> Unit = {}

                val dismissIfShowing: (Throwable) -> Unit = { throwable ->
                    if (throwable is NetException && throwable.code == "4041") {
                        googleLoginHelper?.clearCredentialState(StringDecoder.decode("tok(en_)err*or"))
                    }
                    Logger.e(
                        StringDecoder.decode("New(Log)inA*cti+vit,y"),
                        StringDecoder.decode("req(ues)t g*oog+le ,log-in .che/ck 0use1d a2cco3unt4 er5ror6.")
                    )
                }
                val closeFlag: () -> Unit = {}

                helperLazy.checkUsedAccount(loginType, id, null, false, restoreInvocation, invokeLast, clearTokenAndClose, closeFlag)
            }
            // Login by token; the same as type 0 except that checkUsedAccount gets true for its
            // boolean argument. The fast login tap showed the loading dialog that these callbacks
            // dismiss.
            4 -> {
                val loginType = StringDecoder.decode("did")
                val restoreInvocation: () -> Unit = { ThirdLoginManager.instance.loginWithToken(StringDecoder.decode("res(tor)e")) }
                val invokeLast: () -> Unit = { ThirdLoginManager.instance.loginWithToken(null) }
                val trimEvaluation: () -> Unit = { dialogLazy.dismiss() }
                val dismissIfShowing: (Throwable) -> Unit = { throwable ->  dialogLazy.dismiss() }
                val closeFlag: () -> Unit = { dialogLazy.dismiss() }

                helperLazy.checkUsedAccount(loginType, null, null, true, restoreInvocation, invokeLast, trimEvaluation, closeFlag)
            }
        }
    }

    /**
     * Creates the Facebook helper once and keeps it so onActivityResult and onDestroy can reach
     * it. The tracking event below is sent even if SDK start-up throws.
     */
    fun startFacebookLogin() {
        if (facebookLoginHelper == null) {
            facebookLoginHelper = FacebookLogin(this)
        }
        val helper = facebookLoginHelper
        if (helper != null) {
            // Resets the shared profile-sent flag before each new attempt; onDestroy clears it
            // again.
            FacebookLogin.profileSent = false
            if (helper.activity != null) {
                // The app id and client token have to be set before sdkInitialize, which receives
                // the helper's init listener. Initialization runs only while the helper still has
                // an activity.
                FacebookSdk.setApplicationId(helper.appId)
                FacebookSdk.setClientToken(helper.accessToken)
                // Any Throwable from SDK start-up is printed and reported with code -1 rather than
                // crashing the screen.
                try {
                    FacebookSdk.sdkInitialize(helper.activity!!.applicationContext, helper.sdkInitListener)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    EventReporter.reportFacebookError(-1, e.message, StringDecoder.decode("fb_(log)in"), StringDecoder.decode(""))
                }
            }
        }

        val from = fromSource
        val event = ServiceLocator.lookup(StringDecoder.decode("log(in_)fac*ebo+ok_,btn")) as TrackEvent
        event.put(StringDecoder.decode("fro(m"), from ?: StringDecoder.decode(""))
        event.put(StringDecoder.decode("sce(ne"), StringDecoder.decode("che(ck_)res*tor+e"))
        event.send()
    }

    /**
     * Reuses the helper created in onPreCreate when it exists, and creates one otherwise, before
     * starting the sign-in and sending the tap event.
     */
    fun startGoogleLogin() {
        if (googleLoginHelper == null) {
            googleLoginHelper = GoogleLoginHandler(this)
        }
        googleLoginHelper?.startSignIn(true)
        val from = fromSource
        val event = ServiceLocator.lookup(StringDecoder.decode("log(in_)goo*gle+_bt,n")) as TrackEvent
        event.put(StringDecoder.decode("fro(m"), from ?: StringDecoder.decode(""))
        event.put(StringDecoder.decode("sce(ne"), StringDecoder.decode("che(ck_)res*tor+e"))
        event.send()
    }

    /**
     * An event is always sent with the current state. The dialog appears only when the user has
     * not agreed and this activity is not gone (finishing or destroyed). The return value is the state before any dialog, so
     * the caller proceeds only if the user had already agreed.
     */
    private fun checkAgreement(originFrom: String): Boolean {
        val checked = agreed.toString()
        val event = ServiceLocator.lookup(StringDecoder.decode("log(in_)agr*eem+ent,_ch-eck")) as TrackEvent
        event.put(StringDecoder.decode("isC(hec)k"), checked)
        event.put(StringDecoder.decode("pat(h"), originFrom)
        event.send()
        if (!agreed && !ActivityUtils.isGone(this)) {
            val builder = AlertDialog.Builder(this)
            val inflate = LayoutInflaterHolder.from(this).inflate(R.layout.d9k, null)
            val ivClose = inflate.findViewById<ImageView>(R.id.o_x)
            val textView = inflate.findViewById<TextView>(R.id.gax)
            var tv_content = inflate.findViewById<TextView>(R.id.gay)
            try {
                val text = resources.getString(R.string.v7z)
                val agreementText = SpannableStringBuilder()
                agreementText.append(text)
                // The first 14 and the last 14 characters of the dialog text become the two links.
                // For a 60-character string, these are 0–14 and 46–60. A string shorter than 14
                // characters makes setSpan throw, and the catch leaves the text without links.
                agreementText.setSpan(UserAgreementSpan(this), 0, 14, 0)
                agreementText.setSpan(PrivacyPolicySpan(this), text.length  - 14, text.length, 0)
                tv_content.movementMethod = LinkMovementMethod.getInstance()
                tv_content.setText(agreementText, TextView.BufferType.SPANNABLE)
            } catch (ignored: Exception) {
            }
            // The dialog is shown before its window is adjusted, and it cannot be dismissed by
            // tapping outside it.
            val alertDialog = builder.create()
            alertDialog.show()
            alertDialog.setCanceledOnTouchOutside(false)
            val window = alertDialog.window
            // The content view goes straight into the window, which is made full screen width,
            // wrap-content height and anchored to the bottom edge.
            window?.let {
                // 设置背景透明
                it.setBackgroundDrawable(BitmapDrawable())
                it.setContentView(inflate)
                val attributes = it.attributes
                attributes.width = AppHelper.getScreenWidth(this)
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.BOTTOM
                it.attributes = attributes
            }

            // The text's listener gets the origin path and the dialog, so the chosen login can
            // continue from there; the close icon's listener gets code 0 with the same path.
            textView.setOnClickListener(LoginOptionClickListener(originFrom, this, alertDialog))
            ivClose.setOnClickListener(ActionClickListener(0, originFrom, alertDialog))
        }

        return agreed
    }

    /**
     * LoginPresenter calls this once a Facebook or Google sign-in has come back and the app login
     * runs; the loading dialog stays until onLoginSuccess dismisses it.
     */
    override fun showLoading() {
        if (!ActivityTracker.isFinishedOrDestroyed(this)) {
            dialogLazy.show()
        }
    }

    /**
     * Dismisses the loading dialog unless the activity is already finishing or destroyed;
     * onDestroy also calls this.
     */
    override fun onLoginSuccess() {
        if (!ActivityTracker.isFinishedOrDestroyed(this)) {
            dialogLazy.dismiss()
        }
    }

    /**
     * Forwards the five values read in onPreCreate to the phone screen. This activity stays open,
     * and the event is sent after the start.
     */
    fun startPhoneLogin() {
        val intent = Intent(this, PhoneLoginActivity::class.java)
        intent.putExtra(StringDecoder.decode("deb(ug"), debug)
        intent.putExtra(StringDecoder.decode("bin(d_p)hon*e"), bindPhone)
        intent.putExtra(StringDecoder.decode("sho(w_s)kip"), showSkip)
        intent.putExtra(StringDecoder.decode("fro(m"), fromSource)
        intent.putExtra(StringDecoder.decode("tok(en"), token)
        startActivity(intent)
        val from = fromSource
        val event = ServiceLocator.lookup(StringDecoder.decode("log(in_)pho*ne_+btn")) as TrackEvent
        event.put(StringDecoder.decode("sce(ne"), StringDecoder.decode("che(ck_)res*tor+e"))
        event.put(StringDecoder.decode("fro(m"), from ?: StringDecoder.decode(""))
        event.send()
    }

    /**
     * Passes each result to the Facebook callback manager, if one exists, and to the Google
     * helper. Request code 444 with RESULT_OK also closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (facebookLoginHelper?.callbackManager != null) {
            facebookLoginHelper?.callbackManager?.onActivityResult(requestCode, resultCode, data)
        }

        googleLoginHelper?.onActivityResult(requestCode, resultCode)

        if (requestCode == 444 && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Registers this activity in CountryCache, at most once, and removes it in onDestroy.
     */
    override fun onPreCreate() {
        val  s = StringDecoder.decode("thi(rd_)log*in")
        if (!CountryCache.cachedCountries.contains(this)) {
            CountryCache.cachedCountries.add(this)
        }

        val intent = intent
        intent?.let {
            debug = it.getBooleanExtra(StringDecoder.decode("deb(ug"), false)
            bindPhone = it.getBooleanExtra(StringDecoder.decode("bin(d_p)hon*e"), false)
            showSkip = it.getBooleanExtra(StringDecoder.decode("sho(w_s)kip"), true)
            fromSource = it.getStringExtra(StringDecoder.decode("fro(m"))
            token = it.getStringExtra(StringDecoder.decode("tok(en"))
            // A positive value opens a countdown dialog. The default of -1, or zero, skips it.
            val tv = it.getIntExtra(StringDecoder.decode("del(ete)_re*gre+t_p,eri-od"), -1)
            if (tv > 0) {
                // The setup object is built before the dialog exists, so it gets an ObjectRef that
                // is filled right after DialogFactory.create returns.
                val dialogRef = Ref.ObjectRef<Dialog>()
                val dialog = DialogFactory.create(this, app.fileutil.LinearLayoutWrapper(this, CountDialogSetup(this, tv, dialogRef)))
                dialogRef.element = dialog
                dialog.show()
            }
        }

        EventReporter.reportLoginPage(fromSource, s)

        // closeButton and titleText are assigned in onPostInit; while they are still null, these
        // safe calls change nothing. showSkip with bindPhone hides the close button, and bindPhone
        // without showSkip swaps the title.
        if (showSkip) {
            if (bindPhone) {
                closeButton?.visibility = View.INVISIBLE
            }
        } else if (bindPhone) {
            titleText?.setText(R.string.vot)
        }

        // The presenter is not kept from this constructor call; the !! on the next line depends on
        // the presenter having reached this activity through bind.
        LoginPresenter(this, this)
        presenter!!.requestCode(fromSource, token, bindPhone)

        // Creates the Google helper early, so onActivityResult can forward results even before a
        // Google tap.
        if (googleLoginHelper == null) {
            googleLoginHelper = GoogleLoginHandler(this)
        }
        // The item loader runs on the IO dispatcher inside the lifecycle scope, so it is cancelled
        // when the activity is destroyed.
        lifecycle.coroutineScope.launch(Dispatchers.IO, block = (ItemLoadCoroutine(this, null) as suspend CoroutineScope.() -> Unit))
    }

    /**
     * Handles the Facebook, both Google, guest and fast login ids. Each branch logs the login-type
     * state, then continues only if checkAgreement reports prior agreement; other ids fall through
     * without effect.
     */
    fun onLoginClick(view: View) {
        if (view.id == R.id.og3) {
            EventTracker.logLoginTypeState(StringDecoder.decode("fac(ebo)ok"), getHasGetLoginMethodList().toString())
            if (checkAgreement(StringDecoder.decode("fac(ebo)ok"))) {
                // Blocks the same view for 800 ms so a double tap cannot start two logins.
                ClickUtil.disableClickFor(800L, view)
                startFacebookLogin()
            }
        } else if (view.id == R.id.ogg || view.id == R.id.nsc) {
            EventTracker.logLoginTypeState(StringDecoder.decode("goo(gle"), getHasGetLoginMethodList().toString())
            if (checkAgreement(StringDecoder.decode("goo(gle"))) {
                ClickUtil.disableClickFor(800L, view)
                startGoogleLogin()
            }
        } else {
            val manager = ThirdLoginManager.instance
            if (view.id == R.id.ogh) {
                EventTracker.logLoginTypeState(StringDecoder.decode("gue(st"), getHasGetLoginMethodList().toString())
                if (checkAgreement(StringDecoder.decode("gue(st"))) {
                    ClickUtil.disableClickFor(800L, view)
                    // The loading dialog is shown before the login call; onThirdLogin types 0 and
                    // 4 dismiss it through their callbacks.
                    dialogLazy.show()
                    manager.loginWithCode(StringDecoder.decode("che(ck_)res*tor+e"))
                }
            } else if (view.id == R.id.gcx) {
                EventTracker.logLoginTypeState(StringDecoder.decode("fas(t"), getHasGetLoginMethodList().toString())
                if (checkAgreement(StringDecoder.decode("fas(t"))) {
                    ClickUtil.disableClickFor(800L, view)
                    dialogLazy.show()
                    manager.loginWithToken(StringDecoder.decode("che(ck_)res*tor+e"))
                }
            }
        }
    }

    /**
     * Close and skip finish the screen, and the agreement image toggles and persists agreed. Phone
     * login is handled here directly; every other id goes through the device-model check below.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.g2l) {
            finish()
        } else if (v.id == R.id.g2b) {
            EventReporter.reportSkipBind(fromSource)
            finish()
        } else if (v.id == R.id.o_x) {
            (ServiceLocator.lookup(StringDecoder.decode("log(in_)clo*se_+cli,ck")) as TrackEvent).send()
            onBackPressed()
        } else if (v.id == R.id.ni7) {
            // Flips the agreement and immediately persists it and updates both images.
            agreed = !agreed
            updateAgreementState()
        } else if (v.id == R.id.og8) {
            EventTracker.logLoginTypeState(StringDecoder.decode("pho(ne"), getHasGetLoginMethodList().toString())
            if (checkAgreement(StringDecoder.decode("pho(ne"))) {
                ClickUtil.disableClickFor(800L, v)
                startPhoneLogin()
            }
        } else {
            // With an empty device model while LoginFlags.loadingFlag is set, the tap does not log
            // in right away. Instead it shows the loading dialog, sends a diagnostic event and
            // starts loginFlow. Otherwise it goes straight to onLoginClick.
            val deviceModel = Services.require(DeviceInfo2::class.java).getDeviceModel()
            if (TextUtils.isEmpty(deviceModel) && LoginFlags.loadingFlag) {
                Logger.e(StringDecoder.decode("New(Log)inA*cti+vit,y"), StringDecoder.decode("log(in_)no_*did"))
                if (!dialogLazy.isShowing) {
                    dialogLazy.show()
                }

                val n = EventRecord(StringDecoder.decode("log(in_)no_*did"))
                n.putParam(StringDecoder.decode("vie(w_i)d"), v.id.toString())
                val s = StringDecoder.decode("is_(fas)t_l*ogi+n")
                // The fast login id yields true; any other id yields false.
                val b = if (v.id == R.id.gcx) true else false
                n.putParam(ReportHelper.reportFlag(b, n, s, "did(_cl)ien*t"), LoginFlags.getUserId())
                Analytics.instance.dispatch(n, false, 3)

                // loginFlow gets this activity, a fresh IntRef counter and the tapped view, and
                // runs in the lifecycle scope.
                val flag = Ref.IntRef()
                lifecycle.coroutineScope.launch { loginFlow(this@ThirdPartyLoginActivity, flag, v) }
            } else {
                DebugLog.log("log(in )wid*th +did,=", StringBuilder(), deviceModel, StringDecoder.decode("New(Log)inA*cti+vit,y"))
                onLoginClick(v)
            }
        }
    }

    /**
     * Undoes everything the setup steps registered, before the superclass teardown: the loading
     * dialog, the helpers' activity references, the Facebook profile receiver, the presenter, the
     * CountryCache entry and the config listener.
     */
    override fun onDestroy() {
        onLoginSuccess()
        googleLoginHelper?.activity = null
        facebookLoginHelper?.let {
            val profileTracker = it.tracker
            // Unregisters the receiver only if it is still marked registered and then clears the
            // mark, so a second pass does not unregister it twice.
            if (profileTracker != null && profileTracker.receiverRegistered) {
                val broadcastReceiver = profileTracker.receiver
                profileTracker.broadcastManager.unregisterReceiver(broadcastReceiver)
                profileTracker.receiverRegistered = false
            }
            FacebookLogin.profileSent = false
            it.activity = null
        }
        // Needs the presenter from bind; if it is null, the !! throws here before the cache and
        // listener cleanup below runs.
        presenter!!.onDestroy()
        if (CountryCache.cachedCountries.contains(this)) {
            CountryCache.cachedCountries.remove(this)
        }

        // Removes the exact VisibilityCallback instance added in onViewReady, so ConfigManager
        // holds no reference to this destroyed activity.
        if (configListener != null) {
            ConfigManager.getSuccessListeners().remove(configListener)
            configListener = null
        }

        super.onDestroy()
    }

    /**
     * Back is always consumed. For example, a press at 10 000 ms stores the time and shows the
     * toast; a press at 11 500 ms is within 2000 ms and closes everything, while one at 12 500 ms
     * only shows the toast again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2 seconds closes all activities
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000) {
                lastBackPressTime = SystemClock.elapsedRealtime()
                ToastUtils.showShortToastRes(R.string.iuu)
            } else {
                ActivityTracker.closeAllActivities()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
