/*
 * Drives a party profile screen. initViews gets the activity-scoped PartyRoomViewModel and finds
 * the title and cover views. initData shifts top margins by the window inset and mounts the
 * Compose content, and initListeners redraws the background from uiState. onRoomInfoChanged stores
 * the room id and type. A WrappedEvent with code 81929 uses them to reopen the content panel and
 * reload the profile, which PartyProfileBinder then receives. showPanel reverses that panel
 * switch, and reportChange logs field edits tagged with a role label.
 */
package app.audience

import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics
import app.coroutine.intrinsics.CommonUtils
import app.device2.PrivateRoomBaseFragment
import app.display.DisplayUtils
import app.eventbus.Subscribe as BindEventBus
import app.lifecycle.FragmentScopes
import app.fileutil.FileUtils
import app.image.target.ImageLoader
import app.live4.CoverImageHolder
import app.live.api.LiveApi
import app.live.model.WrappedEvent
import app.logging.ServiceFactory
import app.viewmodel2.FlowViewModel as FlowRequest
import app.text.StringDecoder
import app.empty.ProvideTheme
import app.ui6.WindowInsetsHelper
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils
import app.viewmodel.PartyRoomViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.data.PartyProfileInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class PartyProfileFragment : PrivateRoomBaseFragment() {
    lateinit var partyViewModel: PartyRoomViewModel
    var titleView: TextView? = null
    var coverView: ImageView? = null

    /**
     * Stays -1 until onRoomInfoChanged runs, and is passed unchanged to getLiveProfile if the
     * reload event arrives first.
     */
    var roomType = -1
    var roomId: String? = StringDecoder.removeMarkers("")

    /**
     * PartyChangeChecker and AnnouncementErrorHandler read this as the saved baseline; no member
     * of this class assigns it.
     */
    var partyProfile: com.alnera.video.vibe.live.data.PartyProfileInfo? = null
    var background: ImageView? = null
    lateinit var contentLayout: ConstraintLayout
    /**
     * Built in initViews from rootView; PartyChangeChecker reads its titleView text and
     * currentUrl.
     */
    lateinit var headerBinder: CoverImageHolder

    /**
     * Touches the lateinit partyViewModel, so calling this before initViews throws
     * UninitializedPropertyAccessException.
     */
    override fun onRoomInfoChanged(roomInfo: LiveRoomInfo) {
        roomId = roomInfo.roomId
        roomType = roomInfo.roomType
        partyViewModel.roomMode.value = roomInfo.modeType
    }

    override fun getLayoutId(): Int {
        return R.layout.ryh
    }

    override fun initViews() {
        // Because the provider is scoped to the activity, other fragments of that activity get
        // this same view model instance.
        partyViewModel = ViewModelProvider(requireActivity()).get(PartyRoomViewModel::class.java)
        headerBinder = CoverImageHolder(rootView, this)
        titleView = rootView.findViewById(R.id.gb4)
        coverView = rootView.findViewById(R.id.nr7)
    }

    var composeView: androidx.compose.ui.platform.ComposeView? = null

    override fun initData() {
        contentLayout = rootView.findViewById(R.id.owc)
        composeView = rootView.findViewById(R.id.n8f)
        background = rootView.findViewById<ImageView>(R.id.nxh)
        rootView.findViewById<View>(R.id.ngl)?.also {
            // The callback gets the top inset in pixels. For an inset of 24 px, this view's top
            // margin becomes 24 plus dp(64), and coverView's becomes 24 plus dp(18). The casts
            // throw if the parent isn't a ConstraintLayout.
            WindowInsetsHelper.observeTopInset(it) { inset ->
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = inset + DisplayUtils.dpToPxRounded(64)
                it.layoutParams = lp
                coverView?.apply {
                    val cl = layoutParams as ConstraintLayout.LayoutParams
                    cl.topMargin = inset + DisplayUtils.dpToPxRounded(18)
                    layoutParams = cl
                }
            }
        }
        composeView?.run {
            setContent {
                ProvideTheme {
                    // Calls the composable lambda directly with the current composer and a changed
                    // mask of 0.
                    PartyContentLambda(this@PartyProfileFragment).invoke(currentComposer, 0)
                }
            }
        }
    }

    override fun initListeners() {
        // When viewScope returns null, the uiState collection is never started.
        FragmentScopes.viewScope(this)?.let { lifecycle ->
            lifecycle.launch {
                partyViewModel.uiState.collect {
                    val backgroundView = background
                    if (backgroundView != null) {
                        val banner = it.banner
                        // Video rooms always use the bundled background
                        if (banner != null && banner.roomModeType == RoomModeType.MODE_VIDEO.value) {
                            ImageLoader.loadIntoView(
                                context = requireContext(),
                                iv = backgroundView,
                                resId = R.mipmap.sah,
                                size = Size(backgroundView.width, backgroundView.height)
                            )
                            // This ends handling of this emission only; collection goes on with
                            // the next uiState.
                            return@collect
                        }
                        // Without a featured gift theme URL, the path falls back to the
                        // removeMarkers result, with R.mipmap.sah as placeholder. The width and
                        // height are 0 if the view hasn't been laid out yet.
                        ImageLoader.loadIntoView(
                            context = requireContext(),
                            iv = backgroundView,
                            path = it.featuredGift?.themeBgUrl
                                ?: StringDecoder.removeMarkers(""),
                            size = Size(backgroundView.width, backgroundView.height),
                            placeHolder = R.mipmap.sah
                        )
                    }
                }
            }
        }
    }

    override fun initToolbar() {
        // Each listener gets both the clicked view and this fragment.
        titleView?.let { it.setOnClickListener(SubmitClickListener(it, this)) }
        coverView?.let { it.setOnClickListener(PanelCloseClickListener(it, this)) }
    }

    /**
     * Runs on the main thread, so views are touched directly. contentLayout is lateinit and set in
     * initData, so an event that arrives earlier throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUtilBtnEvent(wrappedEvent: WrappedEvent) {
        // Events with any other code are ignored.
        if (wrappedEvent.code == 81929) {
            ViewUtils.show(contentLayout)
            contentLayout.isClickable = true
            // Hides the activity-level view that showPanel reveals, so it and contentLayout are
            // shown one at a time.
            requireActivity().findViewById<View>(R.id.o_n)?.visibility = View.GONE
            val roomViewModel = partyViewModel
            // roomId is nullable by type, so it falls back to the removeMarkers result.
            val id = roomId ?: StringDecoder.removeMarkers("")
            val type = roomType
            // Reload the party profile and bind the result to this fragment
            val flow = ServiceFactory.create(LiveApi::class.java, true, true).getLiveProfile(id, type)
            val request = FlowRequest(flow, roomViewModel.profileChannel)
            DialogUtils.resetState(request)
            // Collection runs in viewModelScope, so it follows the view model's lifetime rather
            // than the fragment's view.
            request.collectOn(roomViewModel.viewModelScope, CoroutineStart.DEFAULT)
            // observe gets a null owner, and PartyProfileBinder is handed the loaded data.
            request.dataLiveData.observe(null, PartyProfileBinder(this))
        }
    }

    fun showPanel() {
        FileUtils.hideKeyboard(requireActivity())
        ViewUtils.hide(contentLayout)
        requireActivity().findViewById<View>(R.id.o_n)?.visibility = View.VISIBLE
    }

    /**
     * action names the changed field and page the operation, as PartyChangeChecker passes them.
     * The third argument is fixed.
     */
    fun reportChange(action: String, page: String) {
        Analytics.EventTracker.logModifyInformation(
            action,
            page,
            StringDecoder.removeMarkers("in_(liv)es"),
            when (CommonUtils.isInterviewee()) {
                false -> StringDecoder.removeMarkers("use(r")
                else -> StringDecoder.removeMarkers("anc(hor")
            }
        )
    }
}
