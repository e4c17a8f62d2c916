/*
 * Drives a live-room earn-task banner. initViews binds the views and the list adapter.
 * observeRoomInfo requests the task list group and shows or hides the banner from the result.
 * Three main-thread event handlers react to later pushes: a task-list push compares new rewards
 * against the adapter's current items to queue a float-up reward animation before replacing the
 * data, while recording-state and notification events toggle the banner and tip only while the
 * adapter holds tasks. The icon toggles the tip layout and the title closes it, and each of these
 * clicks logs a tracking event.
 */
package app.liveroom.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EarnTaskAdapter
import app.analytics3.EventTracker
import app.eventbus.Subscribe as BindEventBus
import app.audio2.Logger
import app.audio2.setClickListener
import app.call2.MediaRecordStart
import kotlinx.coroutines.CoroutineStart as StartMode
import org.greenrobot.eventbus.Subscribe
import app.ui.util.withAutoReset as attach
import ui.hide
import ui.show
import app.live.api.LiveApi
import app.live.command.EarnTaskListCmd
import app.live.message.NotificationCmdAck
import app.live.model.LiveType
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.log.LogFormatter
import app.logging.ServiceFactory
import app.net4.EmptyFormBody
import app.net.createBufferedFlow as asyncResponse
import app.audio2.ResourceUtils
import app.text.AppHelper
import app.storage.dpToPxRounded
import app.storage.intDpToPx
import app.ui.util.isVisible
import app.ui.util.setVisible
import app.viewmodel.PlaceholderViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode

/**
 * The three handlers below use ThreadMode.MAIN, so they run on the main thread and may touch views
 * directly.
 */
