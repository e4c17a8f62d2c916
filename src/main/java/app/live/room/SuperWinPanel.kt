/*
 * Drives a live-room entry widget for a round-based reward game. Round state comes from room
 * snapshots, sidebar fetches and event-bus signals, and is stored in the shared
 * CountdownViewModel's rewardFlow. An observer then renders the widget by stage: 1 shows progress,
 * 2 a countdown and 3 the result. Event-bus handlers drop events for other rooms, then refetch the
 * snapshot through joinJob, so each new request cancels the previous one. Any member that reads
 * viewModel needs onRoomReady to have run first, because it is lateinit. Clicking the entry, or an
 * automatic open requested by room params, shows one of two dialogs depending on the stage.
 */
package app.live.room

import analytics2.GarveFenUtils as UserRoleUtils
import app.analytics2.EventRecord
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ToastUtils
import app.eventbus.Subscribe as BindEventBus
import app.live.command2.LiveUserCmd
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.dialog2.EffectDialogFragment
import app.live.dialog2.SuperWinDialogFragment
import app.live.model.LiveCoinPool
import app.live.model.LiveStatusInfo
import app.live.proto.LiveSidebarUseType
import app.live.remote.SdkServiceHolder
import app.report.EventReporter
import app.result.Failure
import app.result.Success
import app.room.model.RoomSnapshot
import app.room.model.RoundState
import app.text.StringDecoder
import app.ui.util.ViewUtils
import app.storage.AppUtils as VisibilityUtils
import app.upload2.GameStatusEvent
import app.util.StringUtils2
import app.viewmodel.CountdownViewModel
import app.viewmodel.GameRankViewModel
import app.viewmodel.MappedItemFlow
import app.viewmodel.SimpleCountdownTask
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.alnera.lib.wire.publish.NetException
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.popup2.CommonUtils

