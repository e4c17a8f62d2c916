/*
 * Turns gift broadcast events into floating gift banners and handles taps on them. Event 4188
 * delivers a GiftBroadcast. Its items are filtered and checked against the current view state,
 * then either queued on the GiftFloatPresenter and played or dropped with a report once the queue
 * is over its runway limit. The click callback set in init reports each tap with room details.
 * When the gift belongs to another room and the user may leave, it also switches to that room.
 * Both paths share the presenter's queue and the room view model.
 */
package app.liveroom.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.analytics3.Analytics as ReportDispatcher
import app.eventbus.Subscribe
import app.event.LiveEventPoster as LiveEvents
import app.live.model.EnterRoomEventInfo
import app.live.model.GiftBroadcast
import app.live.model.RoomTarget
import app.live.ui2.GiftFloatPresenter
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.model3.TaggedValue
import app.logs.ChatUtils
import app.eventlog.EventLogHelper
import app.eventflags.EventFlags
import app.user.UserManager
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import app.common.CommonUtils

@Subscribe
class GiftFloatHolder(
    view: View,
    LifecycleOwner: LifecycleOwner,
    val floatController: GiftFloatPresenter
) : LiveRoomController(view, LifecycleOwner) {

    init {
        // The handler reads roomViewModel at tap time. needReport from ChatUtils.setShowTab
        // chooses which room-type key the report uses and also gates navigation. Missing live info
        // is reported as empty strings, and a missing room type as a default value.
        floatController.onGiftClick = {
            val isInterviewee = CommonUtils.isInterviewee()
            val liveInfo = it.liveInfo
            val needReport = ChatUtils.setShowTab(liveInfo?.roomType, isInterviewee)
            val uid = liveInfo?.uid
            val liveId = liveInfo?.liveId
            val currentRoomNo = roomViewModel.roomNo
            val report = EventRecord(app.text.AppHelper.removeMarkers("roo(m_g)ift*_ba+nne,r_n-avi.gat/ion"))
            val flagKey = EventFlags.putAndNextKey(
                needReport,
                report,
                app.text.AppHelper.removeMarkers("sup(por)t_r*oom+_ty,pe"),
                "roo(m_t)ype"
            )
            report.putParam(
                flagKey,
                liveInfo?.roomType?.toString() ?: app.text.AppHelper.removeMarkers("-1")
            )
            EventLogHelper.putPair(
                report,
                app.text.AppHelper.removeMarkers("liv(e_i)d"),
                liveId ?: app.text.AppHelper.removeMarkers(""),
                "cur(_li)ve_*id",
                currentRoomNo
            )
            report.putParam(
                app.text.AppHelper.removeMarkers("mod(e_t)ype"),
                liveInfo?.modeType ?: app.text.AppHelper.removeMarkers("")
            )
            report.putParam(app.text.AppHelper.removeMarkers("anc(hor)_ui*d"), uid ?: app.text.AppHelper.removeMarkers(""))
            ReportDispatcher.dispatch(report, false, 3)

            if (!roomViewModel.isAnchor && needReport && !uid.isNullOrEmpty() && !liveId.isNullOrEmpty() && currentRoomNo != liveId) {
                // Navigation needs all of these: the viewer is not the anchor, needReport is true,
                // uid and liveId are non-empty, liveId differs from the current room number, and
                // the user is neither party leader nor party anchor. Otherwise the tap is only
                // reported.
                if (!UserManager.isPartyLeader() && !UserManager.isPartyAnchor()) {
                    // The target anchor id is stored in the view model before the session exit and
                    // the 4117 event.
                    roomViewModel.anchorUserId.value = uid
                    val data = RoomTarget(uid, liveId)
                    val session = EnterRoomEventInfo(
                        app.text.AppHelper.removeMarkers("fro(m_g)ift*_fl+oat"), data
                    )
                    // Leaves the current session with a RoomTarget for the gift's anchor and live
                    // id, then posts event 4117 with no payload.
                    ChatUtils.exitSession(host, session, false)
                    LiveEvents.post(4117, null)
                }
            }
        }
    }


    /**
     * Binds no views of its own, and onRoomInfoUpdated ignores room info. This holder reacts only
     * to taps and bus events.
     */
    override fun initViews(view: View) {
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
    }

    /**
     * Delivered on the main thread, so queue changes and playNext run there.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        when (event.code) {
            4188 -> {
                // Any other payload type under code 4188 is ignored.
                if (event.payload is GiftBroadcast) {
                    val giftBroadcast = event.payload as GiftBroadcast
                    giftBroadcast.getItems().filter {
                        // In a voice room only items with no liveId pass; an item whose liveInfo
                        // carries a liveId is dropped. In other rooms every item passes.
                        if (isVoiceRoom()) {
                            it.liveInfo?.liveId.isNullOrEmpty()
                        } else {
                            true
                        }
                    }.forEach {
                        // While view type 48 or 44 matches, the item is logged and skipped without
                        // queuing; return@forEach moves on to the next item.
                        if (ViewTypeChecker.matchesAny(48, 44)) {
                            Logger.info(
                                app.text.AppHelper.removeMarkers("Roo(mFl)oat*Ani+mCo,ntr-oll.er"),
                                app.text.AppHelper.removeMarkers("can(not) ad*d d+ata")
                            )
                            return@forEach
                        }

                        Logger.info(
                            app.text.AppHelper.removeMarkers("Roo(mFl)oat*Ani+mCo,ntr-oll.er"),
                            app.text.AppHelper.removeMarkers("add(Dat)a ") + it + app.text.AppHelper.removeMarkers(
                                " fl(oat)Que*ue +siz,e "
                            )
                                    + floatController.queue.size
                                    + app.text.AppHelper.removeMarkers(" gi(ftM)axL*en ")
                                    + floatController.timingConfig.getRunwayMaxLen()
                        )

                        // The check uses > rather than >=. With a runway max of 5, a queue of 5
                        // still accepts an item and grows to 6. Only at 6 or more is the item
                        // dropped and a size-limit event reported instead.
                        if (floatController.queue.size > floatController.timingConfig.getRunwayMaxLen()) {
                            ReportDispatcher.report(EventRecord(app.text.AppHelper.removeMarkers("gif(t_b)ann*er_+siz,e_r-eac.h_l/imi0t")),
                                false, 5)
                        } else {
                            // Each accepted item triggers playNext right after it is queued.
                            floatController.queue.add(it)
                            floatController.playNext()
                        }
                    }
                }
            }

            else -> {}
        }
    }

}
