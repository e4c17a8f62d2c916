/*
 * An account settings screen, built on BaseActivity, whose lifecycle hooks share state through
 * lateinit fields. initViews creates the DeleteUserViewModel, reads the two switch flags from
 * AppSettings and starts the cache measurement. onPostInit binds the views and sets their initial
 * state, and onViewReady attaches the click handlers. onPreCreate observes the view model's union
 * and account-deletion results. This means initViews must run before onPreCreate, and onPostInit
 * before onViewReady. A Google or email bind arrives as a main-thread EventBus event, which
 * refreshes the gmail rows and stores the returned value on an IO coroutine.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import analytics2.GarveFenUtils
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.eventbus.Subscribe as BindEventBus
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.call2.StringPair
import app.coroutine.intrinsics.CommonUtils
import app.coroutines.AppScopes
import app.home.DeleteUserViewModel
import app.home.UnionLoader
import app.log3.FlagDefaults
import app.login3.GoogleLoginHandler
import app.logging.AuthInterceptor
import app.pelletra.ReviewUtils
import app.session2.AbTestFlags
import app.session2.SessionEvent
import app.session2.LogoutTask
import app.session2.ViewModelScopes
import app.settings.store.AppSettings
import app.splash2.ClickCallbackHolder
import app.text.AppHelper
import app.ui10.setClickListener
import app.ui11.BindEmailPrompt
import app.ui11.CloseClickListener as ClickDispatcher2
import app.ui11.DialogActionClick
import app.ui11.DialogClickHandler
import app.ui11.LanguageOpenClick
import app.ui11.OpenActivityAction
import app.ui11.SettingsClickHandler
import app.ui11.TextUpdateCoroutine
import app.ui11.ShowDialogClick
import app.ui11.StartActivityClickListener
import app.ui9.ActionClickListener
import app.ui9.FormClickListener
import app.user.UserManager
import app.ui6.BaseActivity
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.me.MyLanguageActivity
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.AccountInfo
import com.alnera.video.vibe.lib_commons.model.Union
import com.alnera.video.vibe.lib_commons.model.account.DeleteUserResponse
import app.upload3.CallAPIImpl as FileSizeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.click.ClickActionListener
import app.storage.setVisible

/**
 * Account settings page
 */
@BindEventBus
class AccountSettingsFragment : BaseActivity() {
    @Volatile
    @JvmField
    var cacheSize: String = AppHelper.removeMarkers("0 K(B")

    /**
     * Assigned in initViews; onPreCreate reads it and would throw
     * UninitializedPropertyAccessException if called first.
     */
    lateinit var viewModel: DeleteUserViewModel

    lateinit var titleText: TextView
    private lateinit var nicknameText: TextView
    private lateinit var accountRow: View
    private lateinit var languageValueText: TextView
    private lateinit var bindStatusText: TextView
    private lateinit var changePasswordText: TextView
    private lateinit var accountInfoText: TextView
    private lateinit var clearCacheText: TextView
    private lateinit var supportText: TextView
    private lateinit var deleteAccountText: TextView
    private lateinit var languageText: TextView
    private lateinit var privacyText: TextView
    private lateinit var logoutButton: TextView
    /**
     * Seeded from AppSettings.isVibrationEnabled in initViews and used in onPostInit to choose the
     * emailSwitchIcon image.
     */
    @JvmField
    var isEmailEnabled: Boolean = false
    /**
     * Seeded from AppSettings.isSoundEnabled in initViews and used in onPostInit to choose the
     * pushSwitchIcon image.
     */
    @JvmField
    var isPushEnabled: Boolean = false
    private lateinit var iconRow: View
    private lateinit var phoneRow: View
    private lateinit var gmailValueText: TextView
    private lateinit var gmailHintText: TextView
    private lateinit var gmailText: TextView
    private lateinit var googleRow: View
    private lateinit var unionRow: View
    private lateinit var bindGoogleText: TextView
    lateinit var emailSwitchIcon: ImageView
    lateinit var bottomRow: View
    lateinit var pushSwitchIcon: ImageView
    private lateinit var unionIdText: TextView
    @JvmField
    var loadingDialog: Dialog? = null
    /**
     * The privacy DAO is obtained only on first access, which happens inside the IO coroutine of
     * onBindAccountSuccessEvent.
     */
    @JvmField
    val daoLazy = lazy { DatingDataBase.DatabaseHolder.getInstance().privacyDao }
    /**
     * Receives forwarded onActivityResult calls; onDestroy clears its activity reference.
     */
    var activityResultHandler: GoogleLoginHandler? = null

