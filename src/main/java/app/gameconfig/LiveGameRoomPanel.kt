/*
 * Embeds a LiveGameFragment and drives it from room state and events. initViews must run first. It
 * creates the view model and the fragment, then adds the fragment through lifecycleOwner's child
 * fragment manager, so lifecycleOwner must be a Fragment. On each room-info update, type-one rooms
 * open the current game, fetching a config first for social game types, and may show a one-time
 * rank guide; other rooms reset the game. EventBus codes pause, resume or reset the game, regained
 * connectivity reloads its URL, and observeRoomInfo turns CallEventBus events into recharge
 * dialogs.
 */
package app.gameconfig

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.audience.LiveGameFragment
import app.audio2.AppLogger
import app.call2.CallEventBus
import app.call2.NetworkConnectEvent
import app.chat.holder.CustomViewHolderFactory as CloudConfigHelper
import app.config8.GameType
import app.coroutine.intrinsics.isInterviewee
import app.eventbus.Subscribe as EventBusSubscriber
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.dialog.RechargeDialogFactory
import app.model3.TaggedValue
import app.obvoro.GameRankGuideDialog
import app.storage.ActivityUtils
import app.storage.KvStore
import app.storage.FragmentUtils
import app.text.AppHelper
import app.live.core.DialogManager as DialogUtils
import app.ui.util.DialogUtils.resetState
import app.user.UserManager
import app.viewmodel.GameRankViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播间游戏
 */
@EventBusSubscriber
class LiveGameRoomPanel(v: View, compatHost: LifecycleOwner) : LiveRoomController(v, compatHost, false) {

    private var gameController: LiveGameFragment? = null

    private var viewModel: GameRankViewModel? = null


    override fun initViews(view: View) {
        val container = view.findViewById<FrameLayout>(R.id.grr)
        viewModel = ViewModelProvider(host).get(GameRankViewModel::class.java)
        gameController = LiveGameFragment.newInstance(roomParams!!)
        FragmentUtils.addFragment((lifecycleOwner as Fragment).childFragmentManager, R.id.grr, gameController!!)
    }

    override fun onCleanup() {}

    /**
     * 游戏信息发送更改，可以加载不同的游戏
     */
    override fun onRoomInfoUpdated(room: LiveRoomInfo) {
        if (room.isRoomTypeOne) {
            AppLogger.d(AppHelper.decode("msm(-lo)g"), AppHelper.decode("onR(oom)Inf*oCh+ang,ed:- is.Gam/eRo0om"))
            // Type and id come from roomViewModel's current value and fall back when missing,
            // while the game opened uses the room argument's gameInfo.
            val gameType = roomViewModel.roomInfo.value?.gameInfo?.gameType ?: GameType.NONE
            if (gameType.isSocial()) {
                val request = viewModel!!.fetchRecords(roomViewModel.roomInfo.value?.gameInfo?.gameId
                                ?:AppHelper.decode(""),roomViewModel.roomNo)
                // A null config opens nothing.
                request.observeData(lifecycleOwner){ it: LiveGameConfig? ->
                    if (it != null) {
                        gameController!!.openGame(room.gameInfo, it, AppHelper.decode("gam(e_c)lic*k"))
                    }
                }
                resetState(request)
            }else {
                gameController!!.openGame(room.gameInfo, null, AppHelper.decode("gam(e_c)lic*k"))
            }
            // The guide is offered only until a cloud-configured cutoff in epoch milliseconds.
            if (System.currentTimeMillis() <= showDeadline) {
                // The stored flag is set only after the dialog shows, so an isShow false reply or
                // an invalid host leaves it unset, and a later update may ask again.
                if (!KvStore.getBoolean2(AppHelper.decode("sho(wed)_ga*me_+ran,k_g-uid.e"), false)) {
                    if(isInterviewee() || UserManager.isRepurchase()){
                        viewModel!!.fetchGameRankGuide().observeData(lifecycleOwner) { it: GameRankGuideInfo? ->
                            it?.let {
                                if (it.isShow && !ActivityUtils.isActivityInvalid(host)) {
                                    GameRankGuideDialog.show(host, it, AppHelper.decode("gam(eli)ve"))
                                    KvStore.putValue(true, AppHelper.decode("sho(wed)_ga*me_+ran,k_g-uid.e"))
                                }
                            }
                        }
                    }
                }
            }
        } else {
            AppLogger.d(AppHelper.decode("msm(-lo)g"), AppHelper.decode("onR(oom)Inf*oCh+ang,ed:- is.Liv/eRo0om"))
            gameController!!.resetGame()
        }
    }

    /**
     * Evaluated on first use and cached, so later cloud config changes do not reach this instance;
     * the literal is getLong's fallback.
     */
    private val showDeadline by lazy(LazyThreadSafetyMode.NONE) {
        CloudConfigHelper.getCloudConfig(AppHelper.decode("bas(e"), AppHelper.decode("fun(cti)on_*con+fig")).
        getLong(AppHelper.decode("gam(e_r)ank*_gu+ide,_no-t_s.how/_ti0me"), 1759248000000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // 4121 pauses and 4158 resumes through pauseGame; any other unlisted code is ignored.
        when (event.code) {
            4121 -> {
                AppLogger.d(AppHelper.decode("msm(-lo)g"),
                    AppHelper.decode("onL(ive)Roo*mEv+ent,: E-VEN.T_R/OOM0_IN1FO_2CHA3NGE"))
                gameController!!.pauseGame(true)
            }
            4158 -> {
                AppLogger.d(AppHelper.decode("msm(-lo)g"),
                    AppHelper.decode("onL(ive)Roo*mEv+ent,: E-VEN.T_E/NTE0R_P1IP_2SUC3CES4S"))
                gameController!!.pauseGame(false)
            }

            4109 -> gameController!!.resetGame()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: NetworkConnectEvent) {
        when (event.code) {
            16385 -> {
                // The payload must be a Boolean, or this cast throws.
                val isConnectivity = (event.payload as Boolean)
                // Reloads only on a false-to-true change: the sequence true, false, true reloads
                // once, on the third event, while repeated true events do nothing.
                if(isConnectivity && !isVisible){
                    gameController!!.reloadGameUrl()
                }
                isVisible = isConnectivity
            }
        }
    }

    /**
     * Holds the last reported connectivity; starting true means the first connected event does not
     * reload.
     */
    private var isVisible = true

    private var dialog: Dialog? = null

    override fun observeRoomInfo() {
        super.observeRoomInfo()

        // Collection lives in lifecycleOwner's lifecycleScope and ends when that scope is
        // cancelled.
        lifecycleOwner.lifecycleScope.launch {
            CallEventBus.events.collect {
                // Dismissing the previous dialog first keeps at most one recharge dialog open.
                dialog?.dismiss()
                dialog = RechargeDialogFactory.createRechargeDialog(host, it , null)
                DialogUtils.showDialog(dialog, null)
                CallEventBus.pendingEvent = null
            }
        }
    }
}