@BindEventBus
class SuperWinPanel(root: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(root, lifecycleOwner) {

    /**
     * Scoped to host through ViewModelProvider, so other owners asking the same host get this
     * instance; holds rewardFlow, started, remaining, remainingFlow, finishedFlow and timerJob,
     * which this panel both reads and writes.
     */
    private lateinit var viewModel: CountdownViewModel

    /**
     * Filled in initViews and null before it, so setters use ?. and ViewUtils receives them as
     * they are.
     */
    private var progressBar: ProgressBar? = null
    private var timerText: TextView? = null
    private var waitingText: TextView? = null
    private var countdownText: TextView? = null
    private var resultText: TextView? = null
    /**
     * Entry container: its clicks open the dialog, it is hidden in onRoomInfoUpdated, and
     * otherwise its visibility changes only through updateRootVisibility.
     */
    private var rootLayout: ConstraintLayout? = null

    /**
     * Holds the one in-flight sidebar fetch; every launcher cancels the previous job first, so a
     * late response from an older request cannot overwrite rewardFlow, and onRoomInfoUpdated
     * cancels it too.
     */
    private var joinJob: Job? = null

    /**
     * When true, the entry may show even while hasMelraRaInProgress is set; read in
     * observeRoomInfo and onGameStatusEvent.
     */
    var forceShow = false

    /** 结算中打开特效弹窗，否则打开超级赢家弹窗 */
    private fun joinRoom() {
        // With no round loaded the value is null and the SuperWinDialogFragment branch runs; for
        // example stage 1 or 2 opens SuperWinDialogFragment, stage 3 opens EffectDialogFragment.
        val reward = viewModel.rewardFlow.getValue()
        // 阶段 3：结算中
        if (reward != null && reward.stage == 3) {
            EffectDialogFragment.Launcher.show(host, roomViewModel.roleName, false)
            return
        }

        SuperWinDialogFragment.DialogLauncher.show(
            host,
            roomViewModel.roomNo,
            roomViewModel.roleName,
            roomViewModel.isHostOrManager,
            StringDecoder.decode("sup(er_)win*_en+tra,nce"),
            roomViewModel.roomMode.getValue() ?: -1
        )
    }

    /** 根据状态统一控制入口图标显隐 */
    fun updateRootVisibility(show: Boolean) {
        // Does nothing until initViews has found the layout.
        val layout = rootLayout ?: return
        // The entry shows only when the caller asks for it, a round has started and the permission
        // checker's ready flow is true. Passing true alone is never enough.
        // isAdmin is the checker's flow of the features' isSuperWin flag (RecordingFlagFlow).
        val shouldShow = show && viewModel.started && roomViewModel.permissionChecker.isAdmin.value
        VisibilityUtils.setVisible(layout, shouldShow)
    }

    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // A snapshot whose round is null hides the entry; a non-null round first passes true, but
        // that call still checks started, which at this point holds the previous round's value
        // because started is only updated below.
        val roomObserver = Observer<RoomSnapshot?> {
            if (it != null) {
                val result = it.round
                val hasRound = result != null
                updateRootVisibility(hasRound)

                // True only when a round exists and reports success.
                viewModel.started = result != null && result.success
                // Only a successful round with a state decides visibility again: sharing hides the
                // entry, hasMelraRaInProgress hides it unless forceShow, otherwise it shows; the
                // state is then published to rewardFlow, which drives the stage rendering below.
                if (result?.success == true) {
                    val reward = result.round
                    if (reward != null) {
                        if (roomViewModel.isSharing.getValue() != true) {
                            if (roomViewModel.hasMelraRaInProgress && !forceShow) {
                                updateRootVisibility(false)
                            } else {
                                updateRootVisibility(true)
                            }
                        } else {
                            updateRootVisibility(false)
                        }
                        viewModel.rewardFlow.setValue(reward)
                    }
                }
            }
        }
        // The snapshot observer is attached to roomViewModel.toastEvent.
        roomViewModel.toastEvent.observe(lifecycleOwner, roomObserver)
        // Stage values other than 1, 2 and 3 leave the views as they are.
        viewModel.rewardFlow.observeNonNull(lifecycleOwner, { event: RoundState ->
            when (event.stage) {
                // 进行中
                1 -> {
                    ViewUtils.show(progressBar)
                    ViewUtils.show(timerText)
                    ViewUtils.hide(waitingText)
                    ViewUtils.hide(countdownText)
                    ViewUtils.hide(resultText)
                    timerText?.setText(event.coinsWinner.toString())
                    // Percentage of coinsJoin against roundId, cut to an Int; for example
                    // coinsJoin 30 and roundId 120 give 25.
                    val pro = ((event.coinsJoin * 100) / event.roundId).toInt()
                    progressBar?.setProgress(pro)
                    Logger.d(
                        TAG,
                        StringDecoder.decode("rou(ndB)egi*n p+rog,res-s=") + pro +
                            StringDecoder.decode(" co(ins)Cos*t=") + event.coinsJoin +
                            StringDecoder.decode(" ta(rge)tCo*ins+Cos,t=") + event.roundId
                    )
                }

                // 倒计时
                2 -> {
                    ViewUtils.hide(progressBar)
                    ViewUtils.hide(timerText)
                    ViewUtils.hide(resultText)
                    ViewUtils.show(waitingText)
                    ViewUtils.show(countdownText)
                    // Starting value for the countdown, also written to remainingFlow for display.
                    val countdown = event.index
                    Logger.d(
                        VIEW_MODEL_TAG,
                        StringDecoder.decode("sta(rtC)oun*tDo+wn ,sta-rt=") + 0 +
                            StringDecoder.decode(" ma(x=") + countdown
                    )
                    // A countdown starts only when no timer job is running, so repeated stage-2
                    // updates neither restart nor stack timers; a running timer keeps its own
                    // remaining value.
                    val sync = viewModel.timerJob
                    if (sync == null || !sync.isActive) {
                        viewModel.remaining = countdown
                        viewModel.remainingFlow.setValue(countdown)
                        // A start of zero or less marks the countdown finished at once without
                        // launching a task; finishedFlow true is what lets onGameStatusEvent
                        // refetch when the status event reports closed.
                        if (countdown <= 0) {
                            viewModel.finishedFlow.setValue(true)
                        } else {
                            // Launched in viewModelScope, so it runs past this panel unless
                            // onCleanup cancels it; the job is stored so the check above and
                            // onCleanup can see it.
                            viewModel.timerJob = viewModel.viewModelScope.launch(block = SimpleCountdownTask(viewModel, null) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                }

                // 结算
                3 -> {
                    ViewUtils.show(resultText)
                    ViewUtils.hide(progressBar)
                    ViewUtils.hide(timerText)
                    ViewUtils.hide(waitingText)
                    ViewUtils.hide(countdownText)
                }
            }
        })
        // Written here and by the countdown task; each value is shown with an S suffix, for
        // example 5 becomes 5S.
        viewModel.remainingFlow.observeNonNull(lifecycleOwner, { remaining ->
            countdownText?.setText("$remaining" + "S")
        })
    }

    override fun onCleanup() {
        // Cancels the timer only while it is neither cancelled nor completed, then clears the
        // reference so the next stage-2 update can start a new one.
        val sync = viewModel.timerJob
        if (sync != null && !sync.isCancelled) {
            val sync = viewModel.timerJob
            if (sync != null && !sync.isCompleted) {
                viewModel.timerJob?.cancel()
                viewModel.timerJob = null
                Logger.d(VIEW_MODEL_TAG, StringDecoder.decode("can(cel)Cou*ntD+own,Job"))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        // isOpen true leads only to hiding the entry; on false a finished countdown triggers one
        // refetch.
        val isHomeness = event.isOpen
        if (!isHomeness) {
            if (viewModel.finishedFlow.value == true) {
                // Reset before fetching so a second closed event does not refetch again until
                // another countdown finishes.
                viewModel.finishedFlow.value = false
                val rn = roomViewModel.roomNo
                joinJob?.cancel()
                val overrideRn = rn
                // The coroutine suspends at first { it } until isAdmin emits true, so no request
                // goes out while it stays false or before the job is cancelled.
                joinJob = CommonUtils.toLifecycleScope(lifecycleOwner).launch(block = {
                    roomViewModel.permissionChecker.isAdmin.first { it }
                    val result = SdkServiceHolder.getSdkService().fetchRightSidebar(
                        LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_SUPER_WIN.value,
                        overrideRn
                    )
                    if (result is Success) {
                        val join = result.value as RoomSnapshot
                        val round = join.round
                        if (round != null) {
                            val reward = round.round
                            val success = round.success
                            if (reward != null) {
                                Logger.d(
                                    TAG,
                                    StringDecoder.decode("get(Sup)erW*in ") + reward.costList.size +
                                        StringDecoder.decode(" ro(und)=") + reward
                                )
                                viewModel.rewardFlow.setValue(reward)
                            }
                            // Only this handler opens a dialog after its fetch, and it adds the
                            // long toast when status is above zero; a null round counts as 0.
                            if (success) {
                                joinRoom()
                                if ((reward?.status ?: 0L) > 0L) {
                                    ToastUtils.showLongToastRes(R.string.vcs)
                                }
                            }
                            viewModel.started = success
                        }
                    }
                    if (result is Failure) {
                        val exception = (result as Failure).error
                        if (exception is NetException) {
                            Logger.e(
                                TAG,
                                StringDecoder.decode("get(Sup)erW*in +cod,e=") + exception.code +
                                    StringDecoder.decode(" me(ssa)ge=") + exception.message
                            )
                        }
                    }
                })
            }
        }
        // Visibility follows the event whether or not a refetch ran, unless hasMelraRaInProgress
        // is set with forceShow false; updateRootVisibility still requires started and isAdmin.
        if (!roomViewModel.hasMelraRaInProgress || forceShow) {
            updateRootVisibility(!isHomeness)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuperWinJoinedCmd(cmd: LiveUserCmd) {
        // Unlike the game-status path, this refetch opens no dialog and sets started before
        // publishing the round state.
        Logger.d(TAG, StringDecoder.decode("Sup(erW)inJ*oin+edC,md:") + cmd)
        val liveId = cmd.liveId
        if (liveId != roomViewModel.roomNo) return
        val rn = roomViewModel.roomNo
        joinJob?.cancel()
        val overrideRn = rn
        joinJob = CommonUtils.toLifecycleScope(lifecycleOwner).launch(block = {
            roomViewModel.permissionChecker.isAdmin.first { it }
            val result = SdkServiceHolder.getSdkService().fetchRightSidebar(
                LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_SUPER_WIN.value,
                overrideRn
            )
            if (result is Success) {
                val join = result.value as RoomSnapshot
                val round = join.round
                if (round != null) {
                    viewModel.started = round.success
                    val reward = round.round
                    if (reward != null) {
                        Logger.d(
                            TAG,
                            StringDecoder.decode("get(Sup)erW*in ") + reward.costList.size +
                                StringDecoder.decode(" ro(und)=") + reward
                        )
                        viewModel.rewardFlow.setValue(reward)
                    }
                }
            }
            if (result is Failure) {
                val exception = (result as Failure).error
                if (exception is NetException) {
                    Logger.e(
                        TAG,
                        StringDecoder.decode("get(Sup)erW*in +cod,e=") + exception.code +
                            StringDecoder.decode(" me(ssa)ge=") + exception.message
                    )
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuperWinPoolSignal(signal: LiveCoinPool) {
        // Patches the loaded round in place instead of refetching.
        Logger.d(TAG, StringDecoder.decode("onS(upe)rWi*nPo+olS,ign-al:") + signal)
        val signalLiveId = signal.liveId
        if (signalLiveId != roomViewModel.roomNo) return

        // Without a loaded round the signal is ignored; the state arrives later through a fetch or
        // snapshot.
        if (viewModel.rewardFlow.getValue() == null) return

        val round = viewModel.rewardFlow.getValue()
        // Signals whose pool is below the shown coinsWinner are dropped, so this path never lowers
        // the amount; for example with 500 shown, 480 is ignored and 520 is applied; a null round
        // compares against 0.
        if (signal.coinsPool < (round?.coinsWinner ?: 0L)) {
            Logger.warn(
                TAG,
                StringDecoder.decode("onS(upe)rWi*nPo+olS,ign-al .is /sma0ll ") + signal.coinsPool +
                    StringDecoder.decode(" < ") + round?.coinsWinner
            )
            return
        }

        Logger.d(VIEW_MODEL_TAG, StringDecoder.decode("upd(ate)Sup*erW+inR,oun-d ") + signal)
        val currentData = viewModel.rewardFlow
        val reward = currentData.getValue()
        // Mutates the current RoundState and republishes the same object so observers re-render; a
        // null joinUserList becomes an empty list.
        reward?.let {
            it.coinsWinner = signal.coinsPool.toLong()
            it.coinsJoin = signal.coinsCost.toLong()
            it.coinsPool = signal.coinsJoin.toLong()
            val users = signal.joinUserList
            it.winnerList = users ?: ArrayList()
            currentData.setValue(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuperWinRoundSignal(signal: LiveStatusInfo) {
        Logger.d(TAG, StringDecoder.decode("onS(upe)rWi*nRo+und,Sig-nal.:") + signal)
        val livekId = signal.liveId
        if (livekId != roomViewModel.roomNo) return

        if (viewModel.rewardFlow.getValue() == null) return

        val rn = roomViewModel.roomNo
        joinJob?.cancel()
        val overrideRn = rn
        joinJob = CommonUtils.toLifecycleScope(lifecycleOwner).launch(block = {
            roomViewModel.permissionChecker.isAdmin.first { it }
            val result = SdkServiceHolder.getSdkService().fetchRightSidebar(
                LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_SUPER_WIN.value,
                overrideRn
            )
            if (result is Success) {
                val join = result.value as RoomSnapshot
                val round = join.round
                if (round != null) {
                    viewModel.started = round.success
                    val reward = round.round
                    if (reward != null) {
                        Logger.d(
                            TAG,
                            StringDecoder.decode("get(Sup)erW*in ") + reward.costList.size +
                                StringDecoder.decode(" ro(und)=") + reward
                        )
                        viewModel.rewardFlow.setValue(reward)
                    }
                }
            }
            if (result is Failure) {
                val exception = (result as Failure).error
                if (exception is NetException) {
                    Logger.e(
                        TAG,
                        StringDecoder.decode("get(Sup)erW*in +cod,e=") + exception.code +
                            StringDecoder.decode(" me(ssa)ge=") + exception.message
                    )
                }
            }
        })
    }

    /**
     * A room info change hides the entry and stops any pending fetch; the entry returns only
     * through updateRootVisibility.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        ViewUtils.hide(rootLayout)
        joinJob?.cancel()
    }

    override fun onRoomReady() {
        // Must run before observeRoomInfo, the click handler or any event handler, since all of
        // them read viewModel; GameRankViewModel is created for host here but not kept.
        viewModel = ViewModelProvider(host).get(CountdownViewModel::class.java)
        ViewModelProvider(host).get(GameRankViewModel::class.java)
        if (roomParams?.getLiveId() == null) StringDecoder.decode("")
    }

    override fun initViews(root: View) {
        progressBar = root?.findViewById(R.id.osg)
        timerText = root?.findViewById(R.id.njh)
        waitingText = root?.findViewById(R.id.n84)
        countdownText = root?.findViewById(R.id.nkf)
        resultText = root?.findViewById(R.id.oar)
        rootLayout = root?.findViewById(R.id.ovr)
        // Each click opens the dialog first, then reports an analytics record carrying the click
        // action, the user role key, the room role name, the stage label (empty without a round)
        // and the game id.
        ClickListeners.setClickListener(rootLayout) {
            joinRoom()

            val action = StringDecoder.decode("cli(ck")
            val host = UserRoleUtils.getUserRoleKey()
            val period = roomViewModel.roleName
            val theme = viewModel.rewardFlow.getValue()?.stageLabel() ?: StringDecoder.decode("")

            var gameId = roomViewModel.roomInfo.getValue()?.gameInfo?.gameId ?: StringDecoder.decode("")
            // A blank game id is replaced by a fixed value before reporting.
            if (StringUtils2.isBlank(gameId)) gameId = StringDecoder.decode("cha(t")

            val record = EventRecord(StringDecoder.decode("sup(er_)win*_en+tra,nce"))
            record.putParam(StringDecoder.decode("eve(nt_)act*ion"), action)
            record.putParam(StringDecoder.decode("rol(e"), host)
            record.putParam(StringDecoder.decode("roo(m_r)ole"), period)
            record.putParam(StringDecoder.decode("per(iod"), theme)
            record.putParam(StringDecoder.decode("roo(m_t)hem*e"), gameId)
            EventReporter.Companion.report(record, false, 3)
        }

        // The auto-open waits for the first value of MappedItemFlow over roomStateFlow and opens
        // the dialog only if that value's isSuperWin() is true; it is checked once per initViews.
        val showDialogAtStart = roomParams?.isShowSuperWinAtStart() == true
        Logger.d(TAG, StringDecoder.decode("sho(wSu)per*Win+Dia,log-AtS.tar/t ") + showDialogAtStart)
        if (showDialogAtStart) {
            CommonUtils.toLifecycleScope(lifecycleOwner).launch(block = {
                val first = MappedItemFlow(roomViewModel.permissionChecker.roomStateFlow).first()
                val enable = first.isSuperWin()
                Logger.d(TAG, StringDecoder.decode("ena(ble)Sup*erW+in ") + enable)
                if (enable) {
                    joinRoom()
                }
            })
        }
    }

    companion object {
        /**
         * Both getters decode on every read, so each log call decodes the tag again.
         */
        private val TAG: String
            get() = StringDecoder.decode("Roo(mSu)per*Win+Con,tro-lle.r")

        private val VIEW_MODEL_TAG: String
            get() = StringDecoder.decode("Roo(mSu)per*Win+Vie,wMo-del")
    }
}