    override fun isTabletLayout(): Boolean = true

    override fun onPreCreate() {
        // Each emitted Union shows the union row and fills unionIdText with the R.string.v2l
        // format applied to union.unionId.
        viewModel.liveData.observe(this) { union: Union ->
            Logger.info(TAG, AppHelper.removeMarkers("get( un)ion"))
            unionRow?.setVisibility(View.VISIBLE)
            unionIdText?.setVisibility(View.VISIBLE)
            unionIdText?.setText(
                resources.getString(
                    R.string.v2l,
                    union.unionId
                )
            )
        }
        // A null response is ignored, and only a non-null deletion response starts the
        // post-deletion steps below.
        viewModel.liveData2.observe(this) { response: DeleteUserResponse? ->
            if (response != null) {
                Logger.info(TAG, AppHelper.removeMarkers("use(r a)cco*unt+ de,let-e s.ucc/ess"))
                // The LoginStateCheck block runs on Dispatchers.IO inside this screen's lifecycle
                // scope, so it is cancelled with the screen.
                ui.popup2.CommonUtils.toLifecycleScope(this).launch(
                    Dispatchers.IO,
                    block = LoginStateCheck(this, null) as suspend CoroutineScope.() -> Unit
                )
                // The restore flag and regret period from the server response are passed unchanged
                // into the logout status.
                val result = SessionEvent.Status(response.canRestore, response.regretPeriod)
                val s = AppHelper.removeMarkers("del(ete)_ac*cou+nt")
                // LogoutTask runs on AppScopes.appScope rather than the lifecycle scope.
                // Main.immediate starts it without a dispatch hop when the code is already on the
                // main thread.
                AppScopes.appScope.async(Dispatchers.Main.immediate) {
                    with(LogoutTask(s, result)) { run() }
                }
            }
        }
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(DeleteUserViewModel::class.java)
        // Union info is only loaded for union members and anchors
        if (UserManager.isUnionMember() || UserManager.currentUserInfo()?.isAnchor() == true) {
            ViewModelScopes.scopeOf(viewModel).launch(block = UnionLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }
        // These flags must be set before onPostInit picks the switch images from them.
        isPushEnabled = AppSettings.isSoundEnabled
        isEmailEnabled = AppSettings.isVibrationEnabled
        // Folder sizes are measured on Dispatchers.IO so that file-system traversal does not block
        // the main thread.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            loadCacheSize()
        }
    }