@BindEventBus
class EarnTaskPanel(rootView: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(rootView, lifecycleOwner) {

    /**
     * These views are bound in initViews; any handler that runs before that throws on the
     * uninitialized lateinit property.
     */
    lateinit var iconView: ImageView
    lateinit var titleView: TextView
    lateinit var tipLayout: ConstraintLayout
    lateinit var taskList: RecyclerView
    lateinit var bannerLayout: ConstraintLayout
    lateinit var rewardTextView: TextView

    /**
     * Holds the tasks currently shown; its data is the baseline that onEarnTaskRefresh compares
     * new rewards against.
     */
    lateinit var adapter: EarnTaskAdapter

    lateinit var viewModel: PlaceholderViewModel

    /**
     * viewModel must be set here before observeRoomInfo collects in its viewModelScope.
     */
    override fun onRoomReady() {
        viewModel = ViewModelProvider(host).get(PlaceholderViewModel::class.java)
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()

        val response = ServiceFactory.getService(LiveApi::class.java, true, true)
            .getLiveEarnTaskListGroup(EmptyFormBody.getEmptyFormBody())
            .asyncResponse()
        // Collection runs in the view model's scope, so the request outlives view recreation but
        // ends when the view model is cleared.
        response.collectOn(viewModel.viewModelScope, StartMode.DEFAULT)
        response.attach()
        response.dataLiveData
            .observe(lifecycleOwner) { val it = this
                // A null result changes nothing; a null or empty list hides the banner, and a
                // non-empty one shows it and replaces the adapter data.
                if (it != null) {
                    if (!it.list.isNullOrEmpty()) {
                        bannerLayout.show()
                        adapter.setNewData(it.list)
                    } else {
                        bannerLayout.hide()
                    }
                }
            }
        // Any request error hides the banner, so no stale or empty task list stays on screen.
        response.errorLiveData
            .observe(null) {
                bannerLayout.hide()
            }
    }

    override fun initViews(rootView: View) {
        iconView = rootView.findViewById(R.id.nuz)
        titleView = rootView.findViewById(R.id.g7i)
        tipLayout = rootView.findViewById(R.id.ng8)
        taskList = rootView.findViewById(R.id.on9)
        bannerLayout = rootView.findViewById(R.id.ojs)
        rewardTextView = rootView.findViewById(R.id.gl5)

        adapter = EarnTaskAdapter()
        taskList.run {
            layoutManager = LinearLayoutManager(host)
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // panel's field is named through the qualified this.
            adapter = this@EarnTaskPanel.adapter
        }

        iconView.setClickListener {
            // The tracking label is chosen from the visibility after the toggle: one decoded label
            // when the tip is now shown, the other when it is now hidden.
            tipLayout.setVisible(!tipLayout.isVisible)

            //任务包展开事件
            EventTracker.logIntimacyLiverReward(
                if (tipLayout.isVisible) AppHelper.decode("sho(w") else AppHelper.decode("ret(rac)t")
            )
        }

        titleView.setClickListener {
            tipLayout.hide()
            //任务包收起事件
            EventTracker.logIntimacyLiverReward(AppHelper.decode("ret(rac)t"))
        }

        val drawable = ResourceUtils.getDrawable(R.mipmap.i3g)?.apply {
            // setCompoundDrawablesRelative uses the drawable's bounds as given, so a 16 dp square
            // is set first; a null drawable leaves the end slot empty.
            setBounds(0, 0, 16.dpToPxRounded(), 16.dpToPxRounded())
        }
        rewardTextView.setCompoundDrawablesRelative(null, null, drawable, null)

        // An empty listener makes the tip layout clickable, so taps on it are consumed instead of
        // reaching views behind it.
        tipLayout.setClickListener { }
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEarnTaskRefresh(event: EarnTaskListCmd) {
        // Collects one reward amount per animation run to play.
        val animationsCount = mutableListOf<Int>()
        try {
            event.taskList?.forEach {
                // The lookup runs against the adapter's old data, which is why setNewData is
                // called only at the end of this method.
                adapter.data.find { newTask ->
                    newTask.code == it.code
                }?.apply {
                    // Integer division counts whole rewards gained: with the new currentRewards at
                    // 350, the old at 100 and a reward of 100, delta is 2 and the amount 100 is
                    // added twice. A zero or negative delta adds nothing.
                    val delta = (it.currentRewards - currentRewards) / it.reward
                    repeat(delta) { _ ->
                        animationsCount.add(it.reward)
                    }
                }
            }
        } catch (e: Exception) {
            // A reward of 0 throws ArithmeticException here; the catch logs it and the tasks after
            // it in the list are not counted.
            LogFormatter.logException(
                "dq-(sec)uri*tyF+orE,ach- er.ror/ ",
                StringBuilder(),
                e,
                Logger,
                AppHelper.decode("xhs(-lo)g")
            )
        }

        Log.d(
            AppHelper.decode("Roo(mAn)cho*rEa+rnT,ask-Con.tro/lle0r"),
            AppHelper.decode("onE(arn)Tas*kRe+fre,sh:- an.im /tim0es 1= ") + animationsCount.size
        )

        // The reward text shows only when at least one animation is queued; the set below still
        // starts when the list is empty.
        rewardTextView.setVisible(animationsCount.isNotEmpty())

        //动画
        AnimatorSet().apply {
            // Moves the text from 0 up to minus 50 dp, converted to pixels.
            val animation1 = ObjectAnimator.ofFloat(
                rewardTextView,
                AppHelper.decode("tra(nsl)ati*onY"),
                0f,
                -50.intDpToPx().toFloat()
            )

            val animation2 = ObjectAnimator.ofFloat(
                rewardTextView, AppHelper.decode("alp(ha"), 1f, 0f
            )

            // Both animators run together for 1600 ms, so the text rises while it fades from 1 to
            // 0.
            playTogether(animation1, animation2)
            duration = 1600
            // The listener receives the amount list, this panel and the set itself.
            addListener(CounterAnimatorListener(animationsCount, this@EarnTaskPanel, this))
        }.start()

        adapter.setNewData(event.taskList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaRecordStatus(event: MediaRecordStart) {
        Log.d(
            AppHelper.decode("Roo(mAn)cho*rEa+rnT,ask-Con.tro/lle0r"),
            AppHelper.decode("onM(edi)aRe*cor+dSt,atu-s i.sSt/art0Rec1ord2: ") + event.value
        )
        // Without tasks the banner stays as it is; otherwise a value of true hides the banner and
        // tip, and false shows them.
        if (adapter.data.isNotEmpty()) {
            bannerLayout.setVisible(!event.value)
            tipLayout.setVisible(!event.value)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: NotificationCmdAck) {
        when (event.code) {
            8206 -> {
                // The payload is cast without a check, so any non-Boolean payload for this code
                // throws ClassCastException.
                val ok = event.payload as Boolean

                val roomEvent = roomViewModel.roomEvent.value
                // The mode from the room event wins; the room info's live mode is used only when
                // the event or its mode is null.
                val roomMode = roomEvent?.roomMode ?: roomViewModel.roomInfo.value?.getLiveMode()

                val liveSolo = roomMode == LiveType.SOLO_LIVE
                // The views are shown only when the payload is false and the mode is SOLO_LIVE; a
                // true payload or any other mode, including null, hides them.
                val vis = if (ok || !liveSolo) View.GONE else View.VISIBLE
                if (adapter.data.isNotEmpty()) {
                    bannerLayout.visibility = vis
                    tipLayout.visibility = vis
                }
            }

            else -> {
            }
        }
    }
}
