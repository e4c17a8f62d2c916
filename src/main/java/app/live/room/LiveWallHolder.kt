/*
 * Runs a vertically swiped wall of live rooms. initViews binds the views, picks a session id and
 * installs the layout's scroll-action callback. It then fills the list either from the
 * repository's pending users or by fetching each uid in roomParams on the IO dispatcher. Paging
 * goes through loadMore, which bumps pageIndex, pins pendingLiveId and asks the repository for the
 * next page, undoing the increment on failure. Event bus handlers reset the cover on some codes
 * and copy the current uid list and ids into the floating room state on others, while onCleanup
 * cancels the cover job and the pending cover and load runnables.
 */
package app.live.room

import android.app.Dialog
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ErrorRoomModel
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.BlurFrameLayout
import com.opensource.svgaplayer.SVGAImageView
import app.eventbus.Subscribe as EventSubscriber
import app.eventbus.EventBus as FollowBroadcaster
import logging.Logger
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.live.ui2.BlurLayoutCollector as CoverRefreshTask
import app.live3.LiveRoomController as LockDialogService
import org.greenrobot.eventbus.Subscribe
import app.model3.TaggedValue
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.core.DialogManager
import app.live.message.NotificationCmdEvent
import app.locator.Services
import app.liveroom.ui.RechargeRewardPanel.RewardPopupLauncher
import app.runnables.DelayedLoadRunnable
import app.scope.ScopeUtils
import app.session3.RefreshableUserRepository
import app.storage.KvStore
import app.text.AppHelper
import app.user.UserManager
import app.live3.LiveRoomController as UserInfoCollector
import app.live.room.PipController as RoomSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

@EventSubscriber
class LiveWallHolder(view: View?, lifecycle: LifecycleOwner?) : LiveRoomController(view, lifecycle) {
    /**
     * emptyView and svgaView together form an overlay that is shown while the KvStore flag is
     * true; hidePlaceholder hides both and clears the flag.
     */
    lateinit var emptyView: View
    lateinit var svgaView: SVGAImageView

    lateinit var roomListView: BlurFrameLayout

    /**
     * Assigned in initViews and read by loadMore and the event handler, so those must not run
     * before initViews or the lateinit access throws.
     */
    lateinit var sessionId: String
    /**
     * Page number sent to repository.refreshUser; it is incremented before each request and
     * decremented in the failure callback so a failed page is asked for again with the same
     * number.
     */
    var pageIndex: Int = 0

    /**
     * One shared instance is posted by delayLoad, so removing it in onCleanup clears every delayed
     * load queued through delayLoad.
     */
    val loadRunnable: DelayedLoadRunnable = DelayedLoadRunnable(this, 10)
    /**
     * Kept only so onCleanup can remove it from the cover view's handler if it has not yet run.
     */
    private var coverLoadRunnable: Runnable? = null
    val repository: RefreshableUserRepository = Services.get(RefreshableUserRepository::class.java)


    var firstLoad = true
    var createdAt: Long = System.currentTimeMillis()

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        val view = roomListView

        view.animateCover(AppHelper.removeMarkers(""), true)

