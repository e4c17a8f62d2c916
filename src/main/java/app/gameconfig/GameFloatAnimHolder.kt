/*
 * Plays game float animations on a LiveGameFloatAnimView in step with room events. initViews casts
 * the root view to that type and wires its go-click, and the other methods use !! on that view, so
 * initViews must come first. A 4121 TaggedValue sets stopRequested and cancels the animator set. A
 * room-info update with a liveId stores the id, clears stopRequested and calls playNext to resume.
 * Each LiveGameEvent becomes a LiveTask posted to the view.
 */
package app.gameconfig

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.audio2.AppLogger
import app.audio2.ViewTypeChecker
import app.chat.events.LiveGameEvent
import app.eventbus.EventBus
import app.eventbus.EventBusSubscriber
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.logs.ChatUtils.exitSession as exitLive
import app.live.task.LiveTask
import app.model3.TaggedValue
import app.text.AppHelper
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.LiveGameFloatAnimView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventBusSubscriber
class GameFloatAnimHolder (v: View, owner: LifecycleOwner) : LiveRoomController(v, owner) {

    var floatAnimView: LiveGameFloatAnimView? = null

    /**
     * A null liveId leaves the view untouched, so a stopped animation stays stopped until an
     * update carries one.
     */
    override fun onRoomInfoUpdated(room: LiveRoomInfo) {
        room.liveId?.let{
            floatAnimView!!.mLiveId = it
            if(floatAnimView!!.pendingQueue.isNotEmpty()){
                AppLogger.d(AppHelper.decode("Roo(mGa)me"),
                    AppHelper.decode("res(ume) ro*om +wit,h l-ive.Id /= ") + floatAnimView!!.mLiveId)
            }
            floatAnimView?.let {
                it.stopRequested = false
                it.playNext()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        if (event.code == 4121) {
            if(floatAnimView!!.pendingQueue.isNotEmpty()){
                AppLogger.d(AppHelper.decode("Roo(mGa)me"),
                    AppHelper.decode("sto(p r)oom* wi+th ,liv-eId. = ") + floatAnimView!!.mLiveId)
            }
            floatAnimView?.let {
                it.stopRequested = true
                // Cancelling does not clear pendingQueue, so queued items remain for the next
                // resume.
                it.animatorSet.cancel()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: LiveGameEvent) {
        AppLogger.d(AppHelper.decode("Roo(mGa)me"),
            AppHelper.decode("rec(eiv)ed *uid+ ") + event.payload.userInfo?.uid)

        // When this check passes, the event is logged and dropped, never queued.
        if (ViewTypeChecker.isCompatibleWithAll(48, 44)) {
            AppLogger.d(AppHelper.decode("Roo(mGa)me"), AppHelper.decode("can(not) ha*ndl+e e,ven-t"))
            return
        }

        floatAnimView!!.post(LiveTask(3, this, event.payload
        ))
    }

    override fun initViews(view: View) {
        floatAnimView = view as LiveGameFloatAnimView
        // The listener stores the anchor uid before exiting, then posts a 4117 TaggedValue.
        floatAnimView?.onGoClickListener = { anchUid, unit ->
            roomViewModel.anchorUserId.setValue(anchUid)
            exitLive(host, unit, false)
            EventBus.postEvent(TaggedValue(4117, null))
        }
    }

    override fun onCleanup() {
    }
}
