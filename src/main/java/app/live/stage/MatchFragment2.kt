/*
 * Runs a three-state match screen (idle, searching, photo) that swaps visible views and drives
 * counting animations, swipe cards and a countdown. initData binds views and adapters and creates
 * the progress animator. It then starts loading match info and users through the view model and
 * starts a timer animation whose end switches to the photo state. onFirstVisible then wires the
 * data observers, the countdown listeners and the swipe callback. In the photo state, swiping a
 * card restarts a two-bar countdown and the follow dialog pauses it. Event bus events and the
 * dialog's own timer each move on to the next card.
 */
package app.live.stage

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics
import app.audio2.AppLogger
import app.audio2.ToastUtils
import app.audio2.DialogFactory.createCustomDialog
import app.call2.CallEndEvent
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.eventbus.Subscribe as BindEventBus
import app.events3.PlayerEvent
import app.home.MatchUserListLiveData
import app.im.filter.BaseFragment
import app.image.target.ImageLoader
import app.logs.LogAppender
import org.greenrobot.eventbus.Subscribe
import app.settings.store.AppSettings
import app.text.removeMarkers
import app.ui.adapter.AvatarThumbAdapter
import app.ui.adapter.UserCardAdapter
import app.ui6.LtrDialog
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.swipecard.SwipeCardLayout
import com.alnera.video.vibe.internal.widget.swipecard.SwipeLayout
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import photowall.ImageMainFragment
import kotlin.random.Random

/**
 * 模拟匹配界面的主 Fragment，负责初始化视图、状态切换、动画控制和数据加载。
 */
@BindEventBus
class MatchFragment2 : BaseFragment() {

    // UI组件定义
    @JvmField var matchAnimView: SVGAImageView? = null      // 匹配动画视图
    private var waitAnimView: SVGAImageView? = null        // 等待动画视图
    private var picList: RecyclerView? = null              // 图片列表视图（头像缩略图）
    @JvmField
    var countText: TextView? = null                // 显示在线人数文本
    @JvmField var tipText: TextView? = null                  // 提示文本
    var swipeCards: SwipeCardLayout? = null        // 滑动卡片容器
    @JvmField var loadingBar: ProgressBar? = null            // 加载进度条
    private var idleView: View? = null                     // 空闲状态视图
    private var searchView: View? = null                   // 搜索状态视图
    private var emptyView: View? = null                    // 照片状态下与卡片一同显示的视图

    // 适配器和数据
    var picAdapter: AvatarThumbAdapter? = null     // 图片适配器
    var cardAdapter: UserCardAdapter? = null       // 卡片适配器
    private var viewModel: MatchUserListLiveData? = null   // ViewModel 引用

    // 状态和动画
    @JvmField var state = DEFAULT_STATE                      // 当前状态
    /**
     * Reused: first for the title countdown, then replaced by the online-count animation in the
     * searching state.
     */
    @JvmField var mainAnimator: ValueAnimator? = null        // 主计时动画
    private var progressAnimator: ValueAnimator? = null    // 进度动画

    // UI状态控制
    private var dialog: LtrDialog? = null                  // 对话框引用
    @JvmField var progressBar: ProgressBar? = null           // 进度条引用
    @JvmField var titleText: TextView? = null                // 标题文本
    private var actionButton: TextView? = null             // 操作按钮

    override fun getLayoutId(): Int = R.layout.ryo         // 返回布局ID

    /**
     * Only the view model is created here; initData and the later methods dereference it with !!
     * and rely on it being set first.
     */
    override fun initView() {
        // 初始化 ViewModel
        viewModel = ViewModelProvider(this)[MatchUserListLiveData::class.java]
    }

    /**
     * Relies on initData having run, since it dereferences views and adapters bound there; the
     * progressAnimator calls are null-safe and do nothing if the animator was never created.
     */
    override fun onFirstVisible() {
        // 初始化所有事件监听器
        viewModel!!.liveData.observe(this, {
            // Pictures that arrive before the adapter exists are dropped rather than queued; a
            // null payload leaves the list unchanged.
            val adapter = picAdapter ?: return@observe
            if (it != null) {
                adapter.urls.addAll(it.picsOnEarth)
                adapter.notifyDataSetChanged()
            }
        })

        matchAnimView!!.setOnClickListener { matchAnimView!!.setVisibility(View.GONE) }
        actionButton!!.setOnClickListener {
            setState(STATE_SEARCHING)
        }
        // Each emission is appended, so the card list grows across loads; the swipe layout gets
        // the adapter only on the first emission, and later emissions just extend the same list.
        viewModel!!.userList.observe(this, {
            cardAdapter?.let { ca ->
                ca.items.addAll(it)
            }
            if (swipeCards!!.adapter == null) cardAdapter?.let { swipeCards!!.setAdapter(it) }
        })

        // Counts both bars down (progressBar and loadingBar, the two updateProgress resets). With
        // max 100, an animated value of 30 shows 70.
        progressAnimator?.addUpdateListener(ProgressUpdateListener(this, 0))
        // removeAllListeners clears lifecycle listeners only, so the update listener added just
        // above survives; this also keeps repeated calls from stacking end listeners.
        progressAnimator?.removeAllListeners()
        progressAnimator?.addListener(EndAnimatorListener(this@MatchFragment2))

        swipeCards!!.setOnSwipeListener(SwipeCardCallback(this))
        // Because DEFAULT_STATE equals the initial state, this call normally returns early;
        // initData has already applied the idle visibility itself.
        setState(DEFAULT_STATE)
    }

