/*
 * Routes UI callbacks from several screens through one object: each override casts the stored
 * target to the type it needs and forwards the event, so a target of the wrong type throws
 * ClassCastException. Only onItemChildClick reads kind. Kind 3 opens a live-wall entry, 2 opens
 * the live room of a game-rank row, 4 acts on a new-user task row, and any other value treats
 * target as a toolbox panel and picks an action by the tapped item's name. Row clicks always take
 * the live-wall path. Apart from its two constructor values, this class keeps no state; it reads
 * and writes state only through the target.
 */
package app.ui11

import app.user.UserManager as AnchorState
import app.storage.ActivityUtils as ActivityChecks
import com.chad.library.adapter.base.BaseQuickAdapter as BaseAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import ui.liveroom.LiveRoomActivity as PartyRoomActivity
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity as VideoRoomActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.ListPageFragment
import app.core2.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.eventbus.EventBus as AppEventBus
import com.luck.picture.lib.camera.listener.ClickListener as Transformer
import app.audio2.ClickListeners as ClickUtils
import app.debug.DebugLog
import app.audio2.DialogFactory
import app.audio2.UserConfigStore as FeatureFlags
import app.audio2.RedDotStore
import app.audio2.ResourceUtils as ResHelper
import app.audio2.ToastUtils
import app.viewmodel2.StateHolder as FlowLauncher
import app.locator.ResourceHelper as ServiceLocator
import app.liveroom.ui.DialogDismissAction as ConfirmClickListener
import app.liveroom.ui.DialogDismissAction as EditClickListener
import app.obvoro.GameCenterDialog as LiveTaskDialog
import app.obvoro.LiveTaskDialog as NewUserTaskDialog
import app.obvoro.RoomTabDialogFragment
import app.obvoro.PromoDialogFragment as UtilityPanelDialog
import app.dialogview.DialogViewHelper as DialogViews
import app.event.LiveEventPoster as EventPoster
import app.lazy.MediaUtils as FlowAdapters
import app.game.click.GameRankFragment
import app.gift4.GiftSender
import loader.ResourceLoader as UrlProvider
import app.live.model.GiftItem
import app.live.model.ShowGiftEventInfo
import app.live.model.WrappedEvent
import app.live.tabs.LiveWallFragment
import logging.LogHelper
import app.live.message.NotificationCmdAck
import app.coroutine2.PayLauncher
import app.live.proto.UserProfile
import app.live.service.LiveApi as RedDotApi
import app.melrara.ConfirmDialogFragment as RoomActionDialog
import app.lifecycle.LifecycleScopes
import app.live3.LiveRoomInfo2 as LiveEnterOptions
import app.live3.LiveSession
import app.live3.WebDialogHost
import app.model3.TaggedValue
import app.text.StringDecoder
import app.chatroom3.RoomSwitches
import app.room.model.NewUserPartyRoomTaskCode as TaskCode
import app.live.proto.NewUserPartyRoomTask2 as TaskItem
import app.live4.HostModeIconSetter as MicItemUpdater
import app.live4.TranslateTask as ToolboxLaunchTask
import app.live4.ToolboxPanel
import app.live4.MelraRaActionCoroutine as ToolboxRequestTask
import app.analytics3.EventTracker
import app.analytics3.Analytics
import app.user.UserRepository
import app.ui.util.ViewUtils as ViewVisibility

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.ObjectConstructor
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.model.web.getIxteRenUrl
import com.luck.picture.lib.PictureCustomCameraActivity
import com.netease.nim.base.common.util.NetworkUtil
import com.netease.nimlib.biz.aistream.SessionAckHandler
import com.netease.nimlib.util.f
import com.netease.nimlib.push.packet.keyvalue.c_2

import java.util.ArrayList

