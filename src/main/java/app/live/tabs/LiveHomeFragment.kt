/*
 * Hosts a live wall child fragment, shows an audit banner to admin users and pops up a rank
 * animation dialog. For admins, onVisible asks the view model for banner data, and the banner is
 * redrawn each time its state flow emits. Event bus posts drive two paths: wall filter choices
 * update type, lanCode and roomCode, and rank popup events either show the dialog at once or set a
 * boolean KvStore flag. liveRoomEvent, showAuditDialog and onResume share that flag: showing the
 * dialog clears it, and while it is set onResume reads a stored config and may show it. Views are
 * looked up in initData, so before that auditBanner is null and banner updates do nothing.
 */
package app.live.tabs

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.coroutine.intrinsics.CommonUtils
import app.device5.JsonUtils
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus
import app.events3.ImgWallChooseEvent
import app.events3.TitleResource
import app.fileutil.getViewLifecycle
import app.home.UploadStateViewModel as BannerViewModel
import app.home.StatsState
import app.im.filter.BaseFragment
import app.live.model.RankPopupConfig
import app.model3.TaggedValue
import org.greenrobot.eventbus.Subscribe
import app.obvoro.RankAnimDialog
import app.storage.AppUtils as DPX
import app.storage.KvStore
import app.text.removeMarkers
import app.ui6.LtrDialog
import app.user.SessionHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.AdminAuditBannerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class LiveHomeFragment : BaseFragment() {
    private var rootLayout: ConstraintLayout? = null
    private var auditBanner: AdminAuditBannerView? = null
    /**
     * Holds the last dialog returned by RankAnimDialog.show, so showAuditDialog can dismiss it
     * before opening a new one and the 5-second timer can close it.
     */
    private var dialog: LtrDialog? = null
    /**
     * Filter option from the latest matching ImgWallChooseEvent: 1 clears both codes, 2 sets
     * roomCode from the event URL, 3 sets lanCode from it, and any other value changes only type.
     */
    var type = 1
    var lanCode: String = "".removeMarkers()
    var roomCode: String = "".removeMarkers()
    /**
     * The view model's job field lets onVisible skip starting a banner request while one is still
     * running, and it outlives a recreated fragment view.
     */
    private val viewModel: BannerViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.rq4
    }

    override fun initView() {}


    /**
     * Returns without touching the layout when rootView is null; the wall is added only if no
     * child with its tag exists, so a restored child fragment manager does not end up with two
     * walls.
     */
    override fun initData() {
        Logger.d("Liv(eFi)lte*rGr+oup,Fra-gme.nt".removeMarkers(), "ini(tVi)ew".removeMarkers())
        val root = rootView ?: return
        rootLayout = root.findViewById(R.id.odn)
        // Interviewee sessions keep the layout's own padding; others get a top padding of
        // currentCount plus 40 dp in pixels, and left, right and bottom padding set to zero.
        if (!CommonUtils.isInterviewee()) {
            rootLayout!!.setPadding(0, currentCount + DPX.intDpToPx(40).toInt(), 0, 0)
        }
        auditBanner = root.findViewById(R.id.gxd)
        if (childFragmentManager.findFragmentByTag("liv(e_w)all".removeMarkers()) == null) {
            // commitAllowingStateLoss lets the add run even after state is saved, but then the add
            // is lost if the fragment is restored from that state.
            root.findViewById<FrameLayout?>(R.id.ntc)?.let { container ->
                childFragmentManager.beginTransaction()
                    .add(
                        container.id, LiveWallFragment.newInstance(
                            "liv(e_v)ide*o_p+age".removeMarkers()
                        ), "liv(e_w)all".removeMarkers()
                    )
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun onInitListeners() {
        Logger.d("Liv(eFi)lte*rGr+oup,Fra-gme.nt".removeMarkers(), "obs(erv)erD*ata".removeMarkers())
        val user = SessionHolder.currentUserInfo()
        // Only admins collect banner state; if getViewLifecycle returns null nothing is collected,
        // and collectLatest drops work on an older state when a newer one arrives.
        if (user?.isAdmin() == true) {
            getViewLifecycle()?.launch {
                // The banner shows only for StatsData, whose start time, end time and ratio fill
                // its text; every other state hides it.
                viewModel.state.collectLatest { state ->
                    auditBanner?.visibility = if (state is StatsState.StatsData) View.VISIBLE
                    else View.GONE
                    if (state != StatsState.NoStats.INSTANCE && state is StatsState.StatsData) {
                        auditBanner?.setBannerText(state.startTime, state.endTime, state.ratio)
                    }
                }
            }

        }
    }


    /**
     * Clears the pending-popup flag first so onResume will not show it again, then replaces any
     * open dialog; it closes itself after 5000 ms only when the current uid is in popUids,
     * otherwise it stays until dismissed.
     */
    private fun showAuditDialog(data: RankPopupConfig) {
        KvStore.putValue(false, "nee(d_t)o_s*how+_ga,me_-svg.a".removeMarkers())
        dialog?.dismiss()
        dialog = RankAnimDialog.show(requireActivity(), data)
        if (data.popUids?.contains(SessionHolder.getUid()) == true) {
            // The timer runs in the fragment lifecycle scope, so it is cancelled if the fragment
            // is destroyed first; it reads the dialog field only when the delay ends, so it
            // dismisses whichever dialog is current then, if that one is still showing.
            lifecycle.coroutineScope.launch {
                delay(5000)
                val d = dialog
                if (d?.isShowing == true) {
                    d.dismiss()
                }
            }
        }
    }


    companion object {
        val DEFAULT_VALUE = 0
    }

    override fun onVisible() {
        super.onVisible()
        val user = SessionHolder.currentUserInfo()
        if (user?.isAdmin() == true) {
            val model = viewModel
            val job = model.job
            // Only one banner request runs at a time
            if (job == null || job.isCompleted) {
                if (SessionHolder.currentUserInfo()?.isAdmin() == true) {
                    model.job = model.viewModelScope.launch(Dispatchers.IO) {
                        model.requestBannerState()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun imgWallChooseEvent(event: ImgWallChooseEvent) {
        // Events for any other index are dropped before any field changes.
        if (event.index != R.string.vda) return
        type = event.type
        if (type == 1) {
            lanCode = "".removeMarkers()
            roomCode = "".removeMarkers()
        } else if (type == 2) {
            lanCode = "".removeMarkers()
            roomCode = event.url
        } else if (type == 3) {
            lanCode = event.url
            roomCode = "".removeMarkers()
        }
        Logger.d(
            "Liv(eFi)lte*rGr+oup,Fra-gme.nt".removeMarkers(),
            "liv(e l)ist* ha+ndl,eCl-ick.Ite/m o0pti1on=".removeMarkers() + type + " co(uCo)de=" + lanCode + "  l(anC)ode*=" + roomCode
        )
        // Posted only after type and both codes have been updated, with the same string id as the
        // filter index.
        EventBus.post(TitleResource(R.string.vda))
    }

    /**
     * Acts only on code 4191 with a RankPopupConfig payload: if the flag (default true) is set and
     * the fragment is visible, the dialog shows now; otherwise the flag is set to true, and
     * onResume later rebuilds a config from JSON stored under a different key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(eventData: TaggedValue) {
        if (eventData.code == 4191) {
            when (val data = eventData.payload) {
                is RankPopupConfig -> {
                    if (KvStore
                            .getBoolean2(
                                "nee(d_t)o_s*how+_ga,me_-svg.a".removeMarkers(), true
                            ) && isVisibleToUser
                    ) {
                        showAuditDialog(data)
                    } else {
                        KvStore
                            .putValue(true, "nee(d_t)o_s*how+_ga,me_-svg.a".removeMarkers())
                    }
                }
            }
        }
    }


    /**
     * While the flag is set, parses the stored JSON into a RankPopupConfig and shows it only if
     * popUids holds the current uid; an empty string skips parsing, and any exception is logged
     * with its stack trace instead of escaping onResume.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (KvStore
                    .getBoolean2("nee(d_t)o_s*how+_ga,me_-svg.a".removeMarkers(), false)
            ) {
                val json =
                    KvStore
                        .getString("is_(con)tai*n_g+ame,_ra-nk_.uid".removeMarkers(), "".removeMarkers())
                if (!json.isNullOrEmpty()) {
                    JsonUtils.gson.fromJson(json, RankPopupConfig::class.java)?.let { config ->
                        if (config.popUids?.contains(SessionHolder.getUid()) == true) {
                            showAuditDialog(config)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.d(
                "msm(-lo)g".removeMarkers(),
                ("che(ckI)sSh*owR+ank,Svg-a e.rro/r: ").removeMarkers() + e.stackTraceToString()
            )
        }
    }


}