    /**
     * 将当前卡片滑出
     */
    fun swipeCard() {
        // With no next user, it only shows a toast and leaves the countdown untouched.
        val cur = cardAdapter!!.nextItem
        if (cur == null) {
            ToastUtils.showShortToast(
                getContext()?.getString(R.string.ffx) ?: "".removeMarkers())
            return
        }
        // Only a SwipeLayout at child index 0 is animated away; any other child type is left in
        // place, but the countdown still restarts.
        val top = swipeCards!!.getChildAt(0)
        if (top is SwipeLayout) {
            val pb = top
            pb.animateOffScreen()
        }
        updateProgress()
    }

    /**
     * 开始计时器动画
     */
    private fun startTimerAnimation() {
        // Counts the title from 10 up to a random value between 3108 and 5719 over 3000 ms; for
        // example, a draw of 4000 passes roughly 2005 halfway through.
        mainAnimator = ValueAnimator.ofInt(10, (3108..5719).random(Random.Default))
        mainAnimator!!.addUpdateListener { animation ->
            val id = animation.getAnimatedValue() as Int
            titleText!!.text = id.toString()
        }
        mainAnimator?.setDuration(10 * 300L)
        mainAnimator?.start()
        // Added after start(), but the end still arrives on a later frame, so finishing the count
        // always moves the screen to the photo state.
        mainAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                setState(STATE_PHOTO)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * 显示/隐藏相应视图
     */
    private fun showState(stateToShow: Int) {
        // Exactly one of the idle, searching and photo groups is visible; the photo group shows
        // the swipe cards and emptyView together.
        idleView!!.setVisibility(if (stateToShow == STATE_IDLE) View.VISIBLE else View.GONE)
        searchView!!.setVisibility(if (stateToShow == STATE_SEARCHING) View.VISIBLE else View.GONE)
        val showPhotos = stateToShow == STATE_PHOTO
        swipeCards!!.setVisibility(if (showPhotos) View.VISIBLE else View.GONE)
        emptyView!!.setVisibility(if (showPhotos) View.VISIBLE else View.GONE)
    }

    /**
     * 设置 ViewPager 输入是否启用
     */
    private fun setParentScrollEnabled(enableParentScroll: Boolean) {
        val m1 = AppLogger.ErrorLogger
        val m2 = "Ima(geM)ain*Fra+g".removeMarkers()
        val logMessage = "Fak(eMa)tch*Scr+oll,Fra-gme.nt /set0Par1ent2Vp23Use4rIn5put6Ena7ble8d e9nab:led;="
        val builder = StringBuilder()
        LogAppender.appendBooleanAndLog(logMessage, builder, enableParentScroll, m1, m2)

        // Does nothing when the parent is not an ImageMainFragment; the log call above still runs.
        val fragment = (parentFragment as? ImageMainFragment)
        fragment?.setPagerInputEnabled(enableParentScroll)
    }

    /**
     * 切换状态机核心逻辑
     */
    fun setState(newState: Int) {
        // Setting the current state again is a no-op, so animations are not restarted and
        // analytics are not logged twice.
        if (state == newState) return
        state = newState
        showState(state)
        when (state) {
            STATE_PHOTO -> {
                // The match animation is shown only when AppSettings reports a first entry;
                // otherwise it is explicitly hidden, since a tap is the only other thing that
                // hides it.
                if (AppSettings.isFirstEnterMatch()) {
                    matchAnimView!!.setVisibility(View.VISIBLE)
                    matchAnimView!!.up()
                } else {
                    matchAnimView!!.setVisibility(View.GONE)
                }
                // 记录分析事件
                val evt = "sho(w".removeMarkers()
                val cur = UserManager.instance.currentUserInfo()
                val role = cur?.getRole() ?: "use(r".removeMarkers()
                Analytics.EventTracker.logFakeMatchListPage(
                    event = evt,
                    role = role
                )
            }
            STATE_SEARCHING -> {
                waitAnimView!!.up()
                // Listeners are removed before cancel() because cancelling also fires
                // onAnimationEnd, which would otherwise jump straight to the photo state.
                mainAnimator?.removeAllListeners()
                mainAnimator?.cancel()

                // 创建新动画继续进度
                mainAnimator = ValueAnimator.ofInt(10, (431..612).random(Random.Default))
                mainAnimator!!.addUpdateListener { animation ->
                    val id = animation.getAnimatedValue() as Int
                    countText!!.text = id.toString()
                }
                mainAnimator!!.addListener(AnimEndCoroutineListener(this@MatchFragment2))
                mainAnimator!!.setDuration(10 * 300L)
                mainAnimator!!.start()
            }
            STATE_IDLE -> {
                // Restarts the title timer only if an animator already exists; clearing both
                // listener kinds first stops the old animator from writing titleText or switching
                // to the photo state.
                mainAnimator?.let {
                    it.removeAllListeners()
                    it.removeAllUpdateListeners()
                    startTimerAnimation()
                }
            }
        }
    }

    /**
     * 初始化视图、适配器并加载数据
     */
    override fun initData() {
        // Without a root view nothing is bound, and the !! dereferences in later methods would
        // fail.
        val root: View = rootView ?: return
        idleView = root.findViewById(R.id.n5h)
        searchView = root.findViewById(R.id.n57)
        picList = root.findViewById<RecyclerView?>(R.id.ode)
        titleText = root.findViewById<TextView?>(R.id.gt1)
        root.findViewById<TextView?>(R.id.gay)
        actionButton = root.findViewById<TextView?>(R.id.gj1)
        waitAnimView = root.findViewById<SVGAImageView?>(R.id.oqm)
        countText = root.findViewById<TextView?>(R.id.gtv)
        tipText = root.findViewById<TextView?>(R.id.gty)
        val statusText = root.findViewById<TextView?>(R.id.gtq)
        swipeCards = root.findViewById<SwipeCardLayout?>(R.id.ncs)
        emptyView = root.findViewById(R.id.n55)
        progressBar = root.findViewById<ProgressBar?>(R.id.osk)
        loadingBar = root.findViewById<ProgressBar?>(R.id.osl)
        matchAnimView = root.findViewById<SVGAImageView?>(R.id.oy9)

        // 初始化适配器
        val context = getContext()
        if (context != null) {
            picAdapter = AvatarThumbAdapter(context)
            // Only the "follow" action is handled: it opens the timed follow dialog for that user.
            cardAdapter = UserCardAdapter(context, { action, user ->
                if (action == "follow") {
                    showFollowDialog(user)
                }
            })

            picList!!.setHasFixedSize(true)
            picList!!.setItemAnimator(null)
            // Item animations are off, and eight views are cached plus eight pooled for view type
            // 0, which limits rebinding while thumbnails scroll.
            picList!!.setItemViewCacheSize(8)
            picList!!.recycledViewPool.setMaxRecycledViews(0, 8)
            picList!!.adapter = picAdapter
        }

        // Animates from 0 to the loading bar's max; updateProgress later resets these values and
        // the duration before each countdown.
        progressAnimator = ValueAnimator.ofInt(0, loadingBar!!.max)
        showState(state)
        viewModel!!.viewModelScope.launch {
            viewModel!!.loadMatchInfo()
        }
        // Its end moves the screen to the photo state about 3000 ms after data loading starts.
        startTimerAnimation()

        // 加载初始卡片数据
        loadMoreCards()
    }

    /**
     * 加载更多卡片数据
     */
    fun loadMoreCards() {
        // Loads only while fewer than four cards remain: with 3 items a request starts, with 4
        // nothing happens.
        if (cardAdapter!!.items.size < 4) {
            // 在 ViewModel 的协程作用域中执行异步加载
            val scope = viewModel!!.viewModelScope
            scope.launch {
                viewModel!!.loadUserList()
            }
        }
    }

    /**
     * 显示关注对话框
     */
    fun showFollowDialog(userInfo: UserInfo) {
        // Any previous dialog is closed, and the card countdown is reset to full and paused while
        // this one is open.
        dialog?.dismiss()
        updateProgress(start = false)
        val context = activity
        if (context != null) {
            val callback: (Boolean) -> Unit = {
                swipeCard()
            }

            var job: Job? = null

            val view2 = context.layoutInflater.inflate(R.layout.d1o, null)

            val dialog2 = createCustomDialog(context, view2)
            dialog2.setCanceledOnTouchOutside(false)

            val imageView = view2.findViewById<ImageView>(R.id.o_4)
            val progressBar = view2.findViewById<ProgressBar>(R.id.os_)
            val tvName = view2.findViewById<TextView>(R.id.gsu)
            ImageLoader.loadPlaceholder(context, imageView, userInfo.avatarUrl)
            tvName.text = userInfo.nickName

            dialog2.show()

            val progressAnimator2 = ValueAnimator.ofInt(0, 100)
            progressAnimator2.duration = 5000L
            progressAnimator2.addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                progressBar.progress = progress
            }
            progressAnimator2.start()

            // After 5000 ms, matching the progress animation, a dialog that is still open is
            // closed and the next card is swiped in.
            job = context.lifecycle.coroutineScope.launch {
                // 等待进度动画结束后关闭对话框并继续
                delay(5000L)
                if (dialog2.isShowing) {
                    dialog2.dismiss()
                    callback(true)
                }
            }
            // Any dismissal cancels the timer job and the animation, so closing the dialog early
            // does not swipe the card.
            dialog2.setOnDismissListener {
                job?.cancel()
                progressAnimator2.cancel()
            }
            attachNewJob(context.lifecycle) { dialog2.dismiss() }
            dialog = dialog2
        }

        // The analytics event is logged even when no activity is available and no dialog was
        // shown.
        val eve = "lik(e".removeMarkers()
        val location = UserManager.instance.currentUserInfo()
        val role = location?.getRole() ?: "use(r".removeMarkers()
        Analytics.EventTracker.logFakeMatchListPage(
            event = eve,
            role = role
        )
    }