// Callback shared by several screens; [kind] selects the item-click behaviour and [target] is the object it acts on.
class ListActionHandler(val target: Any, val kind: Int) :
    SwipeRefreshLayout.OnRefreshListener,
    ObjectConstructor<Any?>,
    OnItemChildClickListener,
    app.recycler.BaseAdapter.OnItemClickListener,
    Transformer,
    f.a {

    /**
     * Pull-to-refresh handler; target must be a ListPageFragment, and every pull reloads its view
     * model's blocks with the same fixed flag arguments.
     */
    override fun onRefresh() {
        val viewModel = (target as ListPageFragment).viewModel
        viewModel.loadBlocks(true, false)
    }

    /**
     * Object factory that uses Gson's UnsafeAllocator to create an instance of the Class held in
     * target without running any constructor, so fields start at JVM defaults.
     */
    override fun construct(): Any? {
        return UnsafeAllocator.INSTANCE.newInstance(target as Class<*>)
    }

    override fun onItemChildClick(
        baseQuickAdapter: BaseAdapter<*, *>,
        childView: View,
        position: Int
    ) {
        // Any kind other than 2, 3 or 4, including 0 or negative values, falls into the toolbox
        // branch.
        when (kind) {
            3 -> openWallItem(position)

            2 -> {
                val fragment = target as GameRankFragment
                // A row that is not a UserProfile is ignored silently.
                val item =
                    baseQuickAdapter.getItem(position) as? UserProfile ?: return
                // The fetch time is read before the room opens and is later sent as the analytics
                // request id.
                val time = fragment.lastFetchTime
                val vm = fragment.viewModel
                // The record is deleted before the deleted-user check below, so removal happens
                // even when the room is then refused; vm!! throws if the fragment has no view
                // model.
                vm!!.deleteRecord(item.gameInfo?.id ?: StringDecoder.decode(""))
                val user = UserRepository.getCachedUser(item.uid)
                // Only a cached user that reports isDeleted blocks the room; a user missing from
                // the cache proceeds.
                if (user?.isDeleted() == true) {
                    ToastUtils.showLongToast(fragment.getString(R.string.iua))
                    return
                }
                // The room is opened for a UserInfo that carries only the uid, plus the row's room
                // type and live id.
                val session = ServiceLocator.requireService(LiveSession::class.java)
                session.startLive(
                    fragment.requireActivity(),
                    UserInfo().apply { uid = item.uid },
                    StringDecoder.decode("fro(m_l)ive*_ga+me_,wal-l"),
                    item.roomType,
                    null, 0, item.liveId, null, LiveEnterOptions()
                )
                Analytics.logLiveWallView(
                    subAction = StringDecoder.decode("cli(ck"),
                    targetUid = item.uid,
                    roomType = item.roomType.toString(),
                    requestId = time.toString()
                )
            }

            4 -> {
                val dialog = target as NewUserTaskDialog
                val adapter = baseQuickAdapter
                // getOrNull makes an out-of-range position or a non-TaskItem row return quietly
                // instead of throwing.
                val item = adapter.data.getOrNull(position) as? TaskItem ?: return
                // Rows whose taskStatus is 1 take no action and keep the dialog open.
                if (item.taskStatus == 1) {
                    return
                }
                // Task codes not listed here do nothing here, but they still reach the tracking
                // and dismissal below.
                when (item.taskCode) {
                    TaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_TAKE_MIC -> {
                        androidx.appcompat.widget.K3.up(4199, null)
                    }

                    TaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_FOLLOW_ROOM -> {
                        androidx.appcompat.widget.K3.up(4201, null)
                    }

                    TaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_GIVE_GIFT -> {
                        // The gift task asks for the gift panel with the new-user-task source
                        // marked as selected.
                        AppEventBus.post(
                            NotificationCmdAck(
                                8216,
                                ShowGiftEventInfo(
                                    selected = true,
                                    giftId = SendGiftFromType.NewUserTask.type
                                )
                            )
                        )
                    }

                    else -> {}
                }
                // Tracking and dismissal run for every handled row, whatever its task code;
                // dismissAllowingStateLoss avoids an exception if the host state is already saved.
                dialog.trackEvent(StringDecoder.decode("go"), item.taskCodeStr)
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                val panel = target as ToolboxPanel
                // Indexing data directly throws on an out-of-range position; a row that is not a
                // GiftItem leaves giftItem null, matches no branch, and does nothing.
                val item = baseQuickAdapter.data[position]
                val giftItem = item as? GiftItem
                // Items are matched by their display text, resolved from resources on every tap,
                // so the item names must equal these strings exactly; the branches are checked top
                // to bottom and the first match wins.
                when (giftItem?.name) {
                    ResHelper.getString(R.string.fqe) -> {
                        // The toast is chosen from soundOn before the toggle: with soundOn true,
                        // the R.string.fqw toast shows and then sound turns off.
                        RoomSwitches.slideGiftEffect.markSeen()
                        ToastUtils.showShortToastRes(
                            if (panel.soundOn) R.string.fqw else R.string.fqx
                        )
                        panel.toggleSound()
                    }

                    ResHelper.getString(R.string.vpw) -> {
                        // The seen flag is cleared only when the item is new, requests are pending
                        // and the user is an anchor; the event below is dispatched in every case.
                        if (giftItem!!.isNew && ToolboxPanel.hasPendingRequests() && AnchorState.isAnchor()) {
                            RoomSwitches.openVideoPartyBeauty.markSeen()
                        }
                        AppEventBus.dispatch(WrappedEvent(81921, null))
                    }

                    ResHelper.getString(R.string.vah) -> {
                        AppEventBus.dispatch(WrappedEvent(81922, childView))
                    }

                    ResHelper.getString(R.string.vpm) -> {
                        val viewModel = panel.roomViewModel
                        // While the room view model is switching, the tap only shows a toast and
                        // the event is not dispatched.
                        if (viewModel.isSwitching) {
                            ToastUtils.showShortToast(ResHelper.getString(R.string.v4k))
                            return
                        }
                        AppEventBus.dispatch(WrappedEvent(81923, childView))
                    }

                    ResHelper.getString(R.string.vfa) -> {
                        // The mic icon is looked up inside the tapped child view and passed along
                        // with the event.
                        val micView = childView.findViewById<ImageView>(R.id.o95)
                        AppEventBus.dispatch(WrappedEvent(81924, micView))
                        LogHelper.appendAndLog(
                            StringBuilder().append(StringDecoder.decode("cli(ck )to *cha+nge, mI-sMi.cEn/abl0e=")),
                            panel.cameraOn,
                            DebugLog,
                            "EY"
                        )
                        // The event and the log entry go out before this check, so in
                        // VideoRoomActivity or PartyRoomActivity only the local flag and item
                        // refresh are skipped.
                        val owner = panel.activity
                        val disabled =
                            owner is VideoRoomActivity || owner is PartyRoomActivity
                        if (disabled) {
                            return
                        }
                        // cameraOn becomes the opposite of the icon's current selection: a
                        // selected icon sets it to false. The item with the same title is then
                        // redrawn through MicItemUpdater.
                        panel.cameraOn = !micView.isSelected
                        panel.updateItemByTitle(
                            ResHelper.getString(R.string.vfa),
                            MicItemUpdater(panel)
                        )
                    }

                    ResHelper.getString(R.string.vff) -> {
                        // Two tagged events are posted in order, 4144 before 4143.
                        AppEventBus.post(TaggedValue(4144, null))
                        AppEventBus.post(TaggedValue(4143, null))
                    }

                    ResHelper.getString(R.string.vhn) -> {
                        AppEventBus.dispatch(WrappedEvent(81929, null))
                    }

                    ResHelper.getString(R.string.vf2) -> {
                        AppEventBus.dispatch(WrappedEvent(81930, null))
                    }

                    ResHelper.getString(R.string.v0l) -> {
                        // A wrapped event is followed by tagged event 4143, both dispatched
                        // synchronously in this order.
                        AppEventBus.dispatch(WrappedEvent(81935, null))
                        AppEventBus.dispatch(TaggedValue(4143, null))
                    }

                    ResHelper.getString(R.string.fru) -> {
                        AppEventBus.dispatch(WrappedEvent(81936, null))
                    }

                    ResHelper.getString(R.string.vdj) -> {
                        AppEventBus.dispatch(WrappedEvent(81937, null))
                    }

                    ResHelper.getString(R.string.ivp) -> {
                        AppEventBus.dispatch(WrappedEvent(81938, null))
                    }

                    ResHelper.getString(R.string.vfz) -> {
                        // Anchors get a web dialog and red-dot handling; other users get the
                        // gift-sender confirmation. Both paths end by signalling 4143, though
                        // through different posters.
                        if (AnchorState.isAnchor()) {
                            val webDialogHost = ServiceLocator.requireService(WebDialogHost::class.java)
                            val owner = panel.activity
                            // A null or non-Int seat count becomes -1 before the URL is built.
                            val seatCount = panel.roomViewModel.seatCount.value as Int? ?: -1
                            val viewModel2 = panel.roomViewModel
                            webDialogHost.showWebDialog(owner, getIxteRenUrl(seatCount, viewModel2.roomId))
                            if (giftItem!!.isNew) {
                                RoomSwitches.openIxteRen.markSeen()
                            }
                            AppEventBus.dispatch(TaggedValue(4143, null))
                            // When a red dot is pending, room events are collected in the panel's
                            // lifecycle scope, and the store entry is cleared as soon as collectIn
                            // returns.
                            if (RedDotStore.hasPending()) {
                                FlowLauncher.collectIn(
                                    FlowAdapters.createBufferedFlow(
                                        RedDotApi.observeRoomEvents(StringDecoder.decode("me_(anc)hor*_ta+sk"))
                                    ),
                                    LifecycleScopes.of(panel.lifecycleOwner)
                                )
                                RedDotStore.clear(StringDecoder.decode("me_(anc)hor*_ta+sk"))
                            }
                        } else {
                            // Takes the anchor id from the view model's current value, which may
                            // be null, together with the room number.
                            ServiceLocator.requireService(GiftSender::class.java).showConfirm(
                                panel.activity,
                                panel.roomViewModel.anchorUserId.value,
                                panel.roomViewModel.roomNo
                            )
                            if (giftItem!!.isNew) {
                                RoomSwitches.openBottomTask.markSeen()
                            }
                            EventPoster.post(4143, null)
                        }
                    }

                    ResHelper.getString(R.string.v2p) -> {
                        // Logs the click first, then opens the utility dialog and sends 4143
                        // through K3.up.
                        Analytics.logIntimacyInvitation(StringDecoder.decode("uti(l_c)lic*k"))
                        UtilityPanelDialog.Launcher.show(panel.activity, StringDecoder.decode("uti(l"))
                        androidx.appcompat.widget.K3.up(4143, null)
                    }

                    ResHelper.getString(R.string.vbm) -> {
                        // If the service lookup or resolve(1) returns null, the tap does nothing
                        // and shows no message.
                        val jumpService = RalraTia.service(UrlProvider::class.java)
                        val tycoonUrl = jumpService?.resolve(1)
                        if (tycoonUrl != null) {
                            ServiceLocator.requireService(WebDialogHost::class.java)
                                .showWebDialog(panel.activity, tycoonUrl)
                        }
                    }

                    ResHelper.getString(R.string.v10) -> {
                        // The seen flag is cleared before the network check, so an offline tap
                        // also clears it.
                        RoomSwitches.openTranslateTools.markSeen()
                        if (!NetworkUtil.isNetAvailable(AppContextHolder.context)) {
                            ToastUtils.showShortToastRes(R.string.ffi)
                            return
                        }
                        val lifecycleOwner = panel.lifecycleOwner
                        // The launch task runs on Dispatchers.IO in the panel's lifecycle scope,
                        // so it stops when that lifecycle ends.
                        LifecycleScopes.of(lifecycleOwner).launch(
                            Dispatchers.IO,
                            block = ToolboxLaunchTask(panel, null) as suspend CoroutineScope.() -> Unit
                        )
                    }

                    ResHelper.getString(R.string.f1a) -> {
                        // The dialog gets -1 when the seat count is null; the tracking call below
                        // uses the raw value, so a null count is logged as the text "null".
                        LiveTaskDialog.Launcher.show(
                            panel.activity.supportFragmentManager,
                            panel.roomViewModel.seatCount.value as Int? ?: -1,
                            StringDecoder.decode("fro(m_l)ive")
                        )
                        val seatCount = panel.roomViewModel.seatCount.value
                        EventTracker.logGameListBottom(
                            StringDecoder.decode("cli(ck"),
                            seatCount.toString()
                        )
                    }

                    ResHelper.getString(R.string.v9j) -> {
                        // The seen flag is cleared on every tap, before either path is taken.
                        RoomSwitches.openMelraRa.markSeen()
                        if (panel.melraRaSelected) {
                            val owner = panel.activity
                            val liveId = panel.roomViewModel.roomNo
                            // This path uses 0 as the seat-count fallback, not the -1 used
                            // elsewhere.
                            val seatCount = panel.roomViewModel.seatCount.value as Int? ?: 0
                            val mode = panel.roomViewModel.roomMode1.toString()
                            // Nothing is shown when the activity is reported invalid, but the
                            // analytics call below still runs.
                            if (!ActivityChecks.isInvalid(owner)) {
                                val supportFragmentManager = owner.supportFragmentManager
                                val transaction = supportFragmentManager.beginTransaction()
                                // The same tag is used for lookup and for add, so repeated taps
                                // show the existing dialog fragment rather than stacking a new
                                // one.
                                val fragment =
                                    supportFragmentManager.findFragmentByTag(StringDecoder.decode("End(Pic)kMe*Dia+log"))
                                if (fragment != null) {
                                    transaction.show(fragment)
                                } else {
                                    val dialogFragment = RoomActionDialog()
                                    val bundle = Bundle()
                                    bundle.putString(StringDecoder.decode("key(_li)ve_*id"), liveId)
                                    bundle.putInt(StringDecoder.decode("roo(m_t)ype"), seatCount)
                                    bundle.putString(StringDecoder.decode("mod(e_t)ype"), mode)
                                    dialogFragment.arguments = bundle
                                    // Container id 0 adds the fragment without placing it in any
                                    // view, as a dialog fragment requires.
                                    transaction.add(0, dialogFragment, StringDecoder.decode("End(Pic)kMe*Dia+log"))
                                }
                                transaction.commitAllowingStateLoss()
                            }
                        } else {
                            // When the dialog path is not selected, the request task needs network
                            // access; offline taps only show a toast.
                            if (!NetworkUtil.isNetAvailable(AppContextHolder.context)) {
                                ToastUtils.showShortToastRes(R.string.ffi)
                            } else {
                                LifecycleScopes.of(panel.lifecycleOwner).launch(
                                    Dispatchers.IO,
                                    block = ToolboxRequestTask(panel, null) as suspend CoroutineScope.() -> Unit
                                )
                            }
                        }
                        // Logged for every tap on this item, whichever path ran and even when
                        // offline.
                        EventTracker.logMelraraBar(
                            StringDecoder.decode("pic(kme)_cl*ick"),
                            panel.roomViewModel.seatCount.value.toString(),
                            panel.roomViewModel.roomNo,
                            panel.roomViewModel.roomMode1.toString()
                        )
                    }

                    ResHelper.getString(R.string.vov) -> {
                        AppEventBus.post(WrappedEvent(81941, null))
                    }

                    ResHelper.getString(R.string.vo7) -> {
                        // hostModeSwitch is called from an IO coroutine tied to the panel's
                        // lifecycle.
                        LifecycleScopes.of(panel.lifecycleOwner).launch(
                            Dispatchers.IO,
                            block = { panel.hostModeSwitch() }
                        )
                    }

                    ResHelper.getString(R.string.iyi) -> {
                        // The room tab dialog opens only when the activity is valid and the room
                        // info has a room id.
                        if (!ActivityChecks.isInvalid(panel.activity)) {
                            val viewModel = panel.roomViewModel
                            val roomId = viewModel.roomInfo.value?.roomId
                            roomId?.let {
                                RoomTabDialogFragment.RoomTabDialogLauncher.show(
                                    panel.activity.supportFragmentManager,
                                    it,
                                    if (panel.roomViewModel.isOwner.value == true) {
                                        StringDecoder.decode("own(er")
                                    } else if (panel.roomViewModel.isManager()) {
                                        StringDecoder.decode("man(age)r")
                                    } else {
                                        StringDecoder.decode("aud(ien)ce")
                                    },
                                    panel.roomViewModel.roomInfo.value?.roomType ?: -1,
                                    panel.roomViewModel.roomMode1
                                )
                            }
                        }
                    }

                    ResHelper.getString(R.string.fgr) -> {
                        val source = panel.pendingLabel
                        // A new dialog is built only when a pending label exists; its text becomes
                        // the dialog title.
                        if (source != null) {
                            val context = panel.context
                            // Anything other than an anchor flag of true, including null
                            // roomParams, counts as not showing the top controls.
                            val showTop = panel.roomParams?.isAnchor == true
                            val onEditClick = panel.EditActionHandler()
                            val onGotItClick = panel.GotItHandler()
                            val content = LayoutInflaterHolder.from(context)
                                .inflate(R.layout.dc9, null)
                            val dialog = DialogFactory.create(context, content)
                            val tvPopTitle = DialogViews.configureAndFind(
                                dialog,
                                true,
                                true,
                                content,
                                R.id.g07
                            ) as TextView
                            val tvGotIt = content.findViewById<TextView>(R.id.g68)
                            val tvEdit = content.findViewById<TextView>(R.id.g1e)
                            tvPopTitle.text = source
                            // For non-anchors the edit button is hidden and the got-it button is
                            // restyled to stand alone.
                            if (!showTop) {
                                ViewVisibility.gone(tvEdit)
                                tvGotIt.setBackgroundResource(R.drawable.jxu)
                                tvGotIt.setTextColor(ResHelper.getColor(R.color.atj))
                            }
                            // Both buttons wrap the dialog with their panel handler, so each click
                            // also reaches the dialog it belongs to.
                            ClickUtils.setClickListener(
                                tvGotIt,
                                ConfirmClickListener(dialog, onGotItClick)
                            )
                            ClickUtils.setClickListener(
                                tvEdit,
                                EditClickListener(dialog, onEditClick)
                            )
                            // The dialog is stored on the panel, so a later tap with no pending
                            // label reuses it.
                            panel.tipDialog = dialog
                        }
                        // The show step runs whether or not a dialog was built here: an earlier
                        // tipDialog is shown again, and the click is reported even when no dialog
                        // exists.
                        if (!panel.activity.isDestroyed && !panel.activity.isFinishing) {
                            panel.tipDialog?.show()
                            panel.reportToolboxClick(StringDecoder.decode("sho(w"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Row taps on the live wall (kind 3): LiveWallAdapter is an app.recycler adapter, so its rows
     * arrive here and open the tapped item as the kind-3 branch of [onItemChildClick] does.
     */
    override fun onItemClick(adapter: app.recycler.BaseAdapter<*, *>, view: View, position: Int) = openWallItem(position)

    /** LiveWallFragment's wall item at position: the pay flow for a locked item, else the live room. */
    private fun openWallItem(position: Int) {
        // The adapter and fragment both come from the wall fragment's presenter.
        val presenter = (target as LiveWallFragment).presenter2
        val fragment = presenter.fragment
        // A fragment detached from its activity or context makes the tap a no-op.
        val activity = fragment.activity ?: return
        val context = fragment.context ?: return
        val adapter = presenter.adapter
        // A row with no LiveWallItemInfo is ignored.
        val item = adapter.getItem(position) as LiveWallItemInfo? ?: return
        when {
            // Locked items open the pay flow only while the feature flag is on; with the flag off,
            // they fall through to the next case.
            item.userInfo.unwatchable && FeatureFlags.partOpenFlag.value -> {
                PayLauncher.launchPayDefault(
                    context,
                    EventScene.LiveWallLock,
                    item.userInfo.uid
                )
            }

            // Only items without an operation position open a room; items that have one and are
            // not handled by the pay case do nothing.
            item.operationPos == null -> {
                val uid = item.userInfo.uid
                // A null uid is looked up with a fallback key from StringDecoder.decode of an
                // empty literal.
                val user = UserRepository.getCachedUser(uid ?: StringDecoder.decode(""))
                if (user?.isDeleted() == true) {
                    ToastUtils.showLongToast(activity.getString(R.string.iua))
                } else {
                    // The tapped position is stored in the repository's retryCount field before
                    // the room opens.
                    presenter.config.repository.retryCount = position
                    val session = ServiceLocator.requireService(LiveSession::class.java)
                    val userInfo = item.userInfo
                    val gameId = item.userInfo.operationTag?.operTag
                    // An operation tag that is not blank takes precedence over the presenter title
                    // when the route label is chosen.
                    val route = when {
                        !gameId.isNullOrBlank() -> {
                            StringDecoder.decode("tag(ged)_ca*rds")
                        }

                        presenter.title == "follow_page" -> {
                            StringDecoder.decode("fro(m_l)ive*_wa+ll_,fol-low")
                        }

                        presenter.title == "live_party_page" -> {
                            StringDecoder.decode("fro(m_l)ive*_pa+rty,_wa-ll")
                        }

                        else -> {
                            StringDecoder.decode("fro(m_l)ive*_wa+ll")
                        }
                    }
                    val gameCover = item.userInfo.roomType
                    val selectedItems = presenter.enabled
                    // The uid list passed to the room holds every row when presenter.enabled is
                    // set. With the flag on instead, it keeps only watchable rows, so rows [A
                    // watchable, B locked] give [A]. Otherwise it is null.
                    val selectedUid = if (selectedItems) {
                        val allData = adapter.data as List<LiveWallItemInfo>
                        val selectedItemList =
                            allData.map { it.userInfo.uid }
                        selectedItemList
                    } else if (FeatureFlags.partOpenFlag.value) {
                        val allData = adapter.data as List<LiveWallItemInfo>
                        val selectedItemList =
                            allData.filter { !it.userInfo.unwatchable }
                                .map { it.userInfo.uid }
                        selectedItemList
                    } else {
                        null
                    }
                    val operTag = item.userInfo.operationTag
                    val operationTag = item.userInfo.operationTag
                    // A missing operation tag gives 0 for the id and null for the click tag passed
                    // in the enter options.
                    val oworId = operTag?.operId ?: 0
                    val clickTag = operationTag?.operTag
                    session.startLive(
                        activity,
                        userInfo,
                        route,
                        gameCover,
                        selectedUid,
                        0, null, null, LiveEnterOptions(superWinTag = oworId, roomId = clickTag)
                    )
                    // The follow field reports presenter.enabled, and a missing operation tag is
                    // reported through the decoded empty fallback.
                    Analytics.logLiveWallView(
                        subAction = StringDecoder.decode("cli(ck"),
                        targetUid = item.userInfo.uid,
                        follow = selectedItems.toString(),
                        roomType = item.userInfo.roomType.toString(),
                        anchorTag = item.userInfo.operationTag?.operTag ?: StringDecoder.decode(""),
                        requestId = item.userInfo.reqId.toString(),
                        modeType = presenter.tag,
                        liveId = item.userInfo.liveId
                    )
                    val clickedTag = item.userInfo.operationTag
                    // The recommendation event is logged only for tags whose operId is positive.
                    if (clickedTag != null && clickedTag.operId > 0) {
                        EventTracker.logActionRecommend(
                            StringDecoder.decode("cli(ck"),
                            StringDecoder.decode("liv(e"),
                            item.userInfo.liveId
                        )
                    }
                }
            }
        }
    }

    /**
     * Camera click handler; target must be a PictureCustomCameraActivity, and the click acts as a
     * back press.
     */
    override fun onClick() {
        val activity = target as PictureCustomCameraActivity
        activity.onBackPressed()
    }

    override fun transform(any: Any?): Any? {
        // Returns the result of SessionAckHandler.isNotInList2 for target and the input. The cast
        // to ArrayList<String> is not checked against its element type at runtime, and a non-c_2
        // input throws.
        return SessionAckHandler.isNotInList2(target as ArrayList<String>, any as c_2)
    }
}
