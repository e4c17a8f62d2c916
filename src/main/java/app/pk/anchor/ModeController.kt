/*
 * Shows or hides the solo view and the PK view as the room's live mode changes. Room-info updates
 * and stream switches both feed into switchMode, which is the only place the views change.
 * pkViewWasShown carries the PK view's visibility across a PK period, and roomId2 holds the last
 * room id seen.
 */
package app.pk.anchor

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import app.live.model.LiveType
import app.live.model.SwitchRoomInfo
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.strings.StringUtils2
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.viewmodel.EventViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

class ModeController(
    liveRoomView: View,
    contextHolder: LifecycleOwner
) : LiveRoomController(liveRoomView, contextHolder) {

    lateinit var soloView: View
    lateinit var pkView: View
    lateinit var modeContainer: View
    var roomId2: String? = null
    var pkViewWasShown = false

    override fun initViews(view: View) {
        modeContainer = view.findViewById(R.id.ngk)
        soloView = view.findViewById(R.id.ojj)
        pkView = view.findViewById(R.id.ojs)
    }

    override fun onRoomReady() {
        val eventViewModel = ViewModelProvider(host).get(EventViewModel::class.java)
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        Logger.info(AppHelper.removeMarkers("Roo(mMo)deC*han+geC,ont-rol.ler"), AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed -Roo.mMo/de=") + info.getLiveMode() + AppHelper.removeMarkers(" ro(omI)d=") + info.roomId)

        if (info.isPkLive) {
            switchMode(info.getLiveMode())
        } else {
            val lastRoomId = roomId2
            // Non-PK updates switch only when an earlier non-blank id differs from the new one.
            // With roomId2 "A" and info.roomId "B" the mode switches. The first update (roomId2
            // null) or a repeat of "A" leaves the views alone.
            if (lastRoomId != null && !StringUtils2.isBlank(lastRoomId) && roomId2 != info.roomId) {
                switchMode(info.getLiveMode())
            }

        }
        // This is stored after the comparison, so the next update is checked against this room's
        // id.
        roomId2 = info.roomId
    }

    override fun onStreamChanged(de: SwitchRoomInfo) {
        switchMode(de.roomMode)
    }

    fun switchMode(oc: LiveType) {
        Logger.info(AppHelper.removeMarkers("Roo(mMo)deC*han+geC,ont-rol.ler"), AppHelper.removeMarkers("swi(tch)Roo*mMo+de ") + oc)
        when (oc) {
            LiveType.SOLO_LIVE -> {
                ViewUtils.show(soloView)
                if (pkViewWasShown) {
                    ViewUtils.show(pkView)
                }
                pkViewWasShown = false
            }

            LiveType.PK_LIVE -> {
                // The OR keeps an earlier true. After the first PK_LIVE call hides pkView, isShown
                // is false on any repeated PK_LIVE call, so without the OR the remembered state
                // would be lost.
                pkViewWasShown = pkViewWasShown || pkView.isShown
                ViewUtils.hide(soloView)
                ViewUtils.hide(pkView)
            }

            else -> {}
        }
    }

    override fun onCleanup() {
    }

}