    override fun onInitListeners() {
    }

    override fun onVisible() {
        super.onVisible()
        // The parent pager takes input only in the idle state, so swipe-card gestures in the other
        // states are not captured by it.
        setParentScrollEnabled(state == STATE_IDLE)
        when (state) {
            STATE_IDLE -> {
                val location = "sho(w".removeMarkers()
                val inputStream = UserManager.instance.currentUserInfo()
                val role = inputStream?.getRole() ?: "use(r".removeMarkers()
                Analytics.EventTracker.logFakeMatchPage(
                    event = location,
                    role = role
                )
            }
            STATE_PHOTO -> {
                val location = "sho(w".removeMarkers()
                val inputStream = UserManager.instance.currentUserInfo()
                val role = inputStream?.getRole() ?: "use(r".removeMarkers()
                Analytics.EventTracker.logFakeMatchListPage(
                    event = location,
                    role = role
                )
            }
        }
        // Resumes the countdown paused in onInvisible; resume() on an animator that is not paused
        // has no effect.
        progressAnimator?.resume()
        TabNavigator.showListTabs(
            ListKey.MATCH_WALL.key,
            TabKey.PHOTO_TAB.key,
            PageKey.MATCH_WALL.key,
            "".removeMarkers()
        )
    }

    override fun onInvisible() {
        super.onInvisible()
        progressAnimator?.pause()
        // Leaving the screen always returns input to the parent pager, whatever the state.
        setParentScrollEnabled(true)
    }

