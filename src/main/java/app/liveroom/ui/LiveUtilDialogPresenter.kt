/*
 * Shows a full-screen dialog anchored to the bottom that lists room managers when an event bus
 * event with code 81936 arrives, and closes it whenever room info is updated. The event handler
 * inflates the layout, sets up the dialog window, slides the content up, and then calls loadList.
 * loadList requests the manager list through the activity-scoped RemoveRequestViewModel and pushes
 * each result into the adapter, the count label and the empty view. initViews must run before any
 * event, because loadList reads the lateinit viewModel. countView is set in the handler before
 * loadList starts writing to it.
 */
package app.liveroom.ui

import android.animation.ObjectAnimator
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.Subscribe as RegisterEventBus
import app.audio2.setClickListener
import org.greenrobot.eventbus.Subscribe
import app.live.api.LiveApi
import app.live.model.WrappedEvent
import app.adapter.UserItemAdapter2
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.viewmodel.RemoveRequestViewModel
import app.logging.ServiceFactory
import app.net.createBufferedFlow
import app.storage.AppUtils
import app.text.AppHelper
import ui.pager.EdgeSpacingDecoration as SpacingItemDecoration
import app.ui.util.withAutoReset
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.ThreadMode

@RegisterEventBus
class LiveUtilDialogPresenter(
    view: View,
    lifecycleOwner: LifecycleOwner
) : LiveRoomController(view, lifecycleOwner) {

    /**
     * Taken from the activity's ViewModelProvider, so every lookup of this class against that
     * activity gets the same instance, and it outlives each dialog.
     */
    lateinit var viewModel: RemoveRequestViewModel
    /**
     * Replaced by a new Dialog on every matching event, so onRoomInfoUpdated can only dismiss the
     * most recent one.
     */
    var dialog: Dialog? = null
    /**
     * Assigned from each new dialog's layout before loadList runs; the list observer writes the
     * manager total into it.
     */
    lateinit var countView: TextView

    override fun initViews(view: View) {
        viewModel = ViewModelProvider(activity).get(RemoveRequestViewModel::class.java)
    }

    /**
     * Closes the manager dialog on a room info change, so a list loaded for the previous room does
     * not stay open.
     */
    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        dialog?.let { d ->
            if (d.isShowing) {
                d.dismiss()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUtilBtnEvent(event: WrappedEvent) {
        // Any other code is ignored; each match builds a fresh dialog, adapter and request.
        if (event.code == 81936) {
            val contentView = LayoutInflaterHolder.from(activity).inflate(R.layout.d1l, null)

            val adapter = UserItemAdapter2(activity)
            dialog = Dialog(activity, R.style.viy).apply {
                setContentView(contentView)
            }

            val layout = contentView.findViewById<ConstraintLayout>(R.id.nct)
            val recyclerView = contentView.findViewById<RecyclerView>(R.id.ode)
            val mask = contentView.findViewById<View>(R.id.gm0)
            val emptyView = contentView.findViewById<TextView>(R.id.g1i)
            countView = contentView.findViewById(R.id.g02)
            val helpIcon = contentView.findViewById<ImageView>(R.id.nib)

            dialog?.window?.let { window ->
                val screenHeight = AppHelper.getScreenHeight(window.context)
                // The same distance is the slide-in animation's starting offset, and it is also
                // handed to SlideOutClickListener2 together with the mask, the content layout and
                // this presenter.
                val translationDistance = AppUtils.dpToPx(screenHeight * 0.6858974f)

                mask.setOnClickListener(
                    SlideOutClickListener2(mask, layout, translationDistance, this)
                )

                window.setGravity(Gravity.BOTTOM)
                window.setBackgroundDrawableResource(R.color.asx)
                val params: WindowManager.LayoutParams = window.attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                // This assignment replaces every flag already in params with this single flag
                // rather than adding it to them.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // Writing the attributes back is what makes the window apply the new width, height
                // and flags, and it happens before show().
                dialog?.window?.attributes = params
                dialog?.show()

                // Runs after the dialog is shown: the content starts pushed down by
                // translationDistance and moves to its resting place in 150 ms.
                ObjectAnimator.ofFloat(
                    layout,
                    View.TRANSLATION_Y,
                    translationDistance.toFloat(),
                    0f
                ).setDuration(150L).start()
            }

            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    AppUtils.dpToPxRounded(10),
                    0,
                    0,
                    AppUtils.dpToPxRounded(10),
                    0,
                    1
                )
            )
            recyclerView.adapter = adapter
            // Must run after countView is assigned, because the observer in loadList writes to it.
            loadList(adapter, emptyView)
            adapter.itemActionListener = TextDialogAction(
                this,
                adapter,
                emptyView
            )
            helpIcon.setClickListener(InfoPopupAction(this))
        }
    }

    override fun onCleanup() {
    }

    /**
     * Builds a new request on each call, so every time the dialog opens the list is fetched again.
     */
    fun loadList(adapter: UserItemAdapter2, emptyView: TextView) {
        val viewModel = viewModel
        val roomNo = roomViewModel.roomNo
        // When room info has no value yet, the id falls back to whatever AppHelper.removeMarkers
        // returns for that input.
        val roomId = roomViewModel.roomInfo.value?.roomId ?: AppHelper.removeMarkers("")
        val request = ServiceFactory.create(LiveApi::class.java, true, true)
            .getRoomManagerList(roomNo, roomId).createBufferedFlow()
        request.withAutoReset()
        // Collection is tied to the activity-scoped view model's scope rather than to the dialog's
        // lifetime.
        request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
        request.dataLiveData.observe(null) { val data = this
            countView.text = data?.total.toString()
            adapter.setNewData(data?.managerList)

            // isEmpty is true for a null response and for an empty manager list alike; that value
            // is what AppUtils.setVisible receives for the empty view.
            val isEmpty = data?.managerList.isNullOrEmpty()
            AppUtils.setVisible(emptyView, isEmpty)
        }
    }
}
