/*
 * Shows the avatar section of the profile edit screen and hosts ProfileFragment as a child in its
 * container. initView binds the views and fetches two view models. Because those fields are
 * lateinit, initView must run before onInitListeners or the tab handler use them. LiveData
 * observers keep the avatar image and badge in step with userViewModel, and uploadViewModel
 * results update the current user and reload the image. isInitialLoad is shared by initView, the
 * userInfo observer and the tab event handler to decide when reportAvatarClick fires, and every
 * click handler disables its view for 600 ms to drop repeated taps.
 */
package app.profile

import android.app.AlertDialog
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics2.EventRecord
import app.eventbus.Subscribe as BindEventBus
import app.audio2.Logger
import app.audio2.PageId
import app.audio2.ToastUtils
import app.dialog5.CommonDialogUtils
import app.events3.TabSelectState
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen
import app.home.UserProfileViewModel
import app.home.UserProfileViewModel2
import app.im.filter.BaseFragment
import app.image.target.ImageLoader
import app.lobby.MainTabsComponent
import app.config8.RemoteConfig2 as HomeSecondaryTab
import app.text.AppHelper
import app.log3.FlagDefaults.FlagDefaultsHelper
import app.user.UserManager
import app.view.util.ScreenMetrics
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class ProfileAvatarFragment : BaseFragment() {

    private var avatarView: ImageView? = null
    private var badgeView: ImageView? = null
    private var fragmentContainer: View? = null

    private var previewButton: TextView? = null
    private var tipButton: TextView? = null

    lateinit var userViewModel: UserProfileViewModel2
    lateinit var uploadViewModel: UserProfileViewModel

    /**
     * Stays true until userInfo first emits. While it is true, initView sends a report and tab
     * selections send none.
     */
    private var isInitialLoad = true
    /**
     * Tag of the child ProfileFragment, so initData can find and reattach it instead of adding a
     * second copy.
     */
    private val fragmentTag = "edi(tTa)g".let { AppHelper.removeMarkers(it) }

    /**
     * Built on first access from the current context. If the context is null at that moment, lazy
     * caches null for this fragment, and every later dismiss call does nothing.
     */
    val loadingDialog by lazy {
        context?.let { CommonDialogUtils.showLoadingDialog(it) }
    }

    // Region: View Setup
    override fun getLayoutId(): Int = R.layout.rz0

    /**
     * If rootView is null, all view fields stay null and each later ?. use of them is skipped.
     */
    override fun initView() {
        rootView?.let { root ->
            previewButton = root.findViewById(R.id.gtf)
            tipButton = root.findViewById(R.id.gsl)
            avatarView = root.findViewById(R.id.ivAvatar)
            badgeView = root.findViewById(R.id.o_8)
            fragmentContainer = root.findViewById(R.id.ntk)
        }
        // ViewModelProvider(this) scopes both view models to this fragment, so each lookup returns
        // the instance this fragment already owns.
        uploadViewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserProfileViewModel2::class.java)
        // Sends a report only while no userInfo emission has arrived. After that, reports come
        // from tab selections and successful uploads.
        if (isInitialLoad) {
            userViewModel.reportAvatarClick()
        }
    }

    override fun onFirstVisible() {}

    /**
     * Reattaches an existing child found by tag, otherwise adds a new one. With no container view
     * nothing is added. commitAllowingStateLoss lets the commit go through after state is saved,
     * though the change can then be lost on restore.
     */
    override fun initData() {
        childFragmentManager.beginTransaction().apply {
            val existing = childFragmentManager.findFragmentByTag(fragmentTag)
            if (existing != null) {
                attach(existing)
            } else {
                fragmentContainer?.let { add(it.id, ProfileFragment::class.java, null, fragmentTag) }
            }
        }.commitAllowingStateLoss()
    }

    override fun onInitListeners() {
        // errorMessage is nullable, so no observer is registered when it is null. Each error
        // closes the loading dialog, shows the text and logs it.
        uploadViewModel.errorMessage?.observe(this) { msg ->
            loadingDialog?.dismiss()
            ToastUtils.showShortToast(msg)
            Logger.e(
                "dq-(Use)rIn*foC+han,geF-rag.men/t".let { AppHelper.removeMarkers(it) },
                "upl(oad) er*ror+ ".let { AppHelper.removeMarkers(it) } + msg
            )
        }

        // Preview button opens a dialog with the current avatar
        previewButton?.setOnClickListener { view1 ->
            view1.isClickable = false
            // Returns null until userInfo has a value, so taps made before then send no event.
            buildAvatarStatParams(this)?.let {
                it.putParam("use(r_a)cti*on".let { AppHelper.removeMarkers(it) }, "pre(vie)w".let { AppHelper.removeMarkers(it) })
                FlagDefaultsHelper.dispatchWithDefaults(it)
            }

            // Inflated without a parent, since the dialog's setView takes over the layout.
            val content = layoutInflater.inflate(R.layout.d_a, null)
            previewButton?.context?.let { ctx ->
                val builder = AlertDialog.Builder(ctx).setView(content)
                val dialog = builder.show()
                dialog.setCanceledOnTouchOutside(false)
                dialog.window?.let { window ->
                    window.setBackgroundDrawable(BitmapDrawable())
                    lifecycleScope.launch {
                        // Waits so the dialog can lay out and the container gets a real size. Read
                        // any earlier, height and width could still be 0.
                        delay(50)
                        val imageView = content.findViewById<ImageView>(R.id.o_4)
                        val container = content.findViewById<ImageView>(R.id.o13)
                        val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
                        // Sizes the image from the container. For a 400 by 600 container, width is
                        // (400*0.934).toInt() = 373 and height is (600*0.805).toInt() = 483.
                        lp.height = (container.height * 0.805).toInt()
                        lp.width = (container.width * 0.934).toInt()
                        imageView.layoutParams = lp
                        ImageLoader.loadWithTransforms(ctx, imageView, userViewModel.avatarUrl.value, cornerRadius = 10f, placeHolder = R.mipmap.soq)
                    }
                }

                // Same 600 ms re-enable guard as the buttons, applied to the dialog's close view.
                val closeBtn = content.findViewById<View>(R.id.o_x)
                closeBtn.setOnClickListener { btn ->
                    btn.isClickable = false
                    dialog.dismiss()
                    btn.postDelayed({ btn.isClickable = true }, 600L)
                }
            }

            view1.postDelayed({ view1.isClickable = true }, 600L)
        }

        // Tip button opens the player screen
        tipButton?.setOnClickListener { v ->
            v.isClickable = false
            // Uses the button's own context, so nothing starts if the view is detached.
            tipButton?.context?.let { ctx ->
                PlayerScreen.Launcher.start(ctx, "PIC(TUR)E".let { AppHelper.removeMarkers(it) })
            }
            v.postDelayed({ v.isClickable = true }, 600L)
        }

        // Avatar click opens a bottom dialog with avatar options
        avatarView?.setOnClickListener { view ->
            view.isClickable = false
            buildAvatarStatParams(this)?.let {
                it.putParam("use(r_a)cti*on".let { AppHelper.removeMarkers(it) }, "sho(w_a)vat*ar_+ran,k_d-ial.og".let { AppHelper.removeMarkers(it) })
                FlagDefaultsHelper.dispatchWithDefaults(it)
            }

            previewButton?.context?.let { ctx ->
                val content = layoutInflater.inflate(R.layout.d_f, null)
                val builder = AlertDialog.Builder(ctx).setView(content)
                val dialog = builder.show()
                dialog.setCanceledOnTouchOutside(false)
                dialog.window?.let { window ->
                    window.setBackgroundDrawable(BitmapDrawable())
                    // Pins the dialog to the bottom at full screen width, so it reads as a bottom
                    // sheet.
                    val layoutParams = window.attributes
                    layoutParams.gravity = Gravity.BOTTOM
                    layoutParams.width = ScreenMetrics.screenWidth
                    window.attributes = layoutParams

                    val tipLabel = content.findViewById<TextView>(R.id.gjk)
                    // Hides the tip when the click rate reaches the remote threshold or the audit
                    // status equals "0". With a rate of 0.3 and a threshold of 0.2 it is hidden.
                    // Without userInfo the rate counts as 0f and the status as null, so the tip
                    // shows unless the threshold is at most 0.
                    if ((userViewModel.userInfo.value?.avatarClickRate ?: 0f) >= HomeSecondaryTab.avatarRate ||
                        userViewModel.userInfo.value?.avatarAuditStatus == "0") {
                        tipLabel.visibility = View.GONE
                    } else {
                        tipLabel.visibility = View.VISIBLE
                    }

                    val thumb1 = content.findViewById<ImageView>(R.id.o_4)
                    val thumb2 = content.findViewById<ImageView>(R.id.o_1)
                    val thumb3 = content.findViewById<ImageView>(R.id.o_c)
                    val thumb4 = content.findViewById<ImageView>(R.id.o_d)

                    // Runs AvatarLoadRoutine with the four thumbnails in lifecycleScope, so it is
                    // cancelled when the fragment is destroyed.
                    lifecycleScope.launch(block = AvatarLoadRoutine(this@ProfileAvatarFragment, thumb1, thumb2, thumb3, thumb4, null) as suspend CoroutineScope.() -> Unit)
                }

                val closeBtn = content.findViewById<View>(R.id.o_x)
                closeBtn.setOnClickListener(
                    RankDialogClickListener(closeBtn, this, dialog)
                )

                val selectBtn = content.findViewById<View>(R.id.gax)
                selectBtn.setOnClickListener(
                    PictureSelectClickListener(selectBtn, this, dialog)
                )
            }

            view.postDelayed({ view.isClickable = true }, 600L)
        }

        // The first emission ends the initial-load phase.
        userViewModel.userInfo.observe(this) {
            isInitialLoad = false
        }

        // Reloads the avatar on every URL emission, including the first.
        userViewModel.avatarUrl.observe(this) { url ->
            avatarView?.let {
                ImageLoader.loadPlaceholder(it.context, it, url)
            }
        }

        userViewModel.avatarBadge.observe(this) { badgeRes ->
            badgeView?.let {
                // A null or 0 resource hides the badge, and any other value shows it.
                if (badgeRes != null && badgeRes != 0) {
                    it.visibility = View.VISIBLE
                    it.setImageResource(badgeRes)
                } else {
                    it.visibility = View.GONE
                }
            }
        }

        // The upload observer is only registered when avatarView exists. Each emitted value is the
        // uploaded URL.
        avatarView?.let { avatar ->
            uploadViewModel.toastMessage.observe(this) { url ->
                loadingDialog?.dismiss()
                Logger.e(
                    "dq-(Use)rIn*foC+han,geF-rag.men/t".let { AppHelper.removeMarkers(it) },
                    "upd(ate)Ava*tar+Url,=".let { AppHelper.removeMarkers(it) } + url
                )
                // A null or empty URL only closes the dialog and logs. Otherwise the current user
                // is changed in place.
                if (!url.isNullOrEmpty()) {
                    UserManager.currentUserInfo()?.let { user ->
                        if (user.isAnchor()) {
                            // Anchor users get the URL as the audit URL with status "0", while
                            // others get it as their avatar URL directly.
                            user.avatarAuditStatus = "0".let { AppHelper.removeMarkers(it) }
                            user.avatarAuditUrl = url
                        } else {
                            user.avatarUrl = url
                        }
                        loadAvatarImage(this@ProfileAvatarFragment, avatar, url)
                        // Sends another report after the user record changes.
                        userViewModel.reportAvatarClick()
                    }
                }
            }
        }
    }
    // endregion

    // Region: Helpers
    fun loadAvatarImage(fragment: ProfileAvatarFragment, imageView: ImageView, url: String) {
        // Skips loading when the fragment has no context.
        fragment.context?.let { ctx ->
            ImageLoader.loadWithTransforms(ctx, imageView, url, cornerRadius = 10f, placeHolder = R.mipmap.sl7)
        }
    }

    /**
     * Returns null until userInfo is loaded. The event carries rate and rank as strings, and
     * callers add the action parameter before dispatching.
     */
    fun buildAvatarStatParams(fragment: ProfileAvatarFragment): EventRecord? {
        val info = fragment.userViewModel.userInfo.value ?: return null
        return EventRecord("edi(t_u)ser*_in+fo".let { AppHelper.removeMarkers(it) }).apply {
            putParam("ava(tar)_ra*te".let { AppHelper.removeMarkers(it) }, info.avatarClickRate.toString())
            putParam("ava(tar)_ra*nk".let { AppHelper.removeMarkers(it) }, info.avatarClickRank.toString())
        }
    }
    // endregion

    // Region: Main tab events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabSelectedEvent(event: TabSelectState) {
        // Looks up the Edit page's position among the main tabs. A report goes out only after
        // initial load and only when that tab is the one selected.
        val avatarTabPos = MainTabsComponent.StoreAccess.tabIndexOf(PageId.Edit)
        if (!isInitialLoad && event.position == avatarTabPos) {
            userViewModel.reportAvatarClick()
        }
    }
    // endregion
}