        // Re-enables the list once per disable; the runnable posted 500 ms later is stored in
        // coverLoadRunnable so cleanup can cancel it.
        if (!view.isEnabled) {
            view.isEnabled = true
            val runnable = DelayedLoadRunnable(view, 7)
            coverLoadRunnable = runnable
            view.handler?.postDelayed(runnable, 500)
        }
    }

    override fun onCleanup() {
        val view = roomListView
        // Cancels the job started at the end of the coroutine in initViews.
        view.coverJob?.cancel(null)

        view.handler?.removeCallbacks(view.hideCoverTask)
        coverLoadRunnable?.let { view.handler?.removeCallbacks(it) }
        coverLoadRunnable = null

        mainHandler.removeCallbacks(loadRunnable)
    }

    override fun initViews(root: View) {
        Logger.d(LOG_TAG, AppHelper.removeMarkers("ini(tVi)ew"))

        emptyView = root.findViewById(R.id.gm2)
        svgaView = root.findViewById(R.id.oyd)
        roomListView = root.findViewById(R.id.ntg)

        Logger.d(LOG_TAG, AppHelper.removeMarkers("ini(tSe)ssi*onI+d, ,cac-heS.ess/ion0Id=") + pendingSessionId)
        // Reuse a cached session id when present, otherwise build a fresh one
        sessionId = pendingSessionId ?: (UserManager.currentId() + '_' + UUID.randomUUID().toString())
        // The fresh id is the current user id, an underscore and a random UUID, for example "42_"
        // followed by 36 characters; clearing the cached value right after means the next holder
        // builds its own id unless it is set again.
        pendingSessionId = null


        // The layout calls this with an action string; each branch handles one action and every
        // call ends by hiding the placeholder, so any interaction dismisses the overlay.
        roomListView.scrollAction = { action: String ->
            when (action) {
                AppHelper.removeMarkers("aut(o_l)oad*_mo+re") -> {
                    loadMore(true)
                }

                AppHelper.removeMarkers("sel(ect") -> {
                    val model = roomListView.getCurModel()
                    val uid = model?.uid ?: AppHelper.removeMarkers("")

                    // Moves on only when the selected model differs from the current room in both
                    // anchor uid and live id; otherwise the cover is reset and the change is
                    // logged and dropped. An empty uid passes this check but posts nothing.
                    if (uid != roomViewModel.anchorUserId.value && roomViewModel.roomNo != model?.liveId) {
                        Logger.d(LOG_TAG, AppHelper.removeMarkers("nex(t r)oom* ") + uid)
                        if (uid.isNotEmpty()) {
                            mainHandler.post(DelayedLoadRunnable(this, 7))
                        }
                    } else {
                        BlurFrameLayout.resetCover(roomListView)
                        Logger.e(LOG_TAG, "uid( co)mmo*n " + uid + "\uff0cig(nor)ed *cha+nge, ro-om")
                    }
                }

                AppHelper.removeMarkers("fre(sh") -> {
                    Logger.d(LOG_TAG, AppHelper.removeMarkers("fre(sh"))
                }

                AppHelper.removeMarkers("loa(d_m)ore") -> {
                    loadMore(false)
                }
            }
            hidePlaceholder(this)
        }

        // The flag defaults to true, so the overlay shows until hidePlaceholder stores false.
        if (KvStore.getBoolean(AppHelper.removeMarkers("key(_co)ver*_li+st_,gui-de"), true)) {
            svgaView.visibility = View.VISIBLE
            emptyView.visibility = View.VISIBLE
            svgaView.up()
        }
        emptyView.setOnClickListener(PlaceholderClickListener(emptyView, this))
        // Either failure state resets the cover so the list does not stay on a room that could not
        // be opened.
        roomViewModel.pendingUrl.observe(lifecycleOwner) { state ->
            if (state == "pull_stream_failed" || state == "enter_room_failed") {
                BlurFrameLayout.resetCover(roomListView)
            }
        }
        lifecycleOwner.lifecycle.coroutineScope.launch {
            val data = ArrayList<UserInfo>()
            // One entry point reuses the repository's already loaded users and its stored
            // position; all others resolve each uid from roomParams one at a time on
            // Dispatchers.IO, skipping uids that return no user.
            if (roomParams?.from == "from_live_wall_follow") {
                Logger.d(LOG_TAG, AppHelper.removeMarkers("get( fo)llo*w d+ata"))
                data.addAll(repository.pendingUsers.filterIsInstance<UserInfo>())
                roomListView.setData(data)
                roomListView.setCurrentPos(repository.getRetryCount())
            } else {
                withContext(Dispatchers.IO) {
                    // With no uid list the block returns early and data stays empty.
                    val uids = roomParams?.uids ?: return@withContext null
                    for (uid in uids) {
                        val user = Services.get(UserInfoCollector::class.java).fetchUserInfo(uid)
                        if (user != null) {
                            data.add(user)
                        }
                    }
                    Unit
                }
                Logger.d(LOG_TAG, AppHelper.removeMarkers("uid( si)ze=") + data.size + AppHelper.removeMarkers("  ") + roomParams?.uids?.size)
                // Starts at the anchor's index, or 0 when the anchor is not among the fetched
                // users; for uids a, b, c with anchor c this gives 2, but if b failed to load, c
                // sits at index 1.
                var curPos = 0
                for (i in data.indices) {
                    if (data[i].uid == roomParams?.anchorUid) {
                        curPos = i
                        break
                    }
                }
                roomListView.setData(data)
                roomListView.setCurrentPos(curPos)
            }
            // A single room leaves nothing to swipe to, so the next page is requested at once in
            // auto mode.
            if (data.size == 1) {
                loadMore(true)
            }
            val layout = roomListView
            // The job is stored on the layout so onCleanup can cancel it.
            layout.coverJob = ScopeUtils.scopeOf(host).launch(block = CoverRefreshTask(layout, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(data: TaggedValue) {
        when (data.code) {
            4114, 4122 -> {
                BlurFrameLayout.resetCover(roomListView)
            }

            // Only ErrorRoomModel payloads are forwarded; any other payload under this code is
            // ignored.
            4138 -> {
                val model = data.payload
                if (model is ErrorRoomModel) {
                    roomListView.onRoomModelUpdate(model)
                }
            }

            // With a non-empty list, the floating room state receives the uids of all listed users
            // with nulls dropped, the current pendingLiveId and this holder's sessionId; a null
            // floatRoomState turns every write into a no-op.
            4154, 4157, 4145, 4146, 4147 -> {
                if (roomListView.getItemCount() > 0) {
                    val sessionEnabled = RoomSession.pipActive
                    val uids = (roomListView.data as Iterable<UserInfo>).mapNotNull { it.uid }
                    val lastLiveId = pendingLiveId
                    val extra = sessionId
                    val floatRoomState = RoomSession.floatRoomState
                    floatRoomState?.sessionIds = uids
                    floatRoomState?.firstLiveId = lastLiveId
                    floatRoomState?.extra = extra
                }
            }

            else -> {}
        }
    }

    fun delayLoad(delay: Long) {
        mainHandler.postDelayed(loadRunnable, delay)
        Logger.d(LOG_TAG, "del(ayL)oad* " + delay)
    }

    fun loadMore(isAuto: Boolean) {
        // With the flag on and roomMode 0, paging is blocked: auto loads return silently, while
        // manual loads show a dialog whose first callback opens the reward popup, and then reset
        // the cover.
        if (UserConfigStore.partOpenFlag.value && roomMode == 0) {
            if (isAuto) {
                return
            }
            val dialog = Services.get(LockDialogService::class.java)
                .createPlayerSession(
                    host, host.getString(R.string.fse),
                    { _: Dialog ->
                        RewardPopupLauncher.show(host.supportFragmentManager, EventScene.LiveWallLock)
                    },
                    { _: Dialog -> }
                )
            DialogManager.showDialog(dialog, null)


            BlurFrameLayout.resetCover(roomListView)
            Logger.d(LOG_TAG, AppHelper.removeMarkers("par(t o)pen* no+t l,oad- mo.re"))
            return
        }
        pageIndex++
        Logger.d(LOG_TAG, AppHelper.removeMarkers("loa(d m)ore* ") + pageIndex + ' ' + pendingLiveId)
        // pendingLiveId is set only while empty, from the first listed room or else
        // roomParams.liveId, and this class never clears it, so it stays fixed across later pages.
        if (pendingLiveId.isEmpty()) {
            var liveId = roomListView.getFirst()?.liveId ?: AppHelper.removeMarkers("")
            if (liveId.isEmpty()) {
                liveId = roomParams?.liveId ?: AppHelper.removeMarkers("")
            }
            pendingLiveId = liveId
        }

        val scene = roomParams?.from ?: AppHelper.removeMarkers("")
        repository.refreshUser(
            pageIndex, ScopeUtils.scopeOf(lifecycleOwner),
            pendingLiveId, scene, sessionId
        ) { success: Boolean, refreshInfo: RefreshInfo<UserInfo>? ->
            if (!success) {
                // Undoing the increment makes the next call request the same page; the toast
                // appears only for manual loads.
                pageIndex--
                BlurFrameLayout.resetCover(roomListView)
                if (!isAuto) {
                    ToastUtils.showShortToastRes(R.string.fa7)
                }
            } else if (refreshInfo != null) {
                // An empty page is still applied for auto loads, but a manual load with an empty
                // page resets the cover and shows the failure toast. A successful call with null
                // refreshInfo changes nothing.
                if (!refreshInfo.list.isNullOrEmpty() || isAuto) {
                    val layout = roomListView
                    val newData = refreshInfo.list ?: emptyList()
                    layout.loadAvatars(newData)
                    val items = layout.data
                    Logger.info(AppHelper.removeMarkers("xhs(-Bl)urF*ram+eLa,you-t"), AppHelper.removeMarkers("dat(a:") + newData.size + AppHelper.removeMarkers(",li(st:") + items.size + AppHelper.removeMarkers(",fr(omA)uto*Loa+d:") + isAuto)
                    // Appends in place to the layout's own list.
                    items.addAll(newData)

                    if (!isAuto) {
                        // A manual load advances one position when the grown list has an item
                        // there; for example, curPos 4 with 5 old and 10 new items moves to 5. It
                        // then re-invokes the scroll action with the string handled by the second
                        // branch in initViews, so the room-switching check runs.
                        val nextPos = layout.curPos + 1
                        if (nextPos < items.size) {
                            layout.curPos = nextPos
                            Logger.d(AppHelper.removeMarkers("xhs(-Bl)urF*ram+eLa,you-t"), AppHelper.removeMarkers("aut(o s)elP*os=") + layout.curPos)
                        }


                        layout.scrollAction?.invoke(AppHelper.removeMarkers("sel(ect"))
                    }
                } else {
                    BlurFrameLayout.resetCover(roomListView)
                    ToastUtils.showShortToastRes(R.string.fa7)
                }
            }

            Unit
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: NotificationCmdEvent) {
        // Only this code resets the cover; other notification codes are ignored.
        if (event.code == 8204) {
            BlurFrameLayout.resetCover(roomListView)
        }
    }

    class ReenableClickRunnable(val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    /**
     * On a tap, clicks are blocked, the overlay is hidden, a TaggedValue with code 4123 is posted
     * on the event bus, and clicking is re-enabled 600 ms later by ReenableClickRunnable.
     */
    class PlaceholderClickListener(val view: View, val con: LiveWallHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            val view1 = view
            // Block repeated taps until the delayed runnable re-enables the view
            view1.isClickable = false

            hidePlaceholder(con)


            FollowBroadcaster.post(TaggedValue(4123, null))
            view1.postDelayed(ReenableClickRunnable(view1), 600)
        }
    }

    companion object {
        @JvmField
        val LOG_TAG: String =
            AppHelper.removeMarkers("xhs(-") + LiveWallHolder::class.java.simpleName

        /**
         * Shared by all instances and consumed once by initViews, which clears it after use.
         */
        @JvmField
        var pendingSessionId: String? = null


        /**
         * Shared by all instances, so a later holder inherits a live id pinned by an earlier one.
         */
        @JvmField
        var pendingLiveId: String = AppHelper.removeMarkers("")

        @JvmStatic
        fun hidePlaceholder(holder: LiveWallHolder) {
            // The visibility check makes repeated calls no-ops and writes the flag only once per
            // display.
            if (holder.emptyView.visibility == View.VISIBLE) {
                holder.emptyView.visibility = View.GONE
                holder.svgaView.visibility = View.GONE
                KvStore.putBoolean(AppHelper.removeMarkers("key(_co)ver*_li+st_,gui-de"), false)
            }
        }
    }
}