    /**
     * Measures the internal and external cache directories, stores the formatted size
     * and updates the page on the main thread.
     */
    private suspend fun loadCacheSize() {
        // For example, 1,000 bytes in cacheDir plus 2,000 bytes in a mounted external cache gives
        // 3,000, which is passed to formatFileSize as 3000.0.
        val size: String = try {
            var total = FileSizeUtils.getFolderSize(cacheDir)
            // The external cache counts only when storage is mounted and externalCacheDir is
            // non-null; otherwise it adds 0.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val externalDir = externalCacheDir
                total += if (externalDir != null) FileSizeUtils.getFolderSize(externalDir) else 0L
            }
            FileSizeUtils.formatFileSize(total.toDouble())
        } catch (e: Exception) {
            Logger.e(
                AppHelper.removeMarkers("App(Cac)heU*til"),
                e.message ?: AppHelper.removeMarkers("")
            )
            AppHelper.removeMarkers("0 K(B")
        }
        // The size is stored before the main-thread update so that TextUpdateCoroutine can read it
        // from cacheSize.
        cacheSize = size
        withContext(Dispatchers.Main, TextUpdateCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onPostInit() {
        // Every view field used later by onViewReady and updateGmailView is bound here, so this
        // must run first.
        titleText = this.rootView.findViewById<TextView>(R.id.g_e)
        nicknameText = this.rootView.findViewById<TextView>(R.id.g14)
        bindGoogleText = this.rootView.findViewById<TextView>(R.id.g7a)
        googleRow = this.rootView.findViewById<View>(R.id.nb3)
        gmailText = this.rootView.findViewById<TextView>(R.id.g6g)
        languageValueText = this.rootView.findViewById<TextView>(R.id.g4m)
        bindStatusText = this.rootView.findViewById<TextView>(R.id.g_3)
        changePasswordText = this.rootView.findViewById<TextView>(R.id.g3u)
        accountInfoText = this.rootView.findViewById<TextView>(R.id.g98)
        clearCacheText = this.rootView.findViewById<TextView>(R.id.ggm)
        supportText = this.rootView.findViewById<TextView>(R.id.gbn)
        deleteAccountText = this.rootView.findViewById<TextView>(R.id.gpe)
        languageText = this.rootView.findViewById<TextView>(R.id.g2v)
        privacyText = this.rootView.findViewById<TextView>(R.id.g5u)
        logoutButton = this.rootView.findViewById<TextView>(R.id.g_j)
        unionRow = this.rootView.findViewById<View>(R.id.gw_)
        unionIdText = this.rootView.findViewById<TextView>(R.id.g3h)
        emailSwitchIcon = this.rootView.findViewById<ImageView>(R.id.o9l)
        pushSwitchIcon = this.rootView.findViewById<ImageView>(R.id.o2z)
        phoneRow = this.rootView.findViewById<View>(R.id.nb6)
        iconRow = this.rootView.findViewById<View>(R.id.obu)
        gmailHintText = this.rootView.findViewById<TextView>(R.id.g87)
        gmailValueText = this.rootView.findViewById<TextView>(R.id.g6_)
        accountRow = this.rootView.findViewById<View>(R.id.nb8)
        bottomRow = this.rootView.findViewById<View>(R.id.nbg)
        // In RTL layouts the back icon is swapped for the R.mipmap.sj2 image.
        if (isRtl) {
            (this.rootView.findViewById<ImageView?>(R.id.nra) as ImageView).setImageResource(R.mipmap.sj2)
        }
        this.rootView.findViewById<TextView>(R.id.g4g).setText(R.string.fve)
        // R.mipmap.i_t marks an enabled switch and R.mipmap.i_s a disabled one; the email switch
        // below follows the same rule.
        if (this.isPushEnabled) {
            pushSwitchIcon?.setImageResource(R.mipmap.i_t)
        } else {
            pushSwitchIcon?.setImageResource(R.mipmap.i_s)
        }
        if (this.isEmailEnabled) {
            emailSwitchIcon?.setImageResource(R.mipmap.i_t)
        } else {
            emailSwitchIcon?.setImageResource(R.mipmap.i_s)
        }
        // For interviewees, the nickname row and both Google binding views are hidden.
        if (CommonUtils.isInterviewee()) {
            nicknameText?.setVisibility(View.GONE)
        } else {
            nicknameText?.setVisibility(View.VISIBLE)
        }
        setVisible(bindGoogleText, !CommonUtils.isInterviewee())
        setVisible(googleRow, !CommonUtils.isInterviewee())
        val userInfo = UserManager.currentUserInfo()
        // The gmail row is shown only for guest logins, and only then is it filled from the user's
        // gmail.
        if (userInfo != null) {
            if (gmailText != null) {
                setVisible(gmailText, userInfo.isGuestLogin())
            }
            if (userInfo.isGuestLogin()) {
                updateGmailView(userInfo.gmail)
            }
        }
        languageValueText?.setText(
            MyLanguageActivity.languageNames[GarveFenUtils.getLocaleLanguage(this)]
        )
        // bindStatusText starts hidden. It stays hidden for interviewees, review versions or
        // hidden social elements because of the early return, and otherwise it appears only if the
        // cached A/B group of changeIconEntranceFlag is true.
        setVisible(bindStatusText, false)
        if (CommonUtils.isInterviewee() || ReviewUtils.isReviewVersion() || ReviewUtils.isHideSocialElements()) {
            return
        }
        lifecycle.coroutineScope.launch {
            if (AbTestFlags.changeIconEntranceFlag.value.loadCachedGroup()) {
                setVisible(bindStatusText, true)
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.d2s

    override fun onViewReady() {
        val backIcon = this.rootView.findViewById<ImageView?>(R.id.nra)
        // Each row gets its own click-handler object that takes this screen, some with an int
        // argument or the clicked view.
        backIcon?.setOnClickListener(ClickCallbackHolder<Any?>(this, 1))
        changePasswordText?.setOnClickListener(
            LanguageOpenClick(changePasswordText, this)
        )
        bindStatusText?.setOnClickListener(
            StartActivityClickListener(bindStatusText, this)
        )
        accountInfoText?.setOnClickListener(
            DialogActionClick(this, 0)
        )
        clearCacheText?.setOnClickListener(
            DialogClickHandler(this, 0)
        )
        supportText?.setOnClickListener(ClickActionListener(this, 1))
        deleteAccountText?.setOnClickListener(
            SettingsClickHandler(this, 0)
        )
        languageText?.setOnClickListener(ClickDispatcher2(this, 0))
        privacyText?.setOnClickListener(FormClickListener(this, 1))
        nicknameText?.setOnClickListener(ShowDialogClick(nicknameText, this))
        logoutButton?.setOnClickListener(ActionClickListener(this, 1))
        setClickListener(gmailText, BindEmailPrompt(this))
        setClickListener(bindGoogleText, OpenActivityAction(this))
    }

    /**
     * Returns 1 when GarveFenUtils.isArabic reports Arabic and 0 otherwise.
     */
    override val rootLayoutDirection: Int get() {
        return if (GarveFenUtils.isArabic(this)) 1 else 0
    }

    fun updateGmailView(gmail: String?) {
        gmailText?.setEnabled(gmail == null || gmail.length == 0)
        setVisible(gmailHintText, gmail == null || gmail.length == 0)
        gmailValueText?.setText(gmail)
        setVisible(gmailValueText, gmail != null && gmail.length != 0)
        gmailText?.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (gmail == null || gmail.length == 0) ResourceUtils.getDrawable(R.mipmap.i_j) else null,
            null
        )
    }

    override fun initConfig(view: View?) {
        super.initConfig(view)
    }

    /**
     * The request and result codes are forwarded to the Google login handler when one is set; data
     * is not passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultHandler?.onActivityResult(requestCode, resultCode)
    }

    /**
     * Delivered on the main thread so the view update is safe. fv.first is the gmail shown, and
     * fv.second is the value persisted on IO, both as a token and as an AccountInfo keyed by the
     * current uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindAccountSuccessEvent(fv: StringPair) {
        updateGmailView(fv.first)
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            AuthInterceptor.AuthManager.saveToken(
                AppHelper.removeMarkers("bin(d_g)oog*le_+acc,oun-t"),
                fv.second
            )
            daoLazy.value.saveAccount(
                AccountInfo(
                    UserManager.getUid(),
                    fv.second
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destruction the handler no longer points at this activity.
        activityResultHandler?.activity = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume dispatches this page event through FlagDefaults with the arguments false and
        // 3.
        FlagDefaults.dispatchWithDefaults(
            EventRecord(AppHelper.removeMarkers("pag(e_m)e_s*ett+ing,s")), false, 3
        )
    }

    companion object {
        @JvmField
        val TAG = AppHelper.removeMarkers("Set(tin)gAc*tiv+ity")

        /** Measures the cache again and shows the new size on [owner]. */
        suspend fun calculateCacheSize(owner: AccountSettingsFragment) = owner.loadCacheSize()
    }
}
