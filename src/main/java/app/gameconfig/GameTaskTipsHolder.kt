/*
 * Shows a task tip banner for each TaskUserInfo event and hides it eight seconds after the latest
 * one. The text comes from a format string with the task name, or with a decoded default when the
 * name is null. Tapping the banner opens GiftSender's confirm for the current room.
 */
package app.gameconfig

import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.audio2.AppLogger
import app.audio2.getFormattedString
import app.audio2.setClickListener
import app.eventbus.EventBusSubscriber
import app.gift4.GiftSender
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.model.TaskUserInfo
import app.locator.Services
import app.text.AppHelper
import app.ui10.hide
import app.ui10.show
import app.util8.WeakCallbackHandler
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 游戏任务提示
 */
@EventBusSubscriber
class GameTaskTipsHolder(v: View, hostCtx: LifecycleOwner) : LiveRoomController(v, hostCtx, true) {

    private var tipsLayout: ConstraintLayout? = null
    private var tipsText: TextView? = null

    /**
     * Only message 100 hides the banner; other messages are ignored.
     */
    private val tipsHandler = WeakCallbackHandler<GameTaskTipsHolder>({
        if (it.what == 100) {
            tipsLayout.hide()
        }
    }, this)

    override fun onCleanup() {
        // A null token removes every pending message, so no hide runs after cleanup.
        tipsHandler.removeCallbacksAndMessages(null)
    }

    override fun onRoomInfoUpdated(room: LiveRoomInfo) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayGameTaskTips(taskUserInfo: TaskUserInfo) {
        AppLogger.d(AppHelper.decode("Roo(mPa)rty*Gam+eTa,skT-ips.Con/tro0lle1r"),
            AppHelper.decode("onP(lay)Gam*eTa+skT,ips- ") + taskUserInfo)
        tipsLayout.show()
        tipsText?.text = getFormattedString(R.string.v60,taskUserInfo.taskName?:AppHelper.decode(""))
        // Dropping the pending hide first restarts the timer: an event at 0 s and another at 5 s
        // keep the banner up until 13 s.
        tipsHandler.removeMessages(100)
        val message = Message()
        message.what = 100
        tipsHandler.sendMessageDelayed(message, 8000)
    }

    override fun initViews(view: View) {
        tipsLayout = view.findViewById(R.id.oag)
        tipsText = view.findViewById(R.id.oju)
        val actionIcon = view.findViewById<ImageView>(R.id.ojy)
        tipsLayout.setClickListener {
            Services.requireService(GiftSender::class.java).showConfirm(host, roomViewModel.roomTypeName, roomViewModel.roomNo)
        }
    }
}
