/*
 * Plays queued gift float animations one at a time in a shared container, choosing the lucky-gift
 * view or the regular gift view by the type of the queued item. playNext polls only while
 * isPlaying is false and then sets the flag. Each path clears the flag when its animation ends and
 * calls dismissAction, which hides the container and chains into the next item unless isCancelled
 * is set. A main-thread event with code 4121 sets isCancelled and cancels the running coroutine
 * and animator set. onRoomInfoUpdated clears the flag and restarts playback. Both views are added
 * to the container during construction and stay hidden until used.
 */
package app.live.ui2

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import app.anim.SlideAnimation
import app.audio2.Logger
import app.eventbus.Subscribe as EventBusTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import androidx.lifecycle.lifecycleScope
import app.live.command.LuckyGiftCmd
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.model.GiftBroadcastItem
import app.model3.TaggedValue
import app.settings.store.LiveTimeSettings
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.GiftFloatAnimView
import com.alnera.video.vibe.live.view.LuckyGiftFloatAnimView
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedList
import java.util.concurrent.CancellationException

@EventBusTarget
class GiftFloatPresenter(
    val container: FrameLayout,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(container, lifecycleOwner) {

    /**
     * giftView's click callback forwards here, so this can be assigned after construction; while
     * it is null, clicks are ignored.
     */
    var onGiftClick: ((GiftBroadcastItem) -> Unit)? = null

    /**
     * Holds the latest regular-gift coroutine so that the cancel event can stop it.
     */
    var pendingJob: Job? = null

    /**
     * True from the moment an item is polled until its animation finishes; it stops playNext from
     * starting a second animation over a running one.
     */
    var isPlaying = false
    /**
     * Once set, finished animations no longer chain into playNext; only onRoomInfoUpdated clears
     * it again.
     */
    var isCancelled = false
    val timingConfig: LiveTimeSettings = LiveTimeSettings()

    /**
     * The slide distance is the screen width in pixels, read each time the animation asks for it.
     */
    val slideAnimation: SlideAnimation = SlideAnimation { _: View ->
        container.context.resources.displayMetrics.widthPixels.toFloat()
    }

    /**
     * Shared end-of-animation step: it hides the whole container, frees the play slot and then
     * moves on to the next queued item unless playback was cancelled.
     */
    val dismissAction: () -> Unit = {
        container.visibility = View.GONE
        isPlaying = false
        if (!isCancelled) playNext()
    }
    val giftView: GiftFloatAnimView =
        GiftFloatAnimView(container.context, null).also {
            Logger.d(
                AppHelper.decode("Roo(mFl)oat*Ani+mCo,ntr-oll.er"),
                AppHelper.decode("cre(ate) Gi*ftF+loa,tAn-imV.iew")
            )
            // Starts hidden and uses the same top-centred layout params as the lucky view, so both
            // occupy the same slot.
            it.visibility = View.GONE
            container.addView(it, createLayoutParams())
            it.onGiftFloatAnimClick = { item -> onGiftClick?.invoke(item) }
        }
    val luckyView: LuckyGiftFloatAnimView =
        LuckyGiftFloatAnimView(container.context, null, 0).also { view ->
            Logger.d(
                AppHelper.decode("Roo(mFl)oat*Ani+mCo,ntr-oll.er"),
                AppHelper.decode("cre(ate) Lu*cky+Gif,tFl-oat.Ani/mVi0ew")
            )
            // timingConfig is declared above this property, so it is already built when these
            // durations are read during construction; moving it below would leave it unset here.
            view.enterAnimTimeMillis = timingConfig.getEnterTime().toLong()
            view.stopTimeMillis = timingConfig.getPayTime().toLong()
            view.exitTimeMillis = timingConfig.getConditionTime().toLong()
            // dismissAction runs first and may already start the next item; a following lucky item
            // only turns visible inside a posted runnable, so this hide lands before that.
            view.onAnimEnd = {
                dismissAction()
                view.visibility = View.GONE
            }
            view.visibility = View.GONE
            container.addView(view, createLayoutParams())
            view.onGoClickListener = { _, _ -> }
        }

    // Pending float animation data, played one at a time.
    val queue: LinkedList<Any> = LinkedList()

    override fun initViews(view: View) {

    }

    /**
     * Returns without polling while an animation runs or the queue is empty. Unsupported items are
     * logged and skipped by recursing, so a run of them is drained in a single call.
     */
    fun playNext() {
        Logger.d(
            AppHelper.decode("Roo(mFl)oat*Ani+mCo,ntr-oll.er"),
            AppHelper.decode("che(ckN)ext* ") + isPlaying
        )
        if (isPlaying) return
        if (queue.isEmpty()) return
        container.visibility = View.VISIBLE

        queue.poll()?.let { next ->
            Logger.d(AppHelper.decode("Roo(mFl)oat*Ani+mCo,ntr-oll.er"), AppHelper.decode("pla(y ") + next)
            isPlaying = true
            when (next) {
                is LuckyGiftCmd -> {
                    // Posted to a later main-thread pass; the layout listener is registered before
                    // the view becomes visible, so it is in place for the layout that follows the
                    // visibility change.
                    luckyView.post {
                        luckyView.addOnLayoutChangeListener(LuckyGiftLayoutListener(this, next))
                        luckyView.visibility = View.VISIBLE
                    }
                }

                is GiftBroadcastItem -> {
                    // Launched in the owner's lifecycleScope, so the animation is also cancelled
                    // when that lifecycle is destroyed, not only by the cancel event.
                    val job = lifecycleOwner.lifecycleScope.launch(
                        block = ShowViewAnimCoroutine(next, this@GiftFloatPresenter, null) as suspend CoroutineScope.() -> Unit,
                    )
                    // On cancellation, whether from the event or the lifecycle, the handler only
                    // clears the view animation and skips dismissAction, so nothing further plays;
                    // normal completion or any other failure continues the queue.
                    job.invokeOnCompletion { cause ->
                        isPlaying = false
                        giftView.visibility = View.GONE
                        if (cause is CancellationException) {
                            giftView.clearAnimation()
                        } else {
                            dismissAction()
                        }
                    }
                    // Stored after the completion handler is attached; a later item overwrites it,
                    // so only the newest job can be cancelled.
                    pendingJob = job
                }

                else -> {
                    val message = AppHelper.decode("For( De)bug*: F+loa,t a-nim. da/ta ") + next +
                        AppHelper.decode(" no(t s)upp*ort+ed")
                    Logger.e(AppHelper.decode("Roo(mFl)oat*Ani+mCo,ntr-oll.er"), message)
                    // Frees the slot before recursing; otherwise the isPlaying guard would stop
                    // the retry at once.
                    isPlaying = false
                    playNext()
                }
            }
        }
    }


    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // The current params are applied again; the freshly built ones are not used.
        luckyView.updateLayoutParams<ViewGroup.LayoutParams> {
            createLayoutParams()
        }
        giftView.updateLayoutParams<ViewGroup.LayoutParams> {
            createLayoutParams()
        }
        isCancelled = false
        playNext()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // The isCancelled check makes repeated events no-ops. Both cancels are issued even when
        // nothing is playing.
        if (event.code == 4121 && !this.isCancelled) {
            this.isCancelled = true
            pendingJob?.cancel(null)
            luckyView.animatorSet.cancel()
        }
    }

    companion object {
        @JvmStatic
        fun createLayoutParams(): FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(-1, -2).apply {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height that wraps the
                // content, and an 85dp top margin rounded to whole pixels.
                topMargin = AppUtils.dpToPxRounded(85)
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
    }
}
