/*
 * Shows a bottom dialog with a list of new-user party-room tasks, their first two rewards and a
 * state-driven confirm button. Arguments are read lazily into ids, anchor info and mode.
 * onInitViews finds the views and sets up the list, and onBindViews attaches click handlers.
 * onSetupListeners then fetches sidebar data off the main thread and posts the results back to the
 * views on Main. The view fields are dereferenced with `!!`, so they must be found in onInitViews
 * before updateState or the fetch callback touch them.
 */
package app.obvoro

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TaskAdapter
import app.analytics2.EventRecord
import app.audio2.getString3
import app.eventbus.EventBus
import app.image.target.ImageLoader
import app.live.remote.SdkServiceHolder
import app.model3.TaggedValue
import app.live.proto.LiveSidebarUseType
import app.result.Success
import app.storage.ActivityUtils
import app.storage.dpToPxRounded
import app.storage.setVisible
import app.text.removeMarkers
import app.tracking.EventReporter
import app.ui11.ListActionHandler
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

class LiveTaskDialog : BaseDialogFragment() {
    /**
     * `toString()` on a missing argument yields the text "null", not a null value.
     */
    val liveId by lazy {
        arguments?.getString(removeMarkers("liv(e_i)d")).toString()
    }

    val roomId by lazy {
        arguments?.getString(removeMarkers("roo(m_i)d")).toString()
    }

    val anchorInfo by lazy {
        // This is null when the argument is absent, but trackEvent dereferences it with `!!`, so
        // the argument is required before any event is tracked.
        arguments?.getSerializable(removeMarkers("own(er_)inf*o")) as AnchorInfo?
    }

    val mode by lazy {
        // The value is 0 both when arguments are null and when the key is missing.
        arguments?.getInt(removeMarkers("mod(e_t)ype")) ?: 0
    }

    var taskList: RecyclerView? = null
    var confirmButton: TextView? = null
    var avatarOne: ImageView? = null
    var countOne: TextView? = null
    var avatarTwo: ImageView? = null
    var countTwo: TextView? = null
    var hintText: TextView? = null
    var ticketIcon: ImageView? = null
    var contentLayout: ConstraintLayout? = null
    /**
     * Stays -1 until updateState runs after a successful fetch.
     */
    var taskState = -1

    override val gravity: Int get() = Gravity.BOTTOM

    override val dimAmount: Float get() = 0f

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height: Int get() = 500.dpToPxRounded()

    override fun onInitViews() {
        rootView?.let { root ->
            taskList = root.findViewById(R.id.on_)
            confirmButton = root.findViewById(R.id.g_a)
            avatarOne = root.findViewById(R.id.nv5)
            countOne = root.findViewById(R.id.g1h)
            avatarTwo = root.findViewById(R.id.nup)
            countTwo = root.findViewById(R.id.gkt)
            hintText = root.findViewById(R.id.gkj)
            ticketIcon = root.findViewById(R.id.nvk)
            contentLayout = root.findViewById(R.id.n3h)
        }
        // The views are already looked up. An invalid activity closes the dialog before the list
        // is set up or the show event is sent.
        if (ActivityUtils.isActivityInvalid(activity)) {
            dismiss()
            return
        }
        taskList!!.layoutManager = LinearLayoutManager(requireActivity())
        taskList!!.adapter = adapter
        // Sends the show event with an empty task value.
        reportEvent(this, removeMarkers("sho(w"))
    }

    override fun onBindViews() {
        confirmButton!!.setOnClickListener(PayButtonClickListener(confirmButton!!, this))
        adapter.childClickListener = ListActionHandler(this, 4)
    }

    /**
     * The lazy has no locking. In the shown code it is only touched on the main thread: in init,
     * in bind and inside the Main block of the fetch.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { TaskAdapter() }

    override fun onSetupListeners() {
        // The coroutine is tied to the view lifecycle, so it is cancelled when the dialog's view
        // is destroyed. Default keeps the remote call off the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // Only a Success result is handled; any other result leaves the list empty and the
            // views unchanged.
            when (val result = SdkServiceHolder.getSdkService().fetchRightSidebar(LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NEW_USER_PARTY_ROOM_TASK.value, liveId)) {
                is Success -> {
                    val taskList = result.value.new_user_party_room_task
                    if (taskList == null) {
                        // No task data: notify listeners and close the dialog
                        EventBus.post(TaggedValue(4200, null))
                        // The state-loss variant does not fail if the host's state was already
                        // saved while the request ran.
                        dismissAllowingStateLoss()
                    } else {
                        // The adapter and views may only be changed on the main thread.
                        withContext(Dispatchers.Main) {
                            adapter.setNewData(taskList.list.toMutableList())
                            updateState(this@LiveTaskDialog, taskList.task_status)
                            // getOrNull gives null when there are fewer rewards; the amount text
                            // then reads "xnull" and no icon URL is passed.
                            val one = taskList.reward_list.getOrNull(0)
                            val two = taskList.reward_list.getOrNull(1)
                            ImageLoader.loadWithCallback(requireActivity(), avatarOne!!, one?.reward?.resIcon)
                            countOne!!.text = "x${one?.reward?.amount}"
                            ImageLoader.loadWithCallback(requireActivity(), avatarTwo!!, two?.reward?.resIcon)
                            countTwo!!.text = "x${two?.reward?.amount}"
                            // The hint shows only when the second reward is the after-recharge one. A
                            // missing reward hides it.
                            hintText!!.setVisible(two?.afterRecharge == true)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun reportEvent(e: LiveTaskDialog, s: String) {
            e.trackEvent(s, removeMarkers(""))
        }

        @JvmStatic
        fun updateState(e: LiveTaskDialog, state: Int) {
            e.taskState = state
            e.confirmButton!!.text = getString3(if (state == 2) R.string.v8s else R.string.v54)
            e.confirmButton!!.alpha = if (state == 0) 0.5f else 1f
            e.confirmButton!!.isEnabled = state != 0
            e.ticketIcon!!.setVisible(state == 2)
            e.contentLayout!!.alpha = if (state == 2) 0.4f else 1f
        }
    }

    /**
     * Each event carries the type and task, the room and live ids from the arguments, the anchor
     * uid (empty if null) and the mode as text.
     */
    fun trackEvent(type: String, task: String) {
        val event = EventRecord(removeMarkers("new(_us)er_*tas+k_p,age"))
        event.putParam(removeMarkers("typ(e"), type)
        event.putParam(removeMarkers("tas(k"), task)
        event.putParam(removeMarkers("roo(m_i)d"), roomId)
        event.putParam(removeMarkers("tar(get)_ui*d"), anchorInfo!!.anchorUid ?: removeMarkers(""))
        event.putParam(removeMarkers("liv(e_i)d"), liveId)
        event.putParam(removeMarkers("mod(e_t)ype"), mode.toString())
        EventReporter.report(event, false, 3)
    }
}
