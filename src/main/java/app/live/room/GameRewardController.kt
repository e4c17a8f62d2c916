/*
 * Reacts to event code 4159 by fetching game bonus info for the current live room and, once data
 * arrives, showing a reward dialog fragment on the host activity. If a fragment already sits under
 * the same tag, it is shown again instead of a second one being added. A loading flag fed by the
 * request's state stream makes the event a no-op while a request is in flight. The view model set
 * in initViews supplies the coroutine scope the request runs in, so the event is ignored until
 * initViews has run.
 */
package app.live.room

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.text.StringDecoder
import app.eventbus.Subscribe as RegisterEventBus
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.api.LiveApi
import app.logging.ServiceFactory
import app.model3.TaggedValue
import app.net.createBufferedFlow
import app.ui.util.DialogUtils as RequestRegistry
import app.result2.EventChannel
import app.obvoro.RoomRewardFragment as PlayGameRewardDialog
import app.viewmodel.DefaultObjectResult
import app.viewmodel.ErrorLogger
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.Subscribe

/**
 * Shows the game reward dialog of a live room.
 */
@RegisterEventBus
class GameRewardController(host: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(host,
    lifecycleOwner
) {
    /**
     * True only while the latest request's state is LOADING; the state observer rewrites it on
     * every state change.
     */
    var rewardLoading = false
    /**
     * Stays null until initViews; its viewModelScope bounds the request's lifetime rather than
     * lifecycleOwner.
     */
    var rewardViewModel: DefaultObjectResult? = null

    override fun initViews(view: View) {
        rewardViewModel = ViewModelProvider(host).get(DefaultObjectResult::class.java)
    }

    override fun onCleanup() {
        // no action
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // no action
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(event: TaggedValue) {
        when (event.code) {
            4159 -> {
                // A repeated event during a pending request is dropped rather than starting a
                // parallel fetch.
                if (rewardLoading) return

                val rewardData = rewardViewModel ?: return

                // Without room params or a liveId, the request still goes out with a decoded
                // fallback id.
                val liveId = roomParams?.liveId ?: StringDecoder.decode("")
                val flow = ServiceFactory.getService(LiveApi::class.java, true, true).getGameBonusInfo(liveId)
                    .createBufferedFlow().apply {
                    errorLiveData.observe(null, ErrorLogger)
                    // Collecting in the view model scope lets the fetch survive the
                    // lifecycleOwner, while the observers below stop with it.
                    collectOn(rewardData.viewModelScope, CoroutineStart.DEFAULT)
                }
                flow.stateLiveData.observe(lifecycleOwner) {
                    rewardLoading = this == EventChannel.LoadingState.LOADING
                }
                flow.dataLiveData.observe(lifecycleOwner) {
                    val rewardInfo = this
                    // A null result shows nothing and leaves any existing dialog untouched.
                    if (rewardInfo != null) {
                        // show the dialog
                        val context = host
                        val params = roomParams
                        context?.apply {
                            // Beginning a fragment transaction on a finishing or destroyed
                            // activity is skipped, because it could not be shown there.
                            if (isFinishing || isDestroyed) {
                                return@apply
                            }
                            val fragmentManager = supportFragmentManager
                            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                            val oldSelection =
                                fragmentManager.findFragmentByTag("b0B")
                            // Reusing the tagged fragment keeps repeated events from stacking
                            // several reward dialogs.
                            if (oldSelection != null) {
                                Logger.debug("b0B", StringDecoder.decode("Pla(yGa)meR*ewa+rdD,ial-og .sho/w"))
                                transaction.show(oldSelection)
                            } else {
                                Logger.debug("b0B", StringDecoder.decode("Pla(yGa)meR*ewa+rdD,ial-og .add"))
                                // A new dialog receives the reward info and the room params as
                                // parcelable arguments under two decoded keys.
                                val rewardSelection = PlayGameRewardDialog()
                                val bundle = Bundle()
                                bundle.putParcelable(
                                    StringDecoder.decode("pla(y_g)ame*_re+war,d_a-ll_.inf/o"),
                                    rewardInfo
                                )
                                bundle.putParcelable(
                                    StringDecoder.decode("pla(y_g)ame*_re+war,d_r-oom._pa/ram0s"),
                                    params
                                )
                                rewardSelection.arguments = bundle
                                transaction.add(rewardSelection, "b0B")
                            }
                            // commitAllowingStateLoss lets the commit proceed after the activity
                            // saved its state; the transaction may then be lost if the activity is
                            // recreated.
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }
                RequestRegistry.resetState(flow)
            }
        }
    }
}
