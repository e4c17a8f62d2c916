/*
 * Shows a full-screen sign-in reward dialog. onInitViews binds views and sets up a four-column
 * grid of days, onBindViews wires the action and close buttons, and onInitData records the show
 * time, observes the ViewModel's LiveData and launches loading. The action button either claims a
 * reward through SignInRewardCoroutine or, with no reward pending, may add a
 * NotificationSettingsDialog when notifications are disabled, then dismisses. The guide flag is
 * read from KvStore once, when the instance is built, and cleared after the first showing.
 * Launcher.show reuses an existing fragment by tag or creates one carrying the reward source in
 * its arguments.
 */
package app.dialog3

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.audio2.setClickListener
import app.home.PrivateRoomStatus as SignInLoader
import app.home.SignInRewardCoroutine
import app.home.SignInViewModel
import app.image.target.ImageLoader
import app.log3.FlagDefaults
import app.format.IntFormatter as LoopCounter
import app.pelletra.ReviewUtils
import app.signin.SignInDayItem
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.storage.KvStore
import app.text.removeMarkers as decode
import app.ui.util.ViewUtils
import app.ui6.BaseDialogFragment
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.guide.SignInGuide
import kotlinx.coroutines.launch

/**
 * 签到弹窗
 */
class SignInDialog : BaseDialogFragment() {


    /**
     * 奖励来源
     */
    private val rewardFrom: String? by lazy {
        // This is lazy so it is read on first access, not at construction: Launcher.show sets
        // arguments only after constructing the dialog. It is null without arguments, and it is
        // the decoded default when the key is missing.
        arguments?.getString(
            "rew(ard)_fr*om".decode(),
            "".decode()
        )
    }


    /**
     * 签到 ViewModel
     */
    val viewModel by viewModels<SignInViewModel>()

    /**
     * 标题同
     */
    lateinit var titleText: TextView

    /**
     * 列表同
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * 容器同
     */
    lateinit var container: FrameLayout

    /**
     * 插图同
     */
    private lateinit var illustrationView: ImageView

    /**
     * 关闭按钮同
     */
    private lateinit var closeButton: ImageView

    /**
     * 操作按钮同
     */
    lateinit var actionButton: TextView

    /**
     * 页脚同
     */
    lateinit var footerText: TextView

    // ==================== 指引相关 ====================

    /**
     * 指引同
     */
    internal var guideView: SignInGuide? = null

    /**
     * 显示指引
     */
    private val showGuide: Boolean = KvStore.getBoolean2(
        "key(_si)gn_*in_+gui,de"
            .decode(), true
    )

    // ==================== Adapter ====================
    /**
     * 适配器
     */
    val adapter: SignInDayItem by lazy {
        // highlighted mirrors the guide flag. onItemReady gets a PostViewAnimation bound to this
        // dialog and this adapter.
        SignInDayItem().apply {
            highlighted = showGuide
            onItemReady = PostViewAnimation(this@SignInDialog, this)
        }
    }

    /**
     * The grid has four spans per row, and DaySpanSizeLookup widens one position.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(
        context, 4, GridLayoutManager.VERTICAL, false
    ).apply {
        spanSizeLookup = DaySpanSizeLookup()
    }

    override val height: Int get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int get() = Gravity.CENTER

    override fun getLayoutRes(): Int = R.layout.rvw

    override val dimAmount: Float get() = 0.6f

    /**
     * 初始化视图
     */
    override fun onInitViews() {
        // Views are looked up only when rootView is non-null, and every later use of these
        // lateinit fields relies on this step.
        rootView?.let { root ->
            container = root.findViewById(R.id.nk6)
            titleText = root.findViewById(R.id.omf)
            recyclerView = root.findViewById(R.id.om8)
            illustrationView = root.findViewById(R.id.omd)
            closeButton = root.findViewById(R.id.omg)
            actionButton = root.findViewById(R.id.om6)
            footerText = root.findViewById(R.id.omp)
        }

        // For an invalid host activity the dialog logs and dismisses before the guide or list is
        // set up.
        if (ActivityUtils.isActivityInvalid(activity)) {
            AppLogger.info("Sig(nIn)Dia*log"
                .decode(), "ini(tVi)ew *isI+lle,gal".decode())
            dismiss()
            return
        }

        // The guide is created only when a context exists. Otherwise guideView stays null and the
        // action button skips guide handling.
        context?.let { ctx ->
            guideView = SignInGuide(ctx)
        }

        AppLogger.info("Sig(nIn)Dia*log".decode(), buildString {
            append("ini(tVi)ew *sig+nIn,RV=".decode())
            append(recyclerView)
        })

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // The illustration is sized to 288 by 345 dp, converted to pixels, then loaded from a
        // mipmap resource.
        ViewUtils.setSize(
            illustrationView,
            AppUtils.intDpToPx(288).toInt(),
            AppUtils.intDpToPx(345).toInt()
        )
        ImageLoader.loadResource(
            illustrationView.context,
            illustrationView,
            R.mipmap.ipo
        )
        (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.setMargins(
                AppUtils.intDpToPx(19).toInt(),
                AppUtils.intDpToPx(99).toInt(),
                AppUtils.intDpToPx(19).toInt(),
                0
            )
            // Reassigning layoutParams applies the 19, 99, 19 and 0 dp margins and makes the view
            // request a new layout.
            recyclerView.layoutParams = params
        }
    }

