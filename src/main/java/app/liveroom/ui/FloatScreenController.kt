/*
 * Queues gift, game won and rank items and plays them one at a time as banners at the top of a
 * FrameLayout container. Four banner views, one per FloatType, are built during construction and
 * added to the container hidden. playNext polls the queue, picks the view and binder by the item's
 * class, and launches a ViewFadeJob on the lifecycle scope, keeping the job so it can be
 * cancelled. EventBus handlers feed enqueue. Event code 4121 pauses playback and cancels the
 * running job; a room info update clears the pause and resumes the queue.
 */
package app.liveroom.ui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.anim.SlideAnimation
import app.audio2.ViewTypeChecker
import app.audio2.Logger
import app.chat.events.GiftFloatEvent
import app.chat.events.LiveGameEvent
import app.live.base.BaseLiveRoomController as BaseRoomController
import app.analytics2.EventRecord
import app.analytics3.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job as CoJob
import app.event.LiveEventPoster
import app.eventbus.Subscribe as EventBusSubscriber
import androidx.lifecycle.lifecycleScope
import app.live.command.LiveCoinCmd
import app.live.command.LuckyGiftCmd
import app.live.model.EnterRoomEventInfo
import app.live.model.EnterRoomPayload as GameLiveInfo
import app.live.model.GiftBroadcast
import app.live.model.GiftBroadcastItem
import app.live.model.RankPopupConfig
import app.logflag.FlagLog
import app.logs.ChatUtils
import app.model3.TaggedValue
import org.greenrobot.eventbus.Subscribe
import app.settings.store.LiveTimeSettings
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.GameRankFloatAnimView
import com.alnera.video.vibe.live.view.GameWonFloatAnimView
import com.alnera.video.vibe.live.view.GiftLargeAmountFloatView
import com.alnera.video.vibe.live.view.GiftWonFloatAnimView
import java.util.LinkedList
import org.greenrobot.eventbus.ThreadMode

