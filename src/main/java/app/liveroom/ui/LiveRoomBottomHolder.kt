/*
 * Drives a live-room bottom sheet made of a bottom panel, a sliding panel and a top panel, plus
 * three list adapters. initViews must run first: it fills the lateinit views, builds one 200 ms
 * translation animator and wires the click handlers. The companion functions load adapter data,
 * and the gift and slide lists share one RecyclerView. animateTopPanel and togglePanel retarget
 * the shared animator. Boolean view tags record which panel should stay shown, and the animator's
 * end listener reads them to set a panel GONE once its slide-out finishes.
 */
package app.liveroom.ui

import app.live.base.BaseLiveRoomController as LiveRoomController
import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BottomAdapter
import app.adapter.GiftAdapter
import app.adapter.SlideAdapter
import app.audio2.ResourceUtils
import app.dialog6.DialogCallback
import app.live.model.WishGiftRecord
import app.locator.Services
import app.storage.AppUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import ui.popup2.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LiveRoomBottomHolder(view: View?, lifecycleOwner: LifecycleOwner?) :
    LiveRoomController(view, lifecycleOwner) {
    lateinit var expandButton: ImageView
    lateinit var closeButton: ImageView
    lateinit var titleView: TextView
    lateinit var hintText: TextView
    lateinit var giftRecyclerView: RecyclerView
    lateinit var bottomRecyclerView: RecyclerView
    lateinit var bottomPanel: ConstraintLayout
    lateinit var slidePanel: ConstraintLayout
    lateinit var topPanel: ConstraintLayout
    /**
     * Shared by slidePanel and topPanel; each start is preceded by setTarget and setFloatValues,
     * so its target and direction are those of the last caller.
     */
    lateinit var slideAnimator: ObjectAnimator

    /**
     * Created on first access; a tapped gift slides the top panel in and launches RoomListLoadJob
     * with that gift in the lifecycle scope of this holder's lifecycleOwner.
     */
    val giftAdapter: GiftAdapter by lazy {
        GiftAdapter(rootView.context) { gift ->
            animateTopPanel(this, true)
            CommonUtils.toLifecycleScope(this.lifecycleOwner).launch(block = RoomListLoadJob(gift, this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * A tapped item's url is shown through the DialogCallback service, which is looked up from the
     * service locator on each tap rather than cached.
     */
    val bottomAdapter: BottomAdapter by lazy {
        BottomAdapter(rootView.context) { url ->
            val dialogCallback = Services.ResourceHelper.requireService(DialogCallback::class.java)
            DialogCallback.DialogDefaults.show(dialogCallback, host, url, false, 12)
        }
    }

    val slideAdapter: SlideAdapter by lazy {
        SlideAdapter(rootView.context)
    }

    public override fun initViews(view: View) {
        expandButton = view!!.findViewById(R.id.o_k)
        closeButton = view.findViewById(R.id.o_l)
        titleView = view.findViewById(R.id.gjk)
        hintText = view.findViewById(R.id.gau)
        giftRecyclerView = view.findViewById(R.id.ode)
        bottomRecyclerView = view.findViewById(R.id.odw)
        bottomPanel = view.findViewById(R.id.nt8)
        slidePanel = view.findViewById(R.id.n5l)
        topPanel = view.findViewById(R.id.n5b)
        // Starts 457 dp below the resting position and ends at 0, so the first slide brings
        // slidePanel in; later calls reuse this animator with new targets and values.
        slideAnimator = ObjectAnimator.ofFloat(slidePanel, View.TRANSLATION_Y, AppUtils.scaleDpToPx(457), 0f)
            .setDuration(200L)
        val listener = object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            // Only a tag equal to false hides a panel, so a panel whose tag is true or was never
            // set stays as it is when a slide ends.
            override fun onAnimationEnd(animation: Animator) {
                if (bottomPanel.getTag() == false) {
                    bottomPanel.visibility = View.GONE
                }
                if (topPanel.getTag() == false) {
                    topPanel.visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        }
        slideAnimator.addListener(listener)
        // Each handler disables its view for 600 ms, longer than the 200 ms slide, then re-enables
        // it through a posted runnable.
        expandButton.setOnClickListener(ExpandClickListener(expandButton, this))
        bottomPanel.setOnClickListener(PanelToggleListener(bottomPanel, this))
        closeButton.setOnClickListener(CloseClickListener(closeButton, this))
        slidePanel.setOnClickListener(SlidePanelClickListener(slidePanel))
        topPanel.setOnClickListener(TopPanelClickListener(topPanel))

        // isPrivateRoom is read once here, so the hint reflects the room type at the time the
        // views are set up.
        hintText.text = if (isPrivateRoom) {
            ResourceUtils.getString3(R.string.vpt)
        } else {
            ResourceUtils.getString3(R.string.vpj)
        }
    }

    companion object {
        fun updateGiftList(holder: LiveRoomBottomHolder, data: List<WishGiftRecord?>?) {
            // Swaps the gift adapter back in when updateSlideList last installed slideAdapter on
            // this shared RecyclerView; this happens even when data is null.
            if (holder.giftRecyclerView.adapter != holder.giftAdapter) {
                holder.giftRecyclerView.adapter = holder.giftAdapter
            }
            // Null data leaves the current list and visibility untouched; an empty list makes the
            // RecyclerView INVISIBLE, which keeps its layout space.
            if (data != null) {
                run {
                    val bool: Boolean = data.isEmpty()
                    val owner = holder.giftRecyclerView
                    val mode: Int = if (bool) View.INVISIBLE else View.VISIBLE
                    owner.visibility = mode
                }
                // Replaces rather than appends: with 3 old items and 2 new ones, the list is
                // cleared and notified, then ends with just the 2 new items.
                if (holder.giftAdapter.items.size > 0) {
                    holder.giftAdapter.items.clear()
                    holder.giftAdapter.notifyDataSetChanged()
                }
                holder.giftAdapter.items.addAll(data)
                holder.giftAdapter.notifyDataSetChanged()
            }
        }

        fun updateBottomList(holder: LiveRoomBottomHolder, data: List<Any>?) {
            if (data != null) {
                // Unlike the gift and slide lists, this adapter is attached only once non-null
                // data arrives.
                if (holder.bottomRecyclerView.adapter != holder.bottomAdapter) {
                    holder.bottomRecyclerView.adapter = holder.bottomAdapter
                }
                val owner: Boolean = data.isEmpty()
                val layoutParams: Int = if (owner) View.INVISIBLE else View.VISIBLE
                holder.bottomRecyclerView.visibility = layoutParams
                // Items are appended without clearing, so calls with 2 and then 3 entries leave 5;
                // in this class, only animateTopPanel with show false clears them.
                holder.bottomAdapter.items.addAll(data)
                holder.bottomAdapter.notifyDataSetChanged()
            }
        }

        fun updateSlideList(holder: LiveRoomBottomHolder, data: List<Any>?) {
            // The slide list takes over giftRecyclerView, so whichever of updateGiftList and
            // updateSlideList ran last decides what it shows.
            if (holder.giftRecyclerView.adapter != holder.slideAdapter) {
                holder.giftRecyclerView.adapter = holder.slideAdapter
            }
            if (data != null) {
                run {
                    val bool: Boolean = data.isEmpty()
                    val owner = holder.giftRecyclerView
                    val mode: Int = if (bool) View.INVISIBLE else View.VISIBLE
                    owner.visibility = mode
                }
                if (holder.slideAdapter.items.size > 0) {
                    holder.slideAdapter.items.clear()
                    holder.slideAdapter.notifyDataSetChanged()
                }
                holder.slideAdapter.items.addAll(data)
                holder.slideAdapter.notifyDataSetChanged()
            }
        }

        fun animateTopPanel(holder: LiveRoomBottomHolder, show: Boolean) {
            // Marking bottomPanel true keeps the end listener from hiding it while the top panel
            // slides in either direction.
            holder.bottomPanel.setTag(true)
            if (show) {
                // The panel becomes visible before the slide-in so the movement is seen, and its
                // true tag stops the end listener from hiding it.
                holder.topPanel.visibility = View.VISIBLE
                holder.topPanel.setTag(true)
                holder.slideAnimator.setTarget(holder.topPanel)
                holder.slideAnimator.setFloatValues(AppUtils.scaleDpToPx(457), 0f)
            } else {
                // Hiding the top panel also empties the bottom list, so the next updateBottomList
                // starts from an empty adapter.
                if (holder.bottomAdapter.items.size > 0) {
                    holder.bottomAdapter.items.clear()
                    holder.bottomAdapter.notifyDataSetChanged()
                }
                // A false tag lets the end listener set topPanel GONE after it has slid 457 dp
                // down.
                holder.topPanel.setTag(false)
                holder.slideAnimator.setTarget(holder.topPanel)
                holder.slideAnimator.setFloatValues(0f, AppUtils.scaleDpToPx(457))
            }
            holder.slideAnimator.start()
        }
    }

    /**
     * Only bottomPanel's tag and visibility change here. The animator is pointed back at
     * slidePanel before the slide runs.
     */
    fun togglePanel(show: Boolean) {
        slideAnimator.setTarget(slidePanel)
        // bottomPanel becomes VISIBLE before the slide-in so slidePanel is seen moving up from 457
        // dp below.
        if (show) {
            bottomPanel.setTag(true)
            bottomPanel.visibility = View.VISIBLE
            slideAnimator.setFloatValues(AppUtils.scaleDpToPx(457), 0f)
        } else {
            // bottomPanel stays visible during the slide-out; the end listener sets it GONE once
            // the animation finishes, because its tag is now false.
            bottomPanel.setTag(false)
            slideAnimator.setFloatValues(0f, AppUtils.scaleDpToPx(457))
        }
        slideAnimator.start()
    }

    public override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {}

    /**
     * A tap slides the bottom panel out by calling togglePanel with false.
     */
    private class ExpandClickListener(
        private val button: ImageView?,
        private val holder: LiveRoomBottomHolder?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            button!!.isClickable = false
            holder!!.togglePanel(false)
            // Re-enables the button after 600 ms, so repeated taps during the slide are ignored.
            button.postDelayed(ReenableClickRunnable(button), 600)
        }

        private class ReenableClickRunnable(private val view: View?) : Runnable {
            override fun run() {
                view!!.isClickable = true
            }
        }
    }

    private class PanelToggleListener(
        private val layout: ConstraintLayout?,
        private val holder: LiveRoomBottomHolder?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            layout!!.isClickable = false
            // If the top panel is showing (tag true), only it is dismissed; when its tag is false
            // or was never set, the bottom panel slides out instead.
            if (holder!!.topPanel.getTag() == true) {
                animateTopPanel(holder, false)
            } else {
                holder.togglePanel(false)
            }
            layout.postDelayed(ReenableClickRunnable(layout), 600)
        }

        private class ReenableClickRunnable(private val view: View?) : Runnable {
            override fun run() {
                view!!.isClickable = true
            }
        }
    }

    private class CloseClickListener(
        private val button: ImageView?,
        private val holder: LiveRoomBottomHolder?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            button!!.isClickable = false
            // Closing dismisses the top panel and clears the bottom list; bottomPanel's tag is set
            // true, so it is not hidden.
            animateTopPanel(holder!!, false)
            button.postDelayed(ReenableClickRunnable(button), 600)
        }

        private class ReenableClickRunnable(private val view: View?) : Runnable {
            override fun run() {
                view!!.isClickable = true
            }
        }
    }

    private class SlidePanelClickListener(private val layout: ConstraintLayout?) :
        View.OnClickListener {
        /**
         * Does nothing beyond the 600 ms click lockout, but having a listener makes slidePanel
         * handle its own taps.
         */
        override fun onClick(view: View) {
            layout!!.isClickable = false
            layout.postDelayed(ReenableClickRunnable(layout), 600)
        }

        private class ReenableClickRunnable(private val view: View?) : Runnable {
            override fun run() {
                view!!.isClickable = true
            }
        }
    }

    private class TopPanelClickListener(private val layout: ConstraintLayout?) :
        View.OnClickListener {
        /**
         * The same lockout-only handler as SlidePanelClickListener, here for topPanel.
         */
        override fun onClick(view: View) {
            layout!!.isClickable = false
            layout.postDelayed(ReenableClickRunnable(layout), 600)
        }

        private class ReenableClickRunnable(private val view: View?) : Runnable {
            override fun run() {
                view!!.isClickable = true
            }
        }
    }

    public override fun onCleanup() {}
}
