package app.liveroom.ui

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.audio2.ClickListeners
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus as EventBusUtils
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.storage.AppUtils
import app.upload2.TopicPanelEvent
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Clicking posts a TopicPanelEvent. This class also receives that event and sets the button's
 * visibility from its active flag.
 */
@BindEventBus
class TopicPanelButton (view: View?, lifecycle: LifecycleOwner?) :
    LiveRoomController(view, lifecycle) {
    private var topicButton: ImageView? = null

    override fun onRoomInfoUpdated(liveRoomInfo: LiveRoomInfo) {
    }


    override fun initViews(view: View) {
        val button = view!!.findViewById<ImageView>(R.id.g2o)
        topicButton = button
        ClickListeners.setClickListener(button) {
            EventBusUtils.post(TopicPanelEvent(true))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenTopicPanelEvent(msg: TopicPanelEvent) {
        topicButton?.run {
            // The button is visible when active is false and hidden when it is true.
            AppUtils.setVisible(this,!msg.hidden)
        }
    }

}