@EventBusSubscriber
class FloatScreenController(val container: FrameLayout, owner: LifecycleOwner) :
    BaseRoomController(container, owner) {

    /**
     * The four banner kinds. The when in createFloatView covers every one of them, so a new kind
     * needs a branch there before it compiles.
     */
    sealed class FloatType {
        data object LargeAmountGift : FloatType() {
            override fun toString(): String = AppHelper.decode("Lar(geA)mou*ntG+ift")
        }

        data object NormalGift : FloatType() {
            override fun toString(): String = AppHelper.decode("Nor(mal)Gif*t")
        }

        data object GameWon : FloatType() {
            override fun toString(): String = AppHelper.decode("Gam(eWo)n")
        }

        data object GameRank : FloatType() {
            override fun toString(): String = AppHelper.decode("Gam(eRa)nk")
        }
    }

    /**
     * Returns the display width in pixels for whatever view it is given; the view argument itself
     * is ignored.
     */
    val widthProvider = SlideAnimation { _: View -> container.context.resources.displayMetrics.widthPixels.toFloat() }
    /**
     * Holds items of any type. playNext dispatches on the concrete class and logs and skips
     * anything it does not handle.
     */
    val pendingQueue = LinkedList<Any>()
    /**
     * When invoked, it hides the container, clears the animating flag and moves on to the next
     * item unless playback is paused.
     */
    val onAnimationFinished : () -> Unit = {
        container.visibility = View.GONE
        animating = false
        if (!paused) {
            playNext()
        }
    }

    /**
     * These are created in declaration order while the object is constructed, so each view's top
     * margin is fixed by isFollowing at that moment. Views added later draw above earlier ones in
     * the FrameLayout.
     */
    val largeAmountGiftView = createFloatView(FloatType.LargeAmountGift)
    val normalGiftView = createFloatView(FloatType.NormalGift)
    val gameWonView = createFloatView(FloatType.GameWon)
    val gameRankView = createFloatView(FloatType.GameRank)
    /**
     * Its getRunwayMaxLen is read again on every enqueue, so the limit is not cached here.
     */
    val queueLimit = LiveTimeSettings()

    /**
     * The most recently launched banner job; pausing cancels it.
     */
    var animationJob: CoJob? = null

    /**
     * playNext does anything only while both paused and animating are false.
     */
    var paused = false
    var animating = false

    fun createFloatView(type: FloatType): FrameLayoutWrapper {
        val inflater = when (type) {
            FloatType.LargeAmountGift -> GiftLargeAmountFloatView(container.context, null).apply {
                onGiftFloatAnimClick = StringEventForwarder(this@FloatScreenController)
            }
            FloatType.NormalGift -> GiftWonFloatAnimView(container.context, null).apply {
                onGiftFloatAnimClick = StringEventForwarderSecond(this@FloatScreenController)
            }
            FloatType.GameWon -> GameWonFloatAnimView(container.context, null).apply {
                onGameFloatAnimClick = StringEventForwarderAlt(this@FloatScreenController)
            }
            FloatType.GameRank -> GameRankFloatAnimView(container.context, null).apply {
                onGameRankFloatAnimClick = ShareUrlOpener(this@FloatScreenController)
            }
        }
        Logger.d(
            AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"),
            AppHelper.decode("cre(ate)d ") + inflater.javaClass.simpleName
        )
        // Every banner view starts hidden.
        inflater.visibility = View.GONE
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The top margin is 42 dp when following and 85 dp otherwise, converted to whole pixels.
        val marginTopDp = if (isFollowing()) 42 else 85
        layoutParams.topMargin = AppUtils.dpToPxRounded(marginTopDp)
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        container.addView(inflater, layoutParams)
        return inflater
    }

    /**
     * A room change always clears the pause and restarts the queue, even if event 4121 paused it
     * earlier.
     */
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        paused = false
        playNext()
    }

    override fun initViews(view: View) {
    }

    fun enqueue(item: Any) {
        // Items are dropped without queuing while ViewTypeChecker reports one of these view types.
        if (ViewTypeChecker.matchesAny(48, 44)) {
            Logger.i(AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"), AppHelper.decode("can(not) ad*d d+ata"))
            return
        }
        Logger.i(
            AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"),
            AppHelper.decode("add(Dat)a ") + item + AppHelper.decode(" fl(oat)Que*ue +siz,e ") +
                pendingQueue.size + AppHelper.decode(" gi(ftM)axL*en ") + queueLimit.getRunwayMaxLen()
        )
        // Because the test is strictly greater, the queue can hold one item past the limit. With a
        // limit of 10, an item arriving at size 10 is queued (size 11), and the next is rejected
        // and reported to analytics.
        if (pendingQueue.size > queueLimit.getRunwayMaxLen()) {
            Analytics.report(EventRecord(AppHelper.decode("gif(t_b)ann*er_+siz,e_r-eac.h_l/imi0t")), false, 5)
            return
        }
        pendingQueue.add(item)
        // An item starts playing at once if nothing is animating and playback is not paused.
        playNext()
    }

    fun playNext() {
        FlagLog.log(
            StringBuilder().append(AppHelper.decode("che(ckN)ext* ")),
            animating,
            Logger,
            AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r")
        )
        if (animating || paused) {
            return
        }
        if (pendingQueue.isNotEmpty()) {
            // The container is made visible before the item is polled and dispatched.
            container.visibility = View.VISIBLE
            pendingQueue.poll()?.let { item ->
                Logger.d(AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"), AppHelper.decode("pla(y ") + item)
                // The flag is set before dispatch, so nested calls to playNext return at the guard
                // while this item is being handled.
                animating = true
                val (view, job) = when (item) {
                    is LuckyGiftCmd -> Pair(normalGiftView, GiftWonAnimUpdater(this@FloatScreenController, item))
                    is GiftBroadcastItem -> Pair(largeAmountGiftView, GiftLargeAmountBinder(this@FloatScreenController, item))
                    is LiveCoinCmd -> Pair(gameWonView, GameWonBinder(this@FloatScreenController, item))
                    is RankPopupConfig -> Pair(gameRankView, GameRankBinder(this@FloatScreenController, item))
                    else -> {
                        Logger.e(
                            AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"),
                            AppHelper.decode("For( De)bug*: F+loa,t a-nim. da/ta ") + item +
                                AppHelper.decode(" no(t s)upp*ort+ed")
                        )
                        // Unsupported items clear the flag and recurse to the next item, so each
                        // run of unsupported items adds one level of recursion per item.
                        animating = false
                        playNext()
                        return
                    }
                }
                // ViewFadeJob is cast to a suspend block and launched, so the banner runs on the
                // lifecycle scope and ends with it.
                val coroutineLauncher = lifecycleOwner.lifecycleScope.launch(
                    block = ViewFadeJob(view, job, this, null) as suspend CoroutineScope.() -> Unit
                )
                // invokeOnCompletion runs both on normal completion and on cancellation, so
                // AnimationCancelHandler sees the view in either case.
                coroutineLauncher.invokeOnCompletion(AnimationCancelHandler(this, view))
                animationJob = coroutineLauncher
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        when (event.code) {
            4121 -> {
                // A repeated 4121 while already paused does nothing; the first one cancels the
                // current job.
                if (!paused) {
                    paused = true
                    animationJob?.cancel(null)
                }
            }
            4190 -> (event.payload as? RankPopupConfig)?.let {
                enqueue(it)
            }
            4188 -> {
                (event.payload as? GiftBroadcast)?.let { gift ->
                    gift.getItems()?.filter {
                        // In a voice room only broadcast items whose liveInfo liveId is null or
                        // empty are kept; in other rooms every item is queued.
                        !isVoiceRoom() || it.liveInfo?.liveId.isNullOrEmpty()
                    }?.let {
                        for (i in it) {
                            enqueue(i)
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: GiftFloatEvent) {
        val payload = event.payload
        Logger.i(
            AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"),
            AppHelper.decode("rec(eiv)ed *gif+t f,loa-t u.id ") + payload.userInfo?.uid
        )
        // Gift float events are ignored entirely while in a voice room.
        if (isVoiceRoom()) {
            Logger.d(
                AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"),
                AppHelper.decode("fil(ter) lu*cky+ gi,ft -in .pri/vat0e r1oom2 wh3en 4rec5eiv6e o7the8r r9oom: ev;ent<.")
            )
            return
        }
        enqueue(payload)
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: LiveGameEvent) {
        val payload = event.payload
        Logger.i(
            AppHelper.decode("Roo(mFl)oat*Scr+een,Con-tro.lle/r"),
            AppHelper.decode("rec(eiv)ed *gam+e w,on -flo.at /uid0 ") + payload.userInfo?.uid
        )
        enqueue(payload)
    }

    companion object {
        /**
         * Acts only when the viewer is not the anchor, the anchor id is non-empty, and the event's
         * room id is non-empty and differs from the current roomNo. It then stores the anchor id,
         * exits the session and posts event 4117. The !! throws if the controller has no
         * roomViewModel.
         */
        @JvmStatic
        fun handleRoomGiftEvent(
            controller: FloatScreenController,
            anchorUserId: String,
            eventInfo: EnterRoomEventInfo?
        ) {
            val roomConfig = eventInfo?.data as? GameLiveInfo
            val roomId = roomConfig?.liveId
            val roomViewModel = controller.roomViewModel
            if (!roomViewModel!!.isAnchor && anchorUserId.isNotEmpty() && !roomId.isNullOrEmpty()
                && roomViewModel.roomNo != roomId
            ) {
                roomViewModel.anchorUserId.value = anchorUserId
                ChatUtils.exitSession(controller.host, eventInfo, false)
                LiveEventPoster.post(4117, null)
            }
        }
    }
}