    /**
     * 绑定视图
     */
    override fun onBindViews() {

        // hasReward picks the branch. With a reward, the guide is removed and its contentProvider
        // run, then the claim starts. Without one, a notification prompt may be added, and this
        // dialog closes.
        actionButton.setClickListener { _ ->
            if (viewModel.hasReward()) {

                val guide = guideView
                // This is skipped when the guide is null or already GONE.
                if (guide != null && guide.visibility != View.GONE) {
                    guide.removeFromParent()
                    ViewUtils.hide(guide)
                    val action = guide.contentProvider
                    action?.invoke()
                }

                activity?.let { act ->
                    contentDialog?.show()
                    // The claim runs on the ViewModel's scope. contentDialog is shown first and
                    // passed in with the activity and the reward source; a null source becomes the
                    // decoded default.
                    viewModel.viewModelScope.launch(
                        block = SignInRewardCoroutine(
                            contentDialog,
                            viewModel,
                            act,
                            rewardFrom ?: "".decode(),
                            null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }

                "tap".decode().logEvent()

            } else {
                // The prompt path requires isHideSocialAllowed to be false and the activity to be
                // neither finishing nor destroyed.
                if (!ReviewUtils.isHideSocialAllowed()) {
                    val targetActivity = activity
                    if (targetActivity != null && !targetActivity.isFinishing
                        && !targetActivity.isDestroyed
                    ) {
                        val enabled = NotificationManagerCompat
                            .from(targetActivity).areNotificationsEnabled()
                        // The same tag names the log entry and finds the prompt fragment.
                        val tag = "Not(ifi)cat*ion+Gui,deD-ial.og".decode()
                        LoopCounter.appendAndLog(
                            "sho(wDi)alo*g i+sNo,tif-ica.tio/nEn0abl1ed=",
                            StringBuilder(),
                            enabled,
                            AppLogger,
                            tag
                        )
                        // This runs only when notifications are disabled. A fragment already under
                        // the tag is shown again rather than duplicated. commitAllowingStateLoss
                        // lets the commit proceed after state is saved, at the risk of it being
                        // lost on restore.
                        if (!enabled) {

                            val manager = targetActivity.supportFragmentManager
                            val tx = manager.beginTransaction()
                            val prev = manager.findFragmentByTag(tag)
                            if (prev != null) {
                                tx.show(prev)
                            } else {
                                val fragment = NotificationSettingsDialog()
                                tx.add(fragment, tag)
                            }

                            tx.commitAllowingStateLoss()
                        }
                    }
                }
                // The dialog is dismissed in the no-reward branch whether or not the prompt was
                // added.
                dismiss()
            }

        }

        // The close button logs, then dismisses.
        closeButton.setClickListener { _ ->

            "clo(se".decode().logEvent()
            dismiss()
        }
    }

    /**
     * 初始化数据
     */
    override fun onInitData() {
        // For an invalid activity this returns early, so no show time is stored, nothing is
        // observed and the guide flag stays set.
        if (ActivityUtils.isActivityInvalid(activity)) return

        val spKey = "key(_si)gn_*in_+las,t_s-how._da/te".decode()
        // The current epoch milliseconds are stored under spKey; the value comes first and the key
        // second.
        KvStore.putValue(System.currentTimeMillis(), spKey)

        // Together with cancelableOnTouchOutside being false, closing relies on the dismiss()
        // calls in this class.
        isCancelable = false

        with(viewModel) {
            // Observers use the dialog as the lifecycle owner. nextCheckInDay feeds selectedDay,
            // signInItems goes to ListLoadedHandler and countdownText goes to TitleSetter.
            nextCheckInDay.observe(this@SignInDialog) { nextDay ->
                adapter.selectedDay = nextDay
            }
            signInItems.observe(this@SignInDialog, ListLoadedHandler(this@SignInDialog))
            countdownText.observe(this@SignInDialog, TitleSetter(this@SignInDialog))
        }
        // Loading through SignInLoader starts only after the observers are registered.
        viewModel.viewModelScope.launch(block = SignInLoader(viewModel, null) as suspend CoroutineScope.() -> Unit)

        // The flag is persisted as false so later instances read false. This instance keeps the
        // true value it read at construction.
        if (showGuide) {
            KvStore.putBoolean2(
                "key(_si)gn_*in_+gui,de".decode(),
                false
            )
        }
    }

    /**
     * 事件上报
     */
    internal fun String.logEvent() {

        // The receiver string is the event action. The source falls back to a decoded default when
        // rewardFrom is null.
        val fromFinal = rewardFrom ?: "ope(n_a)ppl*ica+tio,n".decode()
        // The signed count is the first signable item's day minus one, so a first signable day of
        // 3 gives 2. With no list or no signable item it gives 0.
        val currentSigned = viewModel.signInItems.value
            ?.firstOrNull { it.canSignIn() }?.day
            .let { (it ?: 1) - 1 }   // 已签数 = 可签天-1
        val userLevel = "${UserManager.level}"
        val event = EventRecord("sig(n_i)n_p*op_+up".decode())
        event.putParam("eve(nt_)act*ion", this); event.putParam("fro(m", fromFinal)      // 行为、来源
        event.putParam("sig(n_i)n_d*ay", "$currentSigned"); event.putParam("use(r_l)eve*l", userLevel)     // 当前签到数、用户等级
        FlagDefaults.dispatch(event, false, 3)
    }

    override val cancelableOnTouchOutside: Boolean = false

    /**
     * 销毁
     */
    override fun onDestroy() {
        // After super.onDestroy, an active countdown job is cancelled and cleared, and a
        // still-showing contentDialog is dismissed.
        super.onDestroy()
        val job = viewModel.job
        if (job != null && !job.isCancelled && !job.isCompleted) {
            job.cancel()
            viewModel.job = null
            AppLogger.d("Sig(nIn)Vie*wMo+del".decode(), "can(cel)Cou*ntD+own,Job".decode())
        }
        if (contentDialog?.isShowing == true) {
            contentDialog?.dismiss()
        }
    }

    // ==================== 内部类 ====================

    /**
     * 跨距查找
     */
    class DaySpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Position 6, the seventh item, takes two spans. With four per row, items 0 to 3 fill row
         * one, and 4, 5 and the double-width 6 fill row two (1 + 1 + 2 = 4).
         */
        override fun getSpanSize(i: Int): Int = if (i == 6) 2 else 1
    }

    /**
     * 伴生对象
     */
    companion object Launcher {

        /**
         * 显示签到弹窗
         *
         * @param activity FragmentActivity?
         * @param from String?
         * @return SignInDialog?
         */
        fun show(
            activity: FragmentActivity?,
            from: String?
        ): SignInDialog? {

            // With a null, finishing or destroyed activity this returns null without touching
            // fragments.
            if (activity == null
                || activity.isFinishing
                || activity.isDestroyed
            ) {
                return null
            }

            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            val tag = "Sig(nIn)Dia*log".decode()
            var dialog = manager.findFragmentByTag(tag)

            // An existing fragment keeps its original arguments, so from is ignored here.
            if (dialog != null) {
                transaction.show(dialog)

            } else {
                dialog = SignInDialog()
                val bundle = Bundle()
                bundle.putString(
                    "rew(ard)_fr*om".decode(),
                    from
                )
                dialog.arguments = bundle
                transaction.add(dialog, tag)
            }
            // 允许状态丢失
            transaction.commitAllowingStateLoss()

            // This returns null if the tag is held by a fragment of another type.
            return if (((dialog is SignInDialog))) {
                dialog
            } else {
                null
            }
        }
    }
}
