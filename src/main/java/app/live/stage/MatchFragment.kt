/*
 * Drives a three-stage matching screen: an initial panel with an animated counter, a searching
 * panel, then a pager of user cards. The state field moves only through setState, which swaps the
 * visible panels and starts that stage's animation. initData binds views and adapters, builds the
 * progress animator and starts loading through matchViewModel. onFirstVisible then observes the
 * loaded data and wires the listeners. Cards are paged by advanceCard, which also restarts a timed
 * progress bar and is reached from the skip callback, main-thread EventBus events and onVisible.
 */
package app.live.stage

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.chat.tab.ListKey
import app.call2.CallEndEvent
import app.events3.PlayerEvent
import app.events3.TabIndexEvent
import app.home.MatchUserListLiveData
import app.text.AppHelper
import app.ui.adapter.AvatarThumbAdapter
import app.ui.adapter.UserListAdapter
import app.im.filter.BaseFragment
import app.user.UserManager
import app.eventbus.Subscribe
import org.greenrobot.eventbus.Subscribe as PlayerSubscribe
import androidx.lifecycle.lifecycleScope
import com.alnera.video.vibe.R
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@Subscribe
class MatchFragment : BaseFragment() {
    private lateinit var thumbList: RecyclerView
    lateinit var cardPager: ViewPager2
    private var backgroundImage: ImageView? = null
    lateinit var matchViewModel: MatchUserListLiveData
    /**
     * Holds one of INITIAL_VALUE, SEARCHING_VALUE or LIST_VALUE; change it through setState so
     * that the panels and animations follow.
     */
    private var state = INITIAL_VALUE

    companion object {
        const val INITIAL_VALUE = 0
        const val SEARCHING_VALUE = 1
        const val LIST_VALUE = 2
    }

    private lateinit var matchPanel: View
    private lateinit var waitPanel: View
    private lateinit var emptyView: View
    private lateinit var skipButton: TextView
    lateinit var countText: TextView
    lateinit var hintText: TextView
    lateinit var subtitleText: TextView
    /**
     * Holds the most recent coroutine launched by the card adapter's follow callback.
     */
    @JvmField var followJob: Job? = null
    var matchAdapter: AvatarThumbAdapter? = null
    var cardAdapter: UserListAdapter? = null
    lateinit var pageProgress: ProgressBar
    lateinit var maxProgress: ProgressBar
    /**
     * Counts from 0 to maxProgress.max for the per-card timer; it is built in initData, so it
     * stays null until then and every use is null-safe.
     */
    private var progressAnimator: ValueAnimator? = null

    private lateinit var loadingAnimView: SVGAImageView
    /**
     * Replaced by startCountdown and by the searching stage, each time with a new animator and
     * fresh listeners.
     */
    @JvmField var countdownAnimator: ValueAnimator? = null
    private var nudgeJob: Job? = null
    lateinit var successAnimView: SVGAImageView

