/*
 * Shows the hourly ranking entrance in the live room and opens the hourly ranking sheet from it.
 * onRoomInfoUpdated toggles the entrance from roomHourRank.isSwitch and logs a show event. A tap
 * logs a click event and opens HourlyRankingFragment, and bus event 4202 opens the same fragment
 * with a different source tag. Both opening paths pass the room number, anchor flag, both room
 * modes and a ranking code derived from roomInfo.
 */
package app.liveroom.ui

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.analytics3.Analytics
import app.audience.HourlyRankingFragment
import app.eventbus.Subscribe
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.model3.TaggedValue
import app.ui10.setClickListener
import app.user.UserManager
import app.ui.util.setVisible
import codes.HourlyRankingCode
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode

@Subscribe
class RoomHourRankHolder(view: View, LifecycleOwner: LifecycleOwner) : LiveRoomController(view, LifecycleOwner) {

    /**
     * Assigned in initViews. Because onRoomInfoUpdated reads it, that method relies on initViews
     * having run first.
     */
    lateinit var rankView: TextView

    override fun initViews(view: View) {
        rankView = view.findViewById<TextView>(R.id.oej).apply {
            setClickListener {
                Analytics.EventTracker.logHourlyRankEntrance(
                    app.text.AppHelper.removeMarkers("cli(ck"),
                    roomViewModel.anchorUserId.value ?: app.text.AppHelper.removeMarkers(""),
                    UserManager.currentUserInfo()?.getRole() ?: app.text.AppHelper.removeMarkers(""),
                    roomViewModel.roomMode.value.toString(),
                    roomViewModel.roomMode1.toString()
                )
                // The ranking code is the game-profit code when roomInfo's gameRankTop is true,
                // and the none code otherwise, including when roomInfo is null. A null roomMode is
                // passed as -1.
                HourlyRankingFragment.Launcher.show(
                    host.supportFragmentManager,
                    roomViewModel.roomNo,
                    roomViewModel.isAnchor,
                    roomViewModel.roomMode.value as Int? ?: -1,
                    roomViewModel.roomMode1,
                    roomViewModel.roomInfo.value?.takeIf { it.gameRankTop }?.let { HourlyRankingCode.HOURLY_RANKING_CODE_GAME_PROFIT }?.value
                        ?: HourlyRankingCode.HOURLY_RANKING_CODE_NONE.value,
                    0,
                    app.text.AppHelper.removeMarkers("roo(m")
                )
            }
        }
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        // An update without roomHourRank leaves both the entrance visibility and the logging
        // untouched.
        info.roomHourRank?.let {
            Log.i(
                app.text.AppHelper.removeMarkers("Roo(mHo)urR*ank+Con,tro-lle.r"),
                app.text.AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed:- sw.itc/h i0s ") + it.isSwitch
            )
            rankView.setVisible(it.isSwitch)

            // The show event is logged on every update that carries roomHourRank, even when
            // isSwitch hides the entrance.
            Analytics.EventTracker.logHourlyRankEntrance(
                app.text.AppHelper.removeMarkers("sho(w"),
                roomViewModel.anchorUserId.value ?: app.text.AppHelper.removeMarkers(""),
                UserManager.currentUserInfo()?.getRole() ?: app.text.AppHelper.removeMarkers(""),
                roomViewModel.roomMode.value.toString(),
                roomViewModel.roomMode1.toString()
            )
        }
    }

    /**
     * Delivered on the main thread, so the fragment is shown from there.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(event: TaggedValue) {
        when (event.code) {
            4202 -> {
                // Uses the same arguments as the tap path apart from the source tag, so changes to
                // one path should be mirrored in the other.
                HourlyRankingFragment.Launcher.show(
                    host.supportFragmentManager,
                    roomViewModel.roomNo,
                    roomViewModel.isAnchor,
                    roomViewModel.roomMode.value as Int? ?: -1,
                    roomViewModel.roomMode1,
                    roomViewModel.roomInfo.value?.takeIf { it.gameRankTop }?.let { HourlyRankingCode.HOURLY_RANKING_CODE_GAME_PROFIT }?.value
                        ?: HourlyRankingCode.HOURLY_RANKING_CODE_NONE.value,
                    0,
                    app.text.AppHelper.removeMarkers("pub(lic)_sc*ree+n")
                )
            }

            else -> {}
        }
    }

}
