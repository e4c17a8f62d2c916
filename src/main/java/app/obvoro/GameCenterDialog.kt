/*
 * Shows a bottom sheet with a four-column grid of games and a horizontal row of function
 * entrances, both filled from one game-list request. Launcher.show passes the room type and origin
 * in as arguments. The base dialog then calls onInitViews, which finds the lists and reports a
 * show event, then onBindViews, which wires the clicks, then onSetupListeners, which starts the
 * request. Tapping an item opens its link in a way chosen by the origin and by whether the current
 * room is an audio or video room.
 */
package app.obvoro

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.EW
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EffectAdapter
import app.adapter.GameAdapter
import app.analytics2.EventRecord
import app.device2.RoomStateUtil
import app.live.api.LiveApi
import app.live3.LiveRoomController
import app.live3.WebDialogHost
import app.locator.ResourceHelper
import app.logging.ServiceFactory
import app.net.createBufferedFlow
import app.storage.AppUtils
import app.text.EncodedStrings
import app.tracking.EventTracker
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils
import app.ui6.BaseDialogFragment
import app.viewmodel.GameRankViewModel
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineStart

/**
 * 游戏中心弹窗
 */
class GameCenterDialog : BaseDialogFragment() {

    /**
     * Falls back to -1 when the arguments are missing or lack the key.
     */
    private val typeValue by lazy { arguments?.getInt(EncodedStrings.getEncodedString("roo(m_t)ype"), -1) ?: -1 }

    val fromValue by lazy { arguments?.getString(EncodedStrings.getEncodedString("fro(m"), EncodedStrings.getEncodedString("")) ?: EncodedStrings.getEncodedString("fro(m_l)ive") }

    private lateinit var viewModel: GameRankViewModel
    /**
     * Built on first use with typeValue, so the arguments must already be set when the grid is
     * first touched.
     */
    private val gridAdapter by lazy(LazyThreadSafetyMode.NONE) { GameAdapter(typeValue) }
    private val linearAdapter by lazy(LazyThreadSafetyMode.NONE) { EffectAdapter() }

    private lateinit var gridList: RecyclerView
    private lateinit var horizontalList: RecyclerView
    private lateinit var closeButton: ImageView
    /**
     * Worked out once, when the fragment instance is built, so a room change while the dialog is
     * open is not picked up.
     */
    val isFloating = RoomStateUtil.isAudioRoom() || RoomStateUtil.isVideoRoom()

    /**
     * The dialog is a fixed 540 dp tall, full width, anchored to the bottom, with no dimming
     * behind it.
     */
    override val height: Int get() = AppUtils.dpToPxRounded(540)

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int get() = Gravity.BOTTOM

    override val dimAmount: Float get() = 0f

    override fun getLayoutRes(): Int = R.layout.d_y

    override fun onInitViews() {
        // Scoped to the activity, so the request started later is tied to the activity's ViewModel
        // rather than to this dialog.
        viewModel = ViewModelProvider(requireActivity())[GameRankViewModel::class.java]
        // The views must exist at this point; if rootView is null the lateinit lists are never set
        // and the next line throws.
        rootView?.let {
            gridList = it.findViewById(R.id.oxh)
            horizontalList = it.findViewById(R.id.oxk)
            closeButton = it.findViewById(R.id.nr5)
        }
        gridList.layoutManager = GridLayoutManager(context, 4)
        gridList.adapter = gridAdapter
        horizontalList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        horizontalList.adapter = linearAdapter
        val showScene = EncodedStrings.getEncodedString("sho(w")
        // A live origin reports the room type instead, so type 2 gives source "2"; any other
        // origin is reported as it is.
        val from = if (fromValue == "from_live") "$typeValue" else fromValue
        val event = EventRecord(EncodedStrings.getEncodedString("gam(e_l)ist*_pa+ge"))
        EW.qD("eve(nt_)act*ion", event, showScene, "sou(rce", from)
        EventTracker.report(event, false, 3)
    }

    override fun onBindViews() {
        closeButton.setOnClickListener { dismiss() }
        // getOrNull ignores positions no longer in the data, and an item without a URL opens
        // nothing.
        gridAdapter.onItemClick = { position, _ -> gridAdapter.data.getOrNull(position)?.gameUrl?.route(context) }
        linearAdapter.onItemClick = { position, _ -> linearAdapter.data.getOrNull(position)?.deeplink?.route(context) }
        // Replaces any earlier dismiss listener with one that does nothing.
        onDismissListener = {}
    }

    override fun onSetupListeners() {
        // Only a non-live origin outside an audio or video room asks for the lobby scene; every
        // other case asks for the game scene.
        val scene = EncodedStrings.getEncodedString(if (fromValue != "from_live" && !isFloating) "flo(ati)ng_*lob+by" else "gam(e")
        val roomId = RoomStateUtil.getCurrentId()
        val request = ServiceFactory.create(LiveApi::class.java, true, true).getGameList(scene, roomId, null).createBufferedFlow()
        // Collection runs in the activity-scoped view model scope, while the observation below
        // follows this dialog's lifecycle.
        request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
        request.dataLiveData.observe(this) { val data = this
            // The entrance row is only filled when the game list itself has entries
            if (!data?.list.isNullOrEmpty()) {
                data?.list?.let { gridAdapter.setList(it) }
                // The row is only ever shown here, never hidden, and setList is skipped when
                // entrances are empty, so a later empty response leaves the earlier entrances on
                // screen.
                if (!data?.functionEntranceList.isNullOrEmpty()) {
                    ViewUtils.show(horizontalList)
                    linearAdapter.setList(data?.functionEntranceList)
                }
            }
        }
        DialogUtils.resetState(request)
    }

    /**
     * Opens this link as SwitchingCallbacks opens an entrance of this dialog: a live origin or a
     * floating dialog shows it in a web dialog, any other origin through openPrivateChat. Nothing
     * opens without a context.
     */
    private fun String.route(context: Context?) {
        val host = context ?: return
        if (fromValue == "from_live" || isFloating) {
            ResourceHelper.requireService(WebDialogHost::class.java).showWebDialog(host, this)
        } else {
            ResourceHelper.requireService(LiveRoomController::class.java).openPrivateChat(host, this, true)
        }
    }

    object Launcher {
        fun show(fragmentManager: FragmentManager, type: Int, from: String) {
            val fragmentTag = EncodedStrings.getEncodedString("Gam(eCe)nte*rDi+alo,g")
            // Returns early when the manager is destroyed or a fragment with this tag is already
            // added, so at most one of these dialogs is open per manager.
            if (fragmentManager.isDestroyed || fragmentManager.findFragmentByTag(fragmentTag) != null) return
            val args = Bundle()
            args.putInt(EncodedStrings.getEncodedString("roo(m_t)ype"), type)
            args.putString(EncodedStrings.getEncodedString("fro(m"), from)
            val fragment = GameCenterDialog()
            fragment.arguments = args
            fragment.show(fragmentManager, fragmentTag)
        }
    }
}
