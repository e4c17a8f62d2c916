/*
 * Hosts a bottom sheet editor in a frame container for a live room. Event bus messages decide when
 * the Compose sheet is built and shown, or torn down. A ViewModel from the activity's store holds
 * the sheet's state. Showing may open the editor once per room and mode combination, tracked by a
 * KvStore boolean under buildPrefKey. Show and hide both check container visibility first, so
 * repeated events of the same kind do nothing.
 */
package app.gift.ui

import app.analytics3.EventTracker
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import app.eventbus.BindEventBus
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import app.audio2.AppLogger
import app.audio2.ToastUtils
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.upload2.GiftShareEvent as SelectedGiftEvent
import app.input.ContentSheet
import app.locator.ResourceHelper
import app.live.model.CancelAction
import app.live.model.GiftSelection
import app.live.model.RoomEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.model3.TaggedValue
import app.live3.LiveRoomController as ProfileRouter
import app.storage.KvStore
import app.text.AppHelper
import app.ui10.show
import app.viewmodel.EditorViewModel
import androidx.lifecycle.LifecycleOwner

@BindEventBus
class LiveEditorView(host: View, owner: LifecycleOwner) : LiveRoomController(host, owner) {
    var viewModel: EditorViewModel? = null
    var container: FrameLayout? = null

    override fun initViews(host: View) {
        // Keyed on the activity's viewModelStore, so every holder asking that store for
        // EditorViewModel gets the same instance for the activity's lifetime.
        viewModel = ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )[EditorViewModel::class.java]

        container = host.findViewById(R.id.oea)
        container?.setOnClickListener {
            hideEditor(reportAction = true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Delivered on the main thread, which the view changes below need; codes not listed here
        // are ignored.
        when (event.code) {
            4109, 4117 -> hideEditor(reportAction = true)
            4168 -> {
                val payload = event.payload as? String
                // Only a string payload other than manager hides a visible editor and shows the
                // toast; a null or non-string payload, or manager, leaves it open.
                if (payload != null && payload != "manager") {
                    container?.takeIf { it.visibility == View.VISIBLE }?.let {
                        hideEditor(reportAction = true)
                        ToastUtils.showShortToastRes(R.string.vkm)
                    }
                }
            }
            4195 -> {
                // Builds the sheet only when the container is not already visible, so a second
                // show event while it is open adds no second ComposeView.
                container?.let { container ->
                    if (container.visibility != View.VISIBLE) {
                        AppLogger.d(
                            AppHelper.decode("Roo(mGi)ftF*orA+cti,onE-dit.or"),
                            AppHelper.decode("sho(w g)fa *edi+tor")
                        )

                        viewModel?.let { viewModel ->
                            container.removeAllViews()

                            val composeView = ComposeView(context).apply {
                                setContent {
                                    EditorContent(this@LiveEditorView, viewModel)
                                }
                            }
                            // Full width and the height of its content, pinned to the bottom of
                            // the container.
                            container.addView(
                                composeView, FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    Gravity.BOTTOM
                                )
                            )

                            container.show()

                            reportEvent(AppHelper.decode("set(_sh)ow"))

                            // 面板刚显示的时候打开编辑模式
                            val draft = viewModel.uiState.value.editText
                            // Defaults to true, so the first show for a room and mode key opens
                            // the editor with the draft; openEditor then stores false, and later
                            // shows only display the sheet.
                            val canShowRule = KvStore.getBoolean(buildPrefKey(), true)
                            AppLogger.d(
                                AppHelper.decode("Roo(mGi)ftF*orA+cti,onE-dit.or"),
                                "can(Sho)wRu*le $canShowRule"
                            )
                            if (draft != null && canShowRule) {
                                openEditor(draft)
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectGiftForActionEvent(event: SelectedGiftEvent) {
        // Copies the event's fields into a GiftSelection and hands it to the ViewModel; null
        // strings become empty through orEmpty.
        viewModel?.handleAction(
            GiftSelection(
                giftId = event.actionIndex,
                giftGroup = event.giftId.orEmpty(),
                giftName = event.giftGroup.orEmpty(),
                giftImgUrl = event.giftName.orEmpty(),
                giftTag = event.giftImgUrl.orEmpty()
            )
        )
    }

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // Resets ViewModel state for the new room before hiding, and hides without logging a
        // cancel event.
        viewModel?.handleAction(RoomEvent.ResetRoom(roomInfo))
        hideEditor(reportAction = false)
    }

    fun buildPrefKey(): String {
        val roomType = roomViewModel.roomInfo.value?.roomType?.toString() ?: AppHelper.decode("")
        val modeType = roomViewModel.roomInfo.value?.modeType?.toString() ?: AppHelper.decode("")
        // Example: room type 2 and mode type 5 give the decoded prefix followed by 2_5, so each
        // combination keeps its own first-time flag.
        return AppHelper.decode("sho(w_g)fa_*rul+e_f,irs-t_t.ime/_") + roomType + "_" + modeType
    }

    fun openEditor(draft: String?) {
        // A null draft does nothing; otherwise the first-time flag is cleared before the profile
        // route is opened with the draft.
        if (draft != null) {
            KvStore.putBoolean(buildPrefKey(), false)
            ResourceHelper.get(ProfileRouter::class.java).openProfile(activity, draft)
        }
    }

    fun hideEditor(reportAction: Boolean) {
        container?.let { container ->
            if (container.visibility == View.VISIBLE) {
                AppLogger.d(
                    AppHelper.decode("Roo(mGi)ftF*orA+cti,onE-dit.or"),
                    AppHelper.decode("hid(e g)fa *edi+tor")
                )

                container.removeAllViews()
                if (container.visibility != View.INVISIBLE) {
                    container.visibility = View.INVISIBLE
                }

                viewModel?.handleAction(CancelAction.instance)

                if (reportAction) {
                    reportEvent(AppHelper.decode("set(_ca)nce*l"))
                }
            }
        }
    }

    /**
     * Missing room info or fields fall back to decoded defaults, and these are passed with the
     * reason to the tracker.
     */
    fun reportEvent(reason: String) {
        val roomInfo = roomViewModel.roomInfo.value
        val roomType = roomInfo?.roomType?.toString() ?: AppHelper.decode("")
        val liveId = roomInfo?.liveId ?: AppHelper.decode("")
        val modeType = roomInfo?.modeType?.toString() ?: AppHelper.decode("")
        EventTracker.logLivePayActionSet(
            reason,
            roomType,
            liveId,
            modeType
        )
    }

    companion object {
        @JvmStatic
        @Composable
        fun EditorContent(hostView: LiveEditorView, viewModel: EditorViewModel) {
            val uiState = viewModel.uiState.collectAsState()

            // The first callback dismisses with logging; the second reads editText at click time
            // and opens the editor with it.
            ContentSheet(
                { hostView.hideEditor(reportAction = true) },
                { hostView.openEditor(uiState.value.editText) },
                EditGiftSender,
                uiState.value,
                viewModel::handleAction
            )

            // Keyed only on viewModel.events, so the collector starts once and restarts only when
            // that object changes, not on each recomposition.
            LaunchedEffect(viewModel.events, GiftEventCollector(viewModel, hostView))
        }
    }
}
