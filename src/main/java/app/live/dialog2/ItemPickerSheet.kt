/*
 * Shows a bottom-anchored sheet listing games in a four-column grid and logs analytics events when
 * it appears and when it closes without a result. onInitViews fetches both activity-scoped view
 * models and attaches the adapter, then onSetupListeners requests the game list through LiveApi
 * and hands the data to GameListObserver, and onBindViews registers the item click and dismiss
 * handlers. The session id, role and room type come from fragment arguments and are each read
 * lazily on first use.
 */
package app.live.dialog2

import androidx.appcompat.app.EW
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.GameAdapter as GameShowAdapter
import app.analytics2.EventRecord
import analytics2.GarveFenUtils
import app.lazy.MediaUtils
import app.listener.ChronometerTickListener
import app.live.api.LiveApi
import app.log3.FlagDefaults
import app.logging.ServiceFactory
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.ui6.BaseDialogFragment
import app.viewmodel.CountdownViewModel
import app.viewmodel.GameRankViewModel
import kotlinx.coroutines.CoroutineStart as DispatchType
import com.alnera.video.vibe.R

class ItemPickerSheet : BaseDialogFragment() {

    private val sessionId by lazy { arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")) ?: AppHelper.removeMarkers("") }
    private val role by lazy { arguments?.getString(AppHelper.removeMarkers("roo(m_r)ole")) ?: AppHelper.removeMarkers("") }
    /**
     * Falls back to -1 both when arguments are missing and when the key is absent, since getInt's
     * default covers the second case.
     */
    private val roomType by lazy { arguments?.getInt(AppHelper.removeMarkers("roo(m_t)ype"), -1) ?: -1 }
    /**
     * Created on first access, which in onInitViews reads roomType from the arguments at that
     * moment.
     */
    val adapter by lazy { GameShowAdapter(roomType) }
    /**
     * Gates the close event in the dismiss listener: while it is still false, dismissing logs one.
     */
    var resultReceived = false

    var recyclerView: RecyclerView? = null
    var userViewModel: GameRankViewModel? = null
    var viewModel: CountdownViewModel? = null

    override fun getLayoutRes(): Int = R.layout.d_z

    override val width: Int get() = -1

    override val height: Int get() = -2

    /**
     * 80 equals Gravity.BOTTOM, and the dim amount of 0 leaves the content behind the sheet
     * undarkened.
     */
    override val gravity: Int get() = 80

    override val dimAmount: Float get() = 0.0f

    override fun onInitViews() {
        viewModel = ViewModelProvider(requireActivity()).get(CountdownViewModel::class.java)
        userViewModel = ViewModelProvider(requireActivity()).get(GameRankViewModel::class.java)

        rootView?.let { root ->
            recyclerView = root.findViewById(R.id.oxg)
            // Four spans per row, so the adapter's items fill a grid four wide.
            recyclerView!!.layoutManager = GridLayoutManager(context, 4)
            recyclerView!!.adapter = adapter
        }
    }

    override fun onSetupListeners() {
        // Throws unless onInitViews has already assigned userViewModel.
        val vm = userViewModel!!
        val API_KEY = AppHelper.removeMarkers("gam(e")
        val arg_id = sessionId
        val typeKey = AppHelper.removeMarkers("sup(er_)win")

        val flow = MediaUtils.createBufferedFlow(
            ServiceFactory.getService(LiveApi::class.java, true, true).getGameList(API_KEY, arg_id, typeKey)
        )

        flow.collectOn(vm.viewModelScope, DispatchType.DEFAULT)
        // Data reaches GameListObserver only while this fragment's lifecycle is active.
        flow.dataLiveData.observe(this, GameListObserver(this))

        DialogUtils.resetState(flow)
    }

    override fun onBindViews() {
        adapter.setOnItemClickListener(ChronometerTickListener(this))
        // Replaces any dismiss listener set earlier on this sheet.
        onDismissListener = {
            if (!resultReceived) {
                logEvent(AppHelper.removeMarkers("clo(se"), AppHelper.removeMarkers(""))
            }
        }
    }

    override fun onAfterViewCreated() {
        logEvent(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers(""))
    }

    /**
     * Builds one EventRecord, attaches the action and type and then the user's role key and the
     * stored role through EW.qD, and passes the record to FlagDefaults for dispatch.
     */
    fun logEvent(action: String, type: String) {
        val roleKey = GarveFenUtils.getUserRoleKey()
        val roomId = role

        val eventRecord = EventRecord(AppHelper.removeMarkers("sup(er_)win*_ga+me_,pag-e"))
        EW.qD("eve(nt_)act*ion", eventRecord, action, "typ(e", type)
        EW.qD("rol(e", eventRecord, roleKey, "roo(m_r)ole", roomId)

        FlagDefaults.instance.dispatchWithDefaults(eventRecord, false, 3)
    }

    companion object {
        const val defaultIndex = 0
    }
}
