/*
 * Drives the live room's game entry icon by fetching the room's game list, showing the icon only
 * when that list is non-empty and logging a show event in that case. A toast-event observer hides
 * the icon while an event carries both a gift and a host, and otherwise restores it from the
 * cached hasGames flag. Clicking logs a click event, opens the game center dialog and blocks
 * further taps for 600 ms. observeRoomInfo reads the lateinit viewModel and entryIcon, so
 * initViews must run first.
 */
package app.liveroom.ui

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics.EventTracker
import kotlinx.coroutines.CoroutineStart as DispatchType
import app.lazy.MediaUtils
import app.live.api.LiveApi
import app.live.model.LiveGameInfo2
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.logging.ServiceFactory
import app.obvoro.GameCenterDialog
import app.storage.AppUtils
import app.text.AppHelper
import app.room.model.RoomSnapshot as ToastEvent
import app.viewmodel.GameRankViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlin.jvm.internal.Lambda

class GameEntryView(view: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(view, lifecycleOwner) {

    lateinit var entryIcon: ImageView
    lateinit var viewModel: GameRankViewModel
    /**
     * Result of the latest fetch. It is true only for a non-empty list, and the toast observer
     * reuses it to restore visibility.
     */
    var hasGames = false

    override fun initViews(view: View) {
        // The view model is scoped to host, not to this controller, so it lives as long as the
        // host's view model store.
        viewModel = ViewModelProvider(host)
            .get(GameRankViewModel::class.java)
        entryIcon = view.findViewById(R.id.o2g)
        entryIcon.setOnClickListener(ClickListener(entryIcon, this))
    }

    override fun observeRoomInfo() {
        val entry = viewModel
        val gameTag = AppHelper.removeMarkers("gam(e")
        val roomNo = roomViewModel.roomNo
        val api = ServiceFactory.getService(LiveApi::class.java, true, true)

        val gameFlow = MediaUtils.createBufferedFlow(api.getGameList(gameTag, roomNo, null))
        // The request is collected in the view model's scope, so it is tied to that scope rather
        // than to this view.
        gameFlow.collectOn(entry.viewModelScope, DispatchType.DEFAULT)
        gameFlow.observeData(lifecycleOwner) { data ->
            // The flow holder is untyped; getGameList delivers LiveGameInfo2.
            val result = data as LiveGameInfo2?
            hasGames = result?.list.isNullOrEmpty().not()
            AppUtils.setVisible(entryIcon, hasGames)
            // This repeats the hasGames test, so the show event is logged only when the icon was
            // just made visible.
            if (result?.list.isNullOrEmpty().not()) {
                val action = AppHelper.removeMarkers("sho(w")
                EventTracker.logGameListBottom(action, roomViewModel.roomMode.value.toString())
            }
        }

        // A toast event can override the visibility set by the fetch above.
        roomViewModel.toastEvent.observe(lifecycleOwner, Observer(VisibilityUpdater(this)))
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
    }

    companion object {
        private class VisibilityUpdater(
            private val owner: GameEntryView
        ) : Lambda<Unit>(1), (ToastEvent?) -> Unit {
            override fun invoke(event: ToastEvent?) {
                // A null event is ignored, leaving the icon as it was.
                if (event != null) {
                    // The icon is hidden only when both gift and host are set. Otherwise it shows
                    // exactly when the last fetch found games.
                    if (event.gift != null && event.host != null) {
                        AppUtils.setVisible(owner.entryIcon, false)
                    } else {
                        AppUtils.setVisible(owner.entryIcon, owner.hasGames)
                    }
                }
            }
        }

        private class ClickListener(
            private val icon: ImageView,
            private val owner: GameEntryView
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps are disabled until ReenableClickTask runs 600 ms later, so a quick second
                // tap cannot open the dialog twice.
                icon.isClickable = false
                val action = AppHelper.removeMarkers("cli(ck")
                EventTracker.logGameListBottom(action, owner.roomViewModel.roomMode.value.toString())
                GameCenterDialog.Launcher.show(
                    owner.host.supportFragmentManager,
                    owner.roomViewModel.roomMode.value ?: -1,
                    AppHelper.removeMarkers("fro(m_l)ive")
                )
                icon.postDelayed(ReenableClickTask(icon), 600L)
            }

            private class ReenableClickTask(private val icon: View) : Runnable {
                override fun run() {
                    icon.isClickable = true
                }
            }
        }
    }
}
