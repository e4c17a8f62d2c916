/*
 * Controls a room entrance view: a rank text and a clickable layout that opens a web dialog on
 * tap, with the anchor's game species fetched into that text. initViews must run first, since it
 * finds both views and sets the layout's visibility from stored flags. Room-info updates start the
 * fetch, and ReadSpecificResult events can overwrite the same text.
 */
package app.gameconfig

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.call2.ReadSpecificResult
import app.lazy.MediaUtils as Async
import app.coroutine.intrinsics.isInterviewee
import app.eventbus.EventBusSubscriber
import app.jsbridge.ApiServiceLocator
import app.live.api.LiveApi
import app.live.model.GameSpecieInfo
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live3.WebDialogHost
import app.locator.Services
import app.logging.ServiceFactory
import app.storage.KvStore
import app.storage.setVisible
import app.text.AppHelper
import app.user.UserManager
import app.viewmodel.GameRankViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 游戏入口
 */
@EventBusSubscriber
class GameEntranceHolder(v: View, hostCtx: LifecycleOwner) : LiveRoomController(v, hostCtx) {

    /**
     * Written by both the species fetch and ReadSpecificResult events, so whichever arrives last
     * is shown.
     */
    var rankText: TextView? = null

    @JvmField var entranceLayout: ConstraintLayout? = null

    override fun onCleanup() {
    }

    /**
     * Created on the first room-info update and reused after that.
     */
    private var viewModel: GameRankViewModel? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshAnchorSpecie(result : ReadSpecificResult){
        rankText?.text = result.spaceId.toString()
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        if (viewModel == null) {
            viewModel = ViewModelProvider(host).get(GameRankViewModel::class.java)
        }
        // && binds tighter than ||: anchors always fetch, while others fetch only in a chat room
        // and only when not an interviewee.
        if (UserManager.isAnchor() || isChatRoom() && !isInterviewee()) {
            val uid = UserManager.getUid()
            val rankViewModel = viewModel!!
            val request = Async.createBufferedFlow(ServiceFactory.create(LiveApi::class.java, true, true).getAnchorGameSpecies(uid))
            // The request runs in the view model's scope, so it is not cancelled with this view.
            // The observer shows the fetched species in the rank text.
            request.collectOn(rankViewModel.viewModelScope, CoroutineStart.DEFAULT)
            request.observeData(lifecycleOwner) { BalanceTextUpdater(this).invoke(it as GameSpecieInfo?) }
        }
    }

    override fun initViews(view: View) {
        rankText = view.findViewById(R.id.gdj)
        entranceLayout = view.findViewById(R.id.oeo)

        // Room type 2 reads one stored flag and type 1 another; any other type, or a null
        // roomParams, gives false.
        val showEnableSetting = if (roomParams?.isRoomType2() == true) {
            KvStore.readBooleanOrFalse(AppHelper.decode("par(ty_)roo*m_s+how,_mo-ney._ja/r"))
        } else {
            roomParams?.isRoomType1() == true && KvStore.readBooleanOrFalse(AppHelper.decode("gam(e_r)oom*_sh+ow_,mon-ey_.jar"))
        }
        // For example, a type 1 room with its flag true still passes false here when it is not a
        // chat room.
        entranceLayout?.setVisible(isChatRoom() && showEnableSetting)

        entranceLayout?.apply {
            setOnClickListener {
                // Clicks stay off for 600 ms after a tap, so rapid taps open one dialog rather
                // than several.
                isClickable = false
                Services.requireService(WebDialogHost::class.java).showWebDialog(
                    this@GameEntranceHolder.context,
                    ApiServiceLocator.service.getLanguage() + AppHelper.decode("/ga(me-)spe*cie+s-r,ank-ing"),
                )
                postDelayed({
                    isClickable = true
                }, 600)
            }
        }
    }
}