    @Volatile
    @JvmField var pendingRefresh: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.ry7
    }

    override fun initView() {
        // Scoped to this fragment, so the same instance comes back for the fragment's lifetime;
        // initData and onFirstVisible need it set, or the lateinit access throws.
        matchViewModel =
            ViewModelProvider(this).get(MatchUserListLiveData::class.java)
    }

    override fun onFirstVisible() {
        // Both observers are bound to this fragment's lifecycle, and LiveData hands them the
        // latest value even if loading finished earlier in initData.
        matchViewModel.liveData.observe(this, Observer(PicsLoadedHandler2(this)))
        skipButton.setOnClickListener(RoleClickListener(skipButton, this))

        matchViewModel.userList.observe(this, Observer(UserListAppendHandler(this)))
        progressAnimator?.addUpdateListener(SwitchUpdateListener(this, 0))
        // removeAllListeners clears only Animator listeners, so the update listener added just
        // above survives, while any earlier end listener is dropped before ProgressEndListener is
        // attached.
        progressAnimator?.removeAllListeners()
        progressAnimator?.addListener(ProgressEndListener(this))
        cardPager.registerOnPageChangeCallback(StagePageChangeCallback(this))

        // state starts at INITIAL_VALUE and setState acts only on a change, so this call does
        // nothing unless the state has already moved on.
        setState(0)
    }

    /**
     * Moves the pager one card forward and always restarts a 12-second progress run. With 3 users
     * and currentItem 1 the pager moves to 2; at currentItem 2 it stays and a log line is written.
     * An empty list returns before anything, and a null adapter skips paging but still restarts
     * progress.
     */
    fun advanceCard() {
        if (cardAdapter?.users?.size == 0) return
        cardAdapter?.let { adapter ->
            if (cardPager.currentItem < adapter.users.size - 1) {
                cardPager.currentItem = cardPager.currentItem + 1
            } else {
                Logger.info(
                    AppHelper.decode("Fak(eMa)tch*Fra+gme,nt"),
                    AppHelper.decode("no (mor)e d*ata")
                )
            }
        }
        startProgress(12)
    }


    fun setState(state: Int) {
        if (this@MatchFragment.state != state) {
            this@MatchFragment.state = state
            updateViewVisibility(state)
            when (this@MatchFragment.state) {
                INITIAL_VALUE -> {
                    // Runs only if a countdown animator already exists; its listeners are stripped
                    // so its end callback cannot start a second nudge loop, then startCountdown
                    // replaces it.
                    countdownAnimator?.let {
                        it.removeAllListeners()
                        it.removeAllUpdateListeners()
                        startCountdown()
                    }
                }

                SEARCHING_VALUE -> {
                    loadingAnimView.up()
                    // Counts from 10 to a random target between 431 and 612 over 3 s;
                    // TextUpdateListener gets each frame and StageAnimatorEndListener gets the
                    // end.
                    countdownAnimator = ValueAnimator.ofInt(10, (431..612).random())
                    countdownAnimator?.addUpdateListener(TextUpdateListener(this@MatchFragment))
                    countdownAnimator?.addListener(StageAnimatorEndListener(this@MatchFragment))
                    countdownAnimator?.duration = 3000
                    countdownAnimator?.start()
                }

                LIST_VALUE -> {
                    successAnimView.visibility = View.VISIBLE
                    successAnimView.up()
                    // Falls back to a fixed role string when there is no current user.
                    Analytics.EventTracker.logFakeMatchListPage(
                        AppHelper.decode("sho(w"),
                        UserManager.currentUserInfo()?.getRole() ?: AppHelper.decode("use(r"),
                    )
                }
            }
        }
    }

    /**
     * matchPanel shows only in the initial state and waitPanel only while searching; in the list
     * state cardPager and emptyView are both visible. Any other value hides all four.
     */
    fun updateViewVisibility(state: Int) {
        matchPanel.visibility = if (state == INITIAL_VALUE) View.VISIBLE else View.GONE
        waitPanel.visibility = if (state == SEARCHING_VALUE) View.VISIBLE else View.GONE
        cardPager.visibility = if (state == LIST_VALUE) View.VISIBLE else View.GONE
        emptyView.visibility = if (state == LIST_VALUE) View.VISIBLE else View.GONE

    }

    override fun initData() {
        // Returns before binding anything when there is no view yet, leaving the lateinit views
        // unset so that later access to them throws.
        val root = view ?: return
        matchPanel = root.findViewById(R.id.n5h)
        waitPanel = root.findViewById(R.id.n57)
        thumbList = root.findViewById(R.id.ode)
        countText = root.findViewById(R.id.gt1)
        root.findViewById<TextView>(R.id.gay)
        skipButton = root.findViewById(R.id.gj1)
        loadingAnimView = root.findViewById(R.id.oqm)
        subtitleText = root.findViewById(R.id.gtv)
        hintText = root.findViewById(R.id.gty)
        root.findViewById<TextView>(R.id.gtq)
        cardPager = root.findViewById(R.id.gml)
        emptyView = root.findViewById(R.id.n55)
        pageProgress = root.findViewById(R.id.osk)
        maxProgress = root.findViewById(R.id.osl)
        successAnimView = root.findViewById(R.id.oy9)
        backgroundImage = root.findViewById(R.id.o0u)

        // Both adapters need a Context; without one they stay null and neither list gets an
        // adapter.
        context?.let { context ->
            matchAdapter = AvatarThumbAdapter(context)
            cardAdapter = UserListAdapter(context) { tag, item ->
                if (tag == "follow") {
                    // StageRefreshCoroutine is this launch's body: it logs the like, waits 1..3 s, then
                    // mostly sets pendingRefresh and starts the current card's loading animation.
                    followJob = lifecycle.coroutineScope.launch(block = StageRefreshCoroutine(this@MatchFragment, null) as suspend CoroutineScope.() -> Unit)
                    // A follow restarts progress with a 5-second run, shorter than the 12 seconds
                    // advanceCard uses.
                    startProgress(5)
                } else if (tag == "skip") {
                    Analytics.EventTracker.logFakeMatchListPage(
                        AppHelper.decode("ski(p"),
                        UserManager.currentUserInfo()?.getRole() ?: AppHelper.decode("use(r"),
                    )
                    advanceCard()
                }

            }

            // The thumbnail list keeps a fixed size, drops item animations and caches up to 8
            // views, pooling up to 8 more of view type 0.
            thumbList.setHasFixedSize(true)
            thumbList.itemAnimator = null
            thumbList.setItemViewCacheSize(8)
            thumbList.recycledViewPool.setMaxRecycledViews(0, 8)
            thumbList.adapter = matchAdapter
            cardPager.adapter = cardAdapter
            // Swiping is off, so the shown card changes only when code sets currentItem.
            cardPager.isUserInputEnabled = false
        }

        // Created only after maxProgress is bound, since its end value is that bar's max.
        progressAnimator = ValueAnimator.ofInt(0, maxProgress.max)

        updateViewVisibility(state)

        // Starts the match info load, the counter animation and the user list load in that order;
        // their results reach the observers set in onFirstVisible.
        matchViewModel.loadMatchInfo()
        startCountdown()
        matchViewModel.loadUserList()

        // The background image is swapped only when this view type check passes.
        if (ViewTypeChecker.matchesKind(56)) {
            backgroundImage?.setImageResource(R.mipmap.spa)
        }
    }

    override fun onInitListeners() {
    }

    override fun onInvisible() {
        super.onInvisible()
        // Pausing keeps the current progress, so onVisible can resume it.
        progressAnimator?.pause()
    }

    /**
     * Refills both bars to their maximum and replays the animator from 0 to that maximum over
     * seconds × 1000 ms, so 5 gives 5000 ms.
     */
    fun startProgress(seconds: Long) {
        progressAnimator?.setIntValues(0, maxProgress.max)
        pageProgress.progress = maxProgress.max
        maxProgress.progress = maxProgress.max
        progressAnimator?.duration = 1000 * seconds
        progressAnimator?.start()
    }

    fun startCountdown() {
        // Animates from 10 to a random value between 3108 and 5719 over 3 s, and
        // TextOrTriggerUpdateListener receives each frame.
        countdownAnimator = ValueAnimator.ofInt(10, (3108..5719).random())
        countdownAnimator?.addUpdateListener(TextOrTriggerUpdateListener(this, 0))
        countdownAnimator?.duration = 3000
        countdownAnimator?.start()
        // The listener is added after start(), yet the end callback still arrives, because a
        // 3-second animation ends on a later frame.
        countdownAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // While the initial panel is shown, nudge the counter every two seconds
                nudgeJob?.cancel()
                nudgeJob = lifecycleScope.launch {
                    try {
                        // The state is read again before each wait, so leaving the initial state
                        // ends the loop after at most one more delay and update.
                        while (state == INITIAL_VALUE) {
                            delay(2000)
                            // Adds a random step in -21..21, so 4000 becomes something from 3979
                            // to 4021; text that is not an integer throws and ends the loop.
                            countText.text =
                                (countText.text.toString().toInt() + (-21..21).random()).toString()
                        }
                    } catch (e: Exception) {
                        // This also catches the CancellationException thrown from delay when
                        // nudgeJob is cancelled, so the cancellation is printed rather than
                        // rethrown.
                        e.printStackTrace()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
        // The searching state logs no page event.
        when (state) {
            INITIAL_VALUE -> Analytics.EventTracker.logFakeMatchPage(
                AppHelper.decode("sho(w"),
                UserManager.currentUserInfo()?.getRole() ?: AppHelper.decode("use(r")
            )

            LIST_VALUE -> Analytics.EventTracker.logFakeMatchListPage(
                AppHelper.decode("sho(w"),
                UserManager.currentUserInfo()?.getRole() ?: AppHelper.decode("use(r")
            )
        }
        // A set flag shows the next card and starts a new 12-second run instead of resuming the
        // paused one.
        if (pendingRefresh) {
            advanceCard()
        } else {
            progressAnimator?.resume()
            // Otherwise the paused timer continues and the tab navigator receives the match wall
            // page, photo tab and list keys.
            TabNavigator.showListTabs(
                PageKey.MATCH_WALL.value(),
                TabKey.PHOTO_TAB.value(),
                ListKey.MATCH_WALL.value(), AppHelper.decode("")
            )
        }
    }



    /**
     * EventBus delivers this on the main thread, so views and animators can be touched directly.
     */
    @PlayerSubscribe(threadMode = ThreadMode.MAIN)
    fun callEndEvent(event: CallEndEvent) {
        if (!isVisibleToUser) return
        progressAnimator?.let {
            // Advances only when the progress animator is idle, meaning not running, started or
            // paused; a timer paused by onInvisible blocks this.
            if (!it.isRunning && !it.isStarted && !it.isPaused) {
                advanceCard()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.cancel()
    }

    @PlayerSubscribe(threadMode = ThreadMode.MAIN)
    fun onTabSelectedEvent(event: TabIndexEvent) {
        // Acts only for the tab whose index equals this string resource id, and only when no cards
        // are loaded; a null adapter counts as 0.
        if (event.index == R.string.fb0) {
            Logger.info(
                AppHelper.decode("Fak(eMa)tch*Fra+gme,nt"),
                AppHelper.decode("ref(res)hMa*tch+Dat,a i-tem.Cou/nt=") + cardAdapter?.users?.size
            )
            if ((cardAdapter?.users?.size ?: 0) <= 0) {
                matchViewModel.loadMatchInfo()
                // Listeners go before cancel, since cancel still fires onAnimationEnd, which would
                // otherwise launch a nudge loop from the old countdown.
                countdownAnimator?.removeAllListeners()
                countdownAnimator?.cancel()
                startCountdown()
                matchViewModel.loadUserList()
            }
        }
    }

    @PlayerSubscribe(threadMode = ThreadMode.MAIN)
    fun scrollNextEvent(event: PlayerEvent) {
        advanceCard()
    }
}
