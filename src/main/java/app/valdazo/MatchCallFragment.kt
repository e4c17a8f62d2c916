/*
 * Shows the matching screen for a call. show() slides the layout in, announces visibility over the
 * event bus and starts two cancellable coroutines. View models observed since initView turn a
 * matched anchor into a call start, or turn an error into a toast and dismissal. The meet-match
 * model feeds startCallSimple, while the random-match model picks between a fake call and a normal
 * startCall. hide() only stops the coroutines, whereas dismiss() posts the matching false event,
 * hides the parent's container by parent type and finishes the hosting match activity.
 */
package app.valdazo

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.audio2.ToastUtils
import app.call.CallManager
import app.call.startCall
import app.call.startCallSimple
import app.call3.PageTracker
import app.config8.PageSource
import app.eventbus.EventBus
import app.game.ui.MatchCallActivity as MatchHostActivity
import app.home.AnchorViewModel
import app.home.MeetMatchViewModel
import app.im.filter.BaseFragment
import app.image.target.ImageLoader
import app.live.stage.SwitchUpdateListener
import app.text.AppHelper
import app.storage.dpToPx
import app.ui.util.isVisible
import app.ui10.show as showView
import app.upload3.FragmentSwitcher
import app.user.SessionHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import photowall.ImageMainFragment
import photowall.PhotoWallFragment2

class MatchCallFragment : BaseFragment() {

    /**
     * Read from arguments in initView and again on each show. The call-start observers dereference
     * it with !!, so the argument must be present before a match arrives.
     */
    var eventScene: EventScene? = null
    /**
     * Both jobs are cancelled before being relaunched in show and again in hide, so repeated shows
     * do not leave older coroutines running beside new ones.
     */
    var timerJob: Job? = null
    var matchJob: Job? = null
    lateinit var meetMatchViewModel: MeetMatchViewModel
    lateinit var randomMatchViewModel: AnchorViewModel

    /**
     * Each lookup runs on first access and lazy keeps that result, so the first read must come
     * after the view exists, or null is kept for this instance.
     */
    val svgaView by lazy {
        view?.findViewById<SVGAImageView>(R.id.svga_main)
    }
    val avatarView by lazy {
        view?.findViewById<ImageView>(R.id.iv_avatar)
    }
    val rootLayout by lazy {
        view?.findViewById<ConstraintLayout>(R.id.cl_root)
    }
    val closeButton by lazy {
        view?.findViewById<ImageView>(R.id.iv_close)
    }

    /**
     * Runs from 20dp down to 0 over 200 ms. The start delay is set in initView, and the update
     * listener is added in onFirstVisible.
     */
    val slideAnimator: ValueAnimator = ValueAnimator.ofFloat(dpToPx(20F), 0F)
        .setDuration(200)

