/*
 * Shows the current user's profile editing screen with a real-name verification state, hosting a
 * ProfileFragment in a container and connecting avatar, verification and message LiveData to its
 * views. initViews creates the view models and loads the stored UserInfo, onPostInit binds views
 * and attaches or adds the fragment, onViewReady sets click listeners, and onPreCreate registers
 * observers. ContentReviewViewModel observers change userInfo.inReal, sometimes persist it through
 * UserManager, and call refreshVerifyViews to toggle the verified and unverified labels. The
 * shared UserProfileViewModel2 comes from CachedViewModelFactory, whose cache is cleared on
 * destroy once none of the related editing activities remain.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics2.EventRecord
import analytics2.GarveFenUtils
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.ClickListeners
import app.audio2.DensityUtils
import app.audio2.ToastUtils
import app.audio2.ViewTypeChecker
import app.coroutine.intrinsics.CommonUtils
import app.dialog5.CommonDialogUtils
import app.home.CachedViewModelFactory
import app.home.ContentReviewViewModel
import app.home.UserProfileViewModel
import app.home.UserProfileViewModel2
import app.log3.FlagDefaults
import com.luck.picture.lib.PictureSelector
import app.profile.ProfileFragment
import app.session2.AppUtils
import app.text.AppHelper
import app.textedit.TextEditActivity
import app.ui11.ActionClickDispatcher
import app.ui11.AvatarLoader
import app.ui11.AvatarUrlUpdate
import app.ui11.ContactDialogAction
import app.ui11.IconVisibilityAction
import app.ui11.ImageClickListener
import app.ui11.MediaPickListener
import app.ui11.ObserverDispatcher
import app.ui11.RealProfileQuitClickListener
import app.ui11.RealProfileJoinClickListener
import app.ui6.BaseActivity
import app.upload3.StatusViews
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.luck.picture.lib.config.PictureSelectionConfig
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionAdapter

class RealNameVerifyActivity : BaseActivity() {
    lateinit var verifyViewModel: UserProfileViewModel
    lateinit var userInfoViewModel: UserProfileViewModel2
    /**
     * Set from UserManager in initViews; every observer below mutates this same instance, so saved
     * and displayed state stay in step.
     */
    lateinit var userInfo: UserInfo

    lateinit var headerView: View
    lateinit var fragmentContainer: FrameLayout
    lateinit var tipText: TextView
    lateinit var avatarImage: ImageView
    lateinit var avatarOverlay: ImageView
    lateinit var unverifiedText: TextView
    lateinit var verifiedText: TextView
    lateinit var titleText: TextView
    lateinit var hintText: TextView
    lateinit var actionImage: ImageView

    /**
     * Created on first access and scoped to this activity, so every caller of getAccountViewModel
     * shares one instance.
     */
    private val accountViewModelLazy = lazy {
        ViewModelProvider(this).get(ContentReviewViewModel::class.java)
    }

    /**
     * The loading dialog is built once, on the first getLoadingDialog call, and reused afterwards.
     */
    private val dialogLazy = lazy {
        CommonDialogUtils.showLoadingDialog(this@RealNameVerifyActivity)
    }

    /**
     * Tag used to find the hosted ProfileFragment again, so a restored fragment is reattached
     * rather than duplicated.
     */
    private val fragmentTag: String = AppHelper.removeMarkers("edi(tTa)g")

    /**
     * Reads verifyViewModel, userInfoViewModel and userInfo, so initViews must have assigned them
     * first; otherwise lateinit access throws UninitializedPropertyAccessException.
     */
    override fun onPreCreate() {
        verifyViewModel.errorMessage.observe(this) {
            ObserverDispatcher(this, 0).onChanged(it)
        }

        userInfoViewModel.avatarUrl.observe(this, ObserverAdapter(AvatarLoader(this)))

        userInfoViewModel.avatarBadge.observe(this, ObserverAdapter(IconVisibilityAction(this)))

        verifyViewModel.toastMessage.observe(this, ObserverAdapter(AvatarUrlUpdate(this)))

        verifyViewModel.sayHiStatus.observe(this, ObserverAdapter(ContactDialogAction(this)))


        // A true flag marks the user as verified, persists that and refreshes the labels; false is
        // ignored.
        accountViewModelLazy.value.flagLive.observe(this, ObserverAdapter<Boolean> {
            if (it) {
                userInfo.inReal = true
                UserManager.instance.saveUserInfo(userInfo)
                refreshVerifyViews(this)
            }
        })
        // A true value drops verification and overwrites avatarUrl and avatarAuditStatus, then
        // pushes the change to the avatar view model before saving and refreshing.
        accountViewModelLazy.value.loadingLive.observe(this, ObserverAdapter<Boolean> {
            if (it) {
                userInfo.inReal = false
                userInfo.avatarUrl = AppHelper.removeMarkers("")
                userInfo.avatarAuditStatus = AppHelper.removeMarkers("1")
                userInfoViewModel.updateAvatar(userInfo)
                UserManager.instance.saveUserInfo(userInfo)
                refreshVerifyViews(this)
            }
        })

        accountViewModelLazy.value.titleLive.observe(this, ObserverAdapter(MessageShower))

        // Unlike the two observers above, this one only updates the in-memory flag and labels and
        // does not save through UserManager.
        accountViewModelLazy.value.visibleLive.observe(this, ObserverAdapter<Boolean> {
            userInfo.inReal = it
            refreshVerifyViews(this)
        })
    }


    override fun getLayoutRes(): Int {
        return R.layout.d2r
    }

    override fun isTabletLayout(): Boolean = true

    override fun isLightModeEnabled(): Boolean {
        return true
    }

    override fun initViews() {

        DensityUtils.dpToPx(this, 15.0F)
        verifyViewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
        userInfoViewModel = ViewModelProvider(this, CachedViewModelFactory.instance)
            .get(UserProfileViewModel2::class.java)

        // With no logged-in user the activity closes at once and userInfo is never assigned, so
        // nothing after this may touch it.
        val currentUserInfo = UserManager.instance.currentUserInfo()
        if (currentUserInfo == null) {
            finish()
            return
        }
        userInfo = currentUserInfo

        userInfoViewModel.buildSettingItems(userInfo)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
            EventRecord(AppHelper.removeMarkers("edi(t_p)rof*ile+_pa,ge_-sho.w")),
            false, 0,
        )
        val accountViewModel = getAccountViewModel()
        val info = userInfo
        // The initial user state is published inside the account view model's own scope rather
        // than the activity's.
        AppUtils.getViewModelScope(accountViewModel).launch {
            accountViewModel.userInfoState.value = info
        }
    }

    override fun onPostInit() {

        headerView = rootView.findViewById(R.id.oct)
        fragmentContainer = rootView.findViewById(R.id.ntk)
        tipText = rootView.findViewById(R.id.gfz)
        avatarImage = rootView.findViewById(R.id.ivAvatar)
        avatarOverlay = rootView.findViewById(R.id.nmd)
        unverifiedText = rootView.findViewById(R.id.g3w)
        verifiedText = rootView.findViewById(R.id.gk4)
        val scrollView = rootView.findViewById<NestedScrollView>(R.id.nnu)
        val infoText = rootView.findViewById<TextView>(R.id.gts)
        val detailText = rootView.findViewById<TextView>(R.id.gfu)
        titleText = rootView.findViewById(R.id.g4g)
        hintText = rootView.findViewById(R.id.g43)
        actionImage = rootView.findViewById(R.id.nra)
        window.setBackgroundDrawableResource(R.color.atj)

        titleText.setText(StatusViews.getStringRes(R.string.vlk))

        hintText.setVisibility(View.GONE)
        // In right-to-left layouts, set by rootLayoutDirection, the action icon is swapped for a
        // mirrored-direction resource.
        if (isRtl) {
            actionImage.setImageResource(R.mipmap.sj2)
        }
        val supportFragmentManager: FragmentManager = getSupportFragmentManager()
        val beginTransaction = supportFragmentManager.beginTransaction()
        val tag: String = fragmentTag
        val findFragmentByTag: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        // After recreation the FragmentManager may already hold the fragment under this tag;
        // attaching it avoids stacking a second ProfileFragment in the container.
        if (findFragmentByTag != null) {
            beginTransaction.attach(findFragmentByTag)
            AppLogger.ErrorLogger.d(
                AppHelper.removeMarkers("xhs(-lo)g"),
                AppHelper.removeMarkers("sur(viv)e")
            )
        } else {
            beginTransaction.add(
                fragmentContainer.getId(),
                ProfileFragment::class.java,
                null,
                tag
            )
        }
        // Commits even if the state was already saved, at the cost that the transaction can be
        // lost instead of throwing IllegalStateException.
        beginTransaction.commitAllowingStateLoss()
        ClickListeners.setClickListener(
            tipText
        ) {
            PlayerScreen.Launcher.start(this, AppHelper.removeMarkers("PIC(TUR)E"))
        }
        // The tip, and the picture screen it opens, are shown only to interviewees.
        app.storage.AppUtils.setVisible(tipText, CommonUtils.isInterviewee())
    }

    override fun onViewReady() {

        actionImage.setOnClickListener(ActionClickDispatcher(this, 0))

        avatarImage.setOnClickListener(ImageClickListener(avatarImage, this))

        unverifiedText.setOnClickListener(RealProfileJoinClickListener(unverifiedText, this))

        verifiedText.setOnClickListener(RealProfileQuitClickListener(verifiedText, this))
    }


    fun getAccountViewModel(): ContentReviewViewModel {
        return accountViewModelLazy.value
    }

    fun getLoadingDialog(): Dialog {
        return dialogLazy.value
    }

    override val rootLayoutDirection: Int get() {
        return if (GarveFenUtils.isArabic(this)) ViewCompat.LAYOUT_DIRECTION_RTL else ViewCompat.LAYOUT_DIRECTION_LTR
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cached view models are shared with the text, language and nickname editing screens,
        // so the cache is cleared only when none of those activities or another instance of this
        // one is still tracked.
        if (!ActivityTracker.containsActivityClass(RealNameVerifyActivity::class.java) &&
            !ActivityTracker.containsActivityClass(TextEditActivity::class.java) &&
            !ActivityTracker.containsActivityClass(LanguageSettingActivity::class.java) &&
            !ActivityTracker.containsActivityClass(
                NicknameActivity::class.java
            )
        ) {
            CachedViewModelFactory.clearCache()
        }
    }

    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun refreshVerifyViews(activity: RealNameVerifyActivity) {
            val isInterviewee: Boolean = CommonUtils.isInterviewee()
            // Both labels stay hidden when verification does not apply
            if (!isInterviewee || ViewTypeChecker.any(6, 8, 7, 40, 44)) {
                activity.unverifiedText!!.visibility = View.GONE
                activity.verifiedText.visibility = View.GONE
            } else if (activity.userInfo!!.inReal) {
                activity.unverifiedText!!.visibility = View.GONE
                activity.verifiedText!!.visibility = View.VISIBLE
            } else {
                activity.unverifiedText!!.visibility = View.VISIBLE
                activity.verifiedText!!.visibility = View.GONE
            }

        }

        @JvmStatic
        fun openPictureSelector(activity: RealNameVerifyActivity) {
            val create = PictureSelector.create(activity)
            val openGallery = create.openGallery(1)
            openGallery.c3()
            val selectionConfig: PictureSelectionConfig = openGallery.iZ
            selectionConfig.isCompress = true
            selectionConfig.compressQuality = 30
            selectionConfig.maxSelectNum = 1
            selectionConfig.isGif = false
            selectionConfig.enableCrop = true
            openGallery.n0(3, 4)
            // Interviewees may only pick from the gallery, so the camera entry is turned off for
            // them.
            if (CommonUtils.isInterviewee()) {
                selectionConfig.isCamera = false
            }
            openGallery.iZ(MediaPickListener(activity))
        }
    }

    /**
     * Wraps a Kotlin lambda as a LiveData Observer; equality and hashing follow the wrapped
     * function, so two adapters around the same function compare equal.
     */
    private class ObserverAdapter<T>(private val function: (T) -> Unit) :
        Observer<T>, FunctionAdapter {

        override fun onChanged(t: T) {
            function.invoke(t)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            // Only another FunctionAdapter observer can match, and it matches when its delegate
            // equals this function.
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }

            return function == other.functionDelegate
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

    }

    /**
     * Shows a long toast for each non-empty title message and ignores empty ones.
     */
    private object MessageShower : (String) -> Unit {
        override fun invoke(message: String) {
            if (message.isNotEmpty() != false) {
                ToastUtils.showLongToast(msg = message)
            }
        }
    }
}
