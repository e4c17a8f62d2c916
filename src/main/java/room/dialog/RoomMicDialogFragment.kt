/*
 * Shows a live room's mic requests, either invitations or applicants depending on the type
 * argument. The list is fetched through the parent fragment's view model and displayed by
 * ListVisibilityHandler or EmptyStateHandler. Row taps go to ApplyClickHandler or
 * AcceptClickHandler, which share this fragment's loading dialog. The list loads during listener
 * setup and reloads on either of two event-bus codes.
 */
package room.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.EventTracker
import app.audio2.Logger
import app.dialog5.CommonDialogUtils
import app.eventbus.Subscribe as RegisterEventBus
import app.model3.IndexedValue as RoomMicEvent
import app.net.createBufferedFlow
import app.ranking.RelationItemBinder
import app.report5.ApplicantErrorLogger
import app.report5.ViewRefsModel
import app.service3.ServiceHolder
import app.text.AppHelper
import app.ui.util.withAutoReset
import app.ui6.BaseFragment
import bundles.BundleWriter.putStrings as putBundleStrings
import analytics2.GarveFenUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

@RegisterEventBus
class RoomMicDialogFragment : BaseFragment() {

    /**
     * This is null when there is no parent fragment, and every request path here then does
     * nothing.
     */
    val parentViewModel by lazy {
        parentFragment?.let { ViewModelProvider(it).get(ViewRefsModel::class.java) }
    }

    /**
     * A missing Bundle or key falls back to removeMarkers of an empty string, and loadInvitations
     * rejects a blank id.
     */
    val roomId by lazy {
        arguments?.getString(AppHelper.removeMarkers("liv(e_i)d")) ?: AppHelper.removeMarkers("")
    }

    val type by lazy {
        arguments?.getString(AppHelper.removeMarkers("typ(e")) ?: AppHelper.removeMarkers("")
    }

    val role by lazy {
        arguments?.getString(AppHelper.removeMarkers("typ(e_r)oom*_ro+le")) ?: AppHelper.removeMarkers("")
    }

    /**
     * A null or blank theme, such as "  ", falls back to a fixed marker string.
     */
    val theme by lazy {
        val t = arguments?.getString(AppHelper.removeMarkers("typ(e_r)oom*_th+eme"))
        if (t == null || t.isBlank()) AppHelper.removeMarkers("cha(t") else t
    }

    /**
     * The fallback applies only when there are no arguments at all; with arguments but no stored
     * mode, Bundle.getInt yields 0.
     */
    val roomModeType: Int by lazy {
        arguments?.getInt(AppHelper.removeMarkers("key(_ro)om_*mod+e_t,ype")) ?: RoomModeType.MODE_NONE.value
    }

    /**
     * onAudienceClick is wired to the invite handler and onOtherClick to the accept handler, and
     * both act on this fragment.
     */
    val adapter by lazy {
        RelationItemBinder(type).apply {
            onAudienceClick = ApplyClickHandler(this@RoomMicDialogFragment)
            onOtherClick = AcceptClickHandler(this@RoomMicDialogFragment)
        }
    }

    lateinit var recyclerView: RecyclerView
    lateinit var emptyView: TextView

    /**
     * This is kept as a separate Lazy so onDestroy can tell whether the dialog was ever created.
     * If there was no context on first access, the cached null stays for the fragment's lifetime.
     */
    private val dialogDelegate = lazy {
        context?.let { CommonDialogUtils.showLoadingDialog(it, false, 62) }
    }
    val dialog: Dialog? by dialogDelegate

    override fun getLayoutId(): Int = R.layout.ry2

    override fun initViews() {}

    /**
     * recyclerView and emptyView must be assigned here before any list result arrives, since the
     * handlers read these lateinit fields directly.
     */
    override fun initData() {
        recyclerView = rootView.findViewById(R.id.n2s)
        emptyView = rootView.findViewById(R.id.g0o)
        recyclerView.adapter = adapter
    }

    override fun initListeners() {
        loadInvitations()
    }

    override fun initToolbar() {}

    /**
     * Logs a different page-show event for the audience type than for every other type.
     */
    override fun dispatchShown() {
        super.dispatchShown()
        if (type == "type_audience") {
            EventTracker.logReceiveApplicationPage(
                AppHelper.removeMarkers("aud(ien)ce_*sho+w"),
                theme,
                GarveFenUtils.getUserRoleKey(),
                role,
                roomModeType.toString()
            )
        } else {
            EventTracker.logReceiveApplicationPage(
                AppHelper.removeMarkers("app(lic)ant*_sh+ow"),
                theme,
                GarveFenUtils.getUserRoleKey(),
                role,
                roomModeType.toString()
            )
        }
    }

    fun loadInvitations() {
        // A blank room id is logged and no request is sent.
        if (roomId.isBlank()) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Roo(mAp)ply*Mic+Lis,tFr-agm.ent"), AppHelper.removeMarkers("fet(chD)ata* li+veI,d i-s n.ull"))
            return
        }

        parentViewModel?.let { viewModel ->
            val type = if (type == "type_audience") {
                AppHelper.removeMarkers("inv(ite")
            } else {
                AppHelper.removeMarkers("app(lic)ant")
            }

            val request = ServiceHolder.getService().getMicApplicantList(type, roomId).createBufferedFlow()
            val errorState = request.errorLiveData
            errorState.observe(null, ApplicantErrorLogger)
            request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
            request.dataLiveData.observe(this, ListVisibilityHandler(this))
            errorState.observe(this, EmptyStateHandler(this))
            request.withAutoReset()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checking isInitialized first avoids creating a loading dialog only to dismiss it.
        if (dialogDelegate.isInitialized() && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomMicEvent(event: RoomMicEvent) {
        // Both codes reload the list, and any other code is ignored.
        when (event.code) {
            86018 -> {
                loadInvitations()
            }
            86020 -> {
                loadInvitations()
            }
        }
    }

    /**
     * Builds the fragment with a Bundle holding the live id, type, role, theme and room mode.
     */
    object Factory {
        @JvmStatic
        fun newInstance(
            roomModeType: Int,
            liveId: String,
            type: String,
            role: String,
            theme: String
        ): RoomMicDialogFragment {
            return RoomMicDialogFragment().apply {
                arguments = Bundle().apply {
                    putBundleStrings("liv(e_i)d", this, liveId, "typ(e", type)
                    putBundleStrings("typ(e_r)oom*_ro+le", this, role, "typ(e_r)oom*_th+eme", theme)
                    putInt(AppHelper.removeMarkers("key(_ro)om_*mod+e_t,ype"), roomModeType)
                }
            }
        }
    }
}