    /**
     * 接收通话结束事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun callEndEvent(event: CallEndEvent) {
        // Swipes only once initData has created the progress animator; the animator itself is not
        // used.
        progressAnimator?.let {
            swipeCard()
        }
    }

    /**
     * 滚动事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scrollNextEvent(event: PlayerEvent) {
        // Every PlayerEvent advances to the next card, with the same no-more-users toast as a
        // manual swipe.
        swipeCard()
    }

    /**
     * 重置两个进度条并按给定秒数重新开始或暂停进度动画
     */
    @JvmOverloads
    fun updateProgress(seconds: Long = 12L, start: Boolean = true) {
        // Both bars are set to full and the animator restarts from 0; with the default 12 seconds
        // the duration is 12000 ms, and start = false leaves it paused at full.
        progressAnimator?.setIntValues(0, loadingBar!!.max)
        progressBar!!.progress = loadingBar!!.max
        loadingBar!!.progress = loadingBar!!.max
        progressAnimator?.setDuration(seconds * 1000L)
        if (start) {
            progressAnimator?.start()
        } else {
            progressAnimator?.pause()
        }
    }

    companion object {
        // 状态常量定义
        const val DEFAULT_STATE = 0
        /**
         * Shares the value 0 with DEFAULT_STATE, so the default state is the idle state.
         */
        private const val STATE_IDLE = 0
        private const val STATE_SEARCHING = 1
        private const val STATE_PHOTO = 2
    }
}