    companion object {
        // Set true by show and false by hide. It lives in the companion, so every instance shares
        // it.
        @JvmField
        var isShowing = false

        /**
         * 隐藏fragment
         */
        @JvmStatic
        fun dismiss(fv: MatchCallFragment) {
            EventBus.post(BooleanHolder(false))

            // Resets the root to the animator's start value of 20dp.
            fv.rootLayout?.translationY = dpToPx(20F)
            // Only these three parent types are handled; any other parent leaves its views
            // untouched.
            when (val parent = fv.parentFragment) {
                is MatchHistoryFragment -> {
                    val contentView = parent.contentView
                    if (contentView != null && contentView.visibility == View.VISIBLE) {
                        parent.setContentVisible(false)
                        // The switcher flag is cleared only when the content was visible and has
                        // just been hidden.
                        FragmentSwitcher.attached = false
                    }
                }
                is PhotoWallFragment2 -> {
                    val contentView = parent.fragmentContainer
                    if (contentView != null && contentView.visibility == View.VISIBLE) {
                        parent.updateFragmentVisibility(false)
                    }
                }
                is ImageMainFragment -> {
                    val overlayFrame = parent.overlayFrame
                    if (overlayFrame != null &&
                        overlayFrame.isVisible()
                    ) {
                        parent.setImageMainPageVisible(
                            false,
                            EventScene.ExperienceCall
                        )
                    } else {
                        // When the overlay is not showing, the main tab view is made visible
                        // instead of anything being hidden.
                        showView(parent.mainTabView)
                    }
                }
            }

            // The activity is finished for any parent type, as long as the fragment sits in the
            // match call activity.
            if (fv.activity is MatchHostActivity) {
                (fv.activity as MatchHostActivity)
                    .finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_match_call
    }

    override fun initView() {
        // 获取当前场景传值
        eventScene = arguments?.getSerializable(AppHelper.decode("pay(Sce)ne")) as EventScene?

        meetMatchViewModel = ViewModelProvider(this)
            .get(MeetMatchViewModel::class.java)
        // Both view models are obtained with this fragment as owner, so each lives as long as the
        // fragment and is not shared with the activity.
        randomMatchViewModel = ViewModelProvider(this)
            .get(AnchorViewModel::class.java)

        // 观察监听
        meetMatchViewModel.anchorLiveData.observe(this) { anchor ->
            PageTracker.updatePages(AppHelper.decode("mee(t_m)atc*h"))
            // 匹配通话成功跳转
            startCallSimple(
                requireActivity(),
                anchor.target_uid,
                eventScene!!,
                PageSource.MeetMatch,
                SvgaShowListener(this),
                arguments?.getString(AppHelper.decode("anc(hor)Tag")) ?: AppHelper.decode(""),
            )
        }

        // 匹配失败提示并关闭
        meetMatchViewModel.anchorErrorMsg.observe(this) {
            // An empty message skips the toast, but the fragment is dismissed in either case.
            if (it.isNotEmpty()) {
                ToastUtils.showLongToast(it)
            }
            dismiss(this)
        }

        randomMatchViewModel.anchorLiveData.observe(this) { anchor ->
            val act = activity ?: return@observe
            PageTracker.updatePages(AppHelper.decode("ran(dom)_ma*tch"))
            // 匹配通话成功跳转
            val evts = SvgaToggleListener(this)
            // A fake call plays fakeVideoUrl. A non-positive duration falls back to 30, so 0 gives
            // 30 while 45 stays 45.
            if (anchor.isFakeCall()) {
                CallManager.startCall(
                    act,
                    anchor.target_uid,
                    evts,
                    anchor.fakeVideoUrl ?: AppHelper.decode(""),
                    true,
                    if (anchor.fakeVideoDuration > 0) anchor.fakeVideoDuration else 30,
                )
            } else {
                // isRetry is true only for the ExperienceCall scene.
                startCall(
                    act,
                    anchor.target_uid,
                    scene = eventScene!!,
                    pageSource = PageSource.MeetMatch,
                    callback = evts,
                    isRetry = eventScene == EventScene.ExperienceCall,
                )
            }
        }

        // Set before any show, so every start of the slide waits 50 ms.
        this.slideAnimator.startDelay = 50

        // 延迟2秒后加载并播放SVGA动画
        lifecycle.coroutineScope.launch {
            // The scope is tied to the fragment's lifecycle, so destroying the fragment during
            // this wait cancels the loading. The view is checked again afterwards because it may
            // be gone by then.
            delay(2000L)
            // The top animation view is looked up fresh here, while the main one goes through the
            // cached svgaView. Each decodes an asset into a callback built from its view.
            view?.findViewById<SVGAImageView>(R.id.svga_top)?.let {
                SVGAParser(context)
                    .decodeFromAssets(
                        AppHelper.decode("ani(m/a)nim*_me+et_,mat-ch_.sca/n_t0op.1svg2a"),
                        com.opensource.svgaplayer.ox(it),
                    )
            }
            svgaView?.let {
                SVGAParser(context)
                    .decodeFromAssets(
                        AppHelper.decode("ani(m/a)nim*_sm+art,_ma-tch._sc/an.0svg1a"),
                        com.opensource.svgaplayer.ox(it),
                    )
            }
        }
    }

    override fun onFirstVisible() {
        // Click listeners are wired on first visibility, and the slide animator's updates are sent
        // to a SwitchUpdateListener created with this fragment.
        this.rootLayout?.setOnClickListener(NoOpClickListener())

        this.closeButton?.let {
            it.setOnClickListener(SvgaHideClickListener(it, this))
        }

        val k = SwitchUpdateListener(this, 1)
        this.slideAnimator.addUpdateListener(k)
    }

    fun show() {
        EventBus.post(BooleanHolder(true))
        isShowing = true

        // Reading the argument again lets a scene set after initView take effect on this show.
        eventScene = arguments?.getSerializable(AppHelper.decode("pay(Sce)ne")) as EventScene?

        svgaView?.up()
        // Skipping start while the slide runs keeps a repeated show from restarting it at 20dp.
        if (!this.slideAnimator.isRunning) {
            this.slideAnimator.start()
        }

        // Coroutines start only while the fragment is attached. Each earlier job is cancelled
        // first, so the fields hold at most one of each.
        if (activity != null) {
            timerJob?.cancel(null)
            timerJob = lifecycle.coroutineScope.launch(block = AnchorLoadCoroutine(this@MatchCallFragment, null) as suspend CoroutineScope.() -> Unit)

            matchJob?.cancel(null)
            matchJob = lifecycle.coroutineScope.launch(block = ExperienceTimerCoroutine(this@MatchCallFragment, null) as suspend CoroutineScope.() -> Unit)
        }

        // The avatar loads only when user properties, a context and the avatar view are all
        // available; otherwise the view keeps its current image.
        val ue = SessionHolder.getUserProperties()
        if (ue != null) {
            context?.let { context ->
                this@MatchCallFragment.avatarView?.let { avatar ->
                    ImageLoader.loadPlaceholder(
                        context,
                        avatar,
                        ue.avatarUrl,
                        dpToPx(1F),
                    )
                }
            }
        }
    }

    override fun onInitListeners() {
    }

    override fun initData() {
    }

    fun hide() {
        // Only the flag and the two coroutines are touched. The event-bus notice, the parent's
        // views and the activity are left to dismiss.
        isShowing = false
        timerJob?.cancel(null)
        matchJob?.cancel(null)
    }
}
