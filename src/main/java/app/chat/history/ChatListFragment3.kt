/*
 * Shows the chat session list and turns each row action into navigation, read marking or session
 * removal through SessionViewModel. initView finds the views, then initData builds the adapter
 * over the shared sessions list and starts collecting team updates. onInitListeners passes
 * ReceiptObserverToggle with true to CallManager.runWhenNimReady, and onDestroyView passes it with
 * false. Event-bus subscribers react to profile, clear, read-all, bell, chat-status and menu
 * events, and most of them return early unless the event's screen type matches the view model's.
 * User info reloading through viewModel.store is gated by isUserInfoEnabled and runs again on
 * visibility, status and menu events.
 */
package app.chat.history

import app.ui.adapter.ContactListAdapter
import app.ui.adapter.ListItemAction
import app.analytics2.EventRecord
import android.content.Intent
import android.view.View
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.host.HostActivity
import app.im.filter.BaseFragment
import app.chat.events.ChatOpenEvent
import app.chat.events.NavigationEvent
import app.events3.ChatMenuShowEvent
import app.events3.ChatScreenEvent
import app.events3.ChatScreenHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.BellSummonEvent
import com.alnera.video.vibe.internal.dialog.type
import com.alnera.video.vibe.internal.fragment.message.ChatListLinearLayoutManager
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import app.audio2.ErrorReporter
import app.audio2.Logger
import app.audio2.PageId
import app.audio2.ResourceUtils
import chat.model.ContactItem
import chat.model.ContactTarget
import app.eventbus.EventBus
import app.eventbus.EventSubscriber
import app.log3.FlagDefaults
import app.group.model.SessionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lobby.MainTabsComponent
import app.chat3.MessageUtils
import app.call12.CallManager
import org.greenrobot.eventbus.ThreadMode
import app.call3.PageTracker
import app.call2.ProfileEvent
import app.call2.ServiceHolder
import app.recent.RecentContactManager
import app.home.SessionViewModel
import app.text.removeMarkers
import org.greenrobot.eventbus.Subscribe
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import team.cache.TeamCache
import unread.UnreadObservers

@EventSubscriber
class ChatListFragment3 : BaseFragment(), View.OnClickListener {

    var rootView2: View? = null
    var recyclerView: RecyclerView? = null
    var emptyStub: ViewStub? = null
    private var storyLayout: ConstraintLayout? = null
    /**
     * The same list instance is given to the adapter, and onClearRecent hands the view model a
     * copy of it.
     */
    val sessions = ArrayList<ContactItem>()
    lateinit var adapter: ContactListAdapter
    /**
     * onVisible reads this and clears it, so a set flag causes exactly one full rebind on the next
     * visible pass.
     */
    var pendingRefresh = false

    /**
     * Keeps a reference to this fragment and reads its lateinit adapter, so receipts can only be
     * handled after initData has run.
     */
    val receiptObserver = ReceiptObserver(this)

    val viewModel: SessionViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.rv2
    override fun getDefaultPageId(): Int = 1

    override fun initView() {
        storyLayout = rootView?.findViewById(R.id.n1v)
        recyclerView = rootView?.findViewById(R.id.ots)
        emptyStub = rootView?.findViewById(R.id.n7z)
    }

    override fun initData() {
        adapter = ContactListAdapter(
            list = sessions,
            viewCallback = { pos ->
                if (isUserInfoEnabled()) viewModel.store.emitCount(pos)
            }
        ) { action ->
            val data = action.getInfo()
            // Online rows reject every action except RemoveAction: for example, a tap on an online
            // row's header shows a toast and returns, while swipe-delete still goes through.
            if (data.isOnline && action !is ListItemAction.RemoveAction) {
                ErrorReporter.showLongToast(getString(R.string.iua))
                return@ContactListAdapter
            }
            val target = data.target
            val targetId = data.uid
            when (action) {
                // Navigate to chat
                is ListItemAction.ContentAction -> {
                    // The header branch passes 1 instead of 2 as the second argument.
                    MessageUtils.queryMessageByUuid(data, 2)
                    if (target is ContactTarget.TeamContact) {
                        // A team id that doesn't parse as a Long falls back to 0L before the
                        // dismissed and joined checks in TeamCache.
                        val longId = targetId.toLongOrNull() ?: 0L
                        // Dismissal is checked before membership, so a dismissed team shows the
                        // dismissal toast even if it is also not joined. The group chat only opens
                        // when neither check fails.
                        if (TeamCache.isDismissed(longId)) {
                            ErrorReporter.showShortToast(ResourceUtils.getString3(R.string.v20))
                        } else if (!TeamCache.isJoined(longId)) {
                            ErrorReporter.showShortToast(ResourceUtils.getString3(R.string.v2x))
                        } else {
                            EventBus.post(ChatOpenEvent.StartGroupChatEvent(viewModel.screenType, targetId))
                        }
                    } else {
                        EventBus.post(ChatOpenEvent.StartChatEvent(viewModel.screenType, targetId))
                    }
                }

                // View profile
                is ListItemAction.HeaderAction -> {
                    // Profile opening is limited to normal contacts, and other row kinds ignore
                    // header taps.
                    if (data.isNormalContact) {
                        MessageUtils.queryMessageByUuid(data, 1)
                        EventBus.post(NavigationEvent.ShowUserInfoMessageEvent(data.uid, viewModel.screenType, data.uid))
                    }
                }

                // Mark as read
                is ListItemAction.ReadAction -> {
                    // The swipe menu is closed before the view model call, so the row doesn't stay
                    // open while its data changes.
                    adapter.closeSwipeMenu()
                    viewModel.markRead(data)
                }

                // Delete chat
                is ListItemAction.RemoveAction -> {
                    adapter.closeSwipeMenu()
                    // The session type comes from the target kind: a TeamContact removes a Team
                    // session, and anything else removes a P2P session.
                    val type = if (target is ContactTarget.TeamContact) SessionTypeEnum.Team else SessionTypeEnum.P2P
                    viewModel.removeSession(targetId, SessionViewModel.SessionAction.Swipe, type)
                }
            }
        }

        // Setup RecyclerView
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = ChatListLinearLayoutManager(requireContext())
        // With the animator removed, the notifyItemChanged and notifyDataSetChanged calls below
        // rebind rows without change animations.
        recyclerView?.itemAnimator = null

        // Delete the team sessions for updates that are neither dismissals nor pending
        val teamFlow = TeamCache.teamUpdatesFlow
        // Runs in the fragment's lifecycle scope rather than the view's, so collection continues
        // until the fragment itself is destroyed.
        lifecycle.coroutineScope.launch {
            teamFlow.collect {
                // Each emission is a batch, and every team that passes the filter triggers its own
                // removeSession call and log line.
                it.filter { it.status != SessionStatus.DISMISS && !it.pending }.forEach { team ->
                    viewModel.removeSession(team.groupId.toString(), SessionViewModel.SessionAction.Swipe, SessionTypeEnum.Team)
                    Logger.info("Cha(tLi)stF*rag+men,t".removeMarkers(), "tea(m r)emo*ve +cau,se -lea.ve".removeMarkers())
                }
            }
        }
    }

    override fun onFirstVisible() {
        // Only the story area gets this listener in the code shown, which routes its taps to
        // onClick.
        storyLayout?.setOnClickListener(this)
    }
    override fun isDialogFragment(): Boolean = true

    override fun onInitListeners() {
        // If no view lifecycle exists yet, the value is null and the avatar work is skipped. When
        // it does run, the work is tied to the view's lifecycle on the immediate main dispatcher.
        viewLifecycleOwnerLiveData.value?.lifecycle?.let { lifecycle ->
            lifecycle.coroutineScope.launch(Dispatchers.Main.immediate) {
                notifyAnchorChangeAvatar(lifecycle, this@ChatListFragment3)
            }
        }

        // Paired with the false toggle in onDestroyView.
        CallManager.runWhenNimReady(ReceiptObserverToggle(this, true))
    }

    /**
     * True on any non-default screen type. On the default type, it is true only while the main tab
     * index equals the tab index of the Message page.
     */
    fun isUserInfoEnabled() = viewModel.screenType != ChatScreenType.Default || MainTabsComponent.currentIndex == MainTabsComponent.StoreAccess.tabIndexOf(PageId.Message)

    override fun onVisible() {
        super.onVisible()
        if (this.pendingRefresh) {
            this.pendingRefresh = false
            // A full rebind is used because the flag doesn't record which rows changed.
            this.adapter.notifyDataSetChanged()
        }

        // Runs on every visible pass, not only after a pending refresh.
        refreshUserInfo()
        TabNavigator.showListTabs(PageKey.IM_LIST.key, TabKey.IM_TAB.key, ListKey.IM_LIST.key, "".removeMarkers())
    }

    // Resets the store and restores it up to the last visible item
    fun refreshUserInfo() {
        val isEnabled = isUserInfoEnabled()
        Logger.info("Cha(tLi)stF*rag+men,t".removeMarkers(), "upd(ate)Use*rIn+fo,, en-abl.e: ".removeMarkers() + isEnabled)
        // When user info is disabled, the call only logs, and the store is neither marked dirty
        // nor given a count.
        if (isEnabled) {
            viewModel.store.markContactsDirty()
            // Stays null when the layout manager isn't a LinearLayoutManager, and then no count is
            // emitted.
            val last = (recyclerView?.layoutManager as? LinearLayoutManager)?.let {
                it.findLastVisibleItemPosition()
            }
            if (last != null) viewModel.store.emitCount(last)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        when (event.code) {
            // Only these two codes are handled, and only when the payload is a String, which is
            // used as the P2P session id.
            12290, 12291 -> {
                (event.payload as? String)?.let {
                    val action = when (event.code) {
                        // 12290 removes the session with Report, and 12291 removes it with Block.
                        12290 -> SessionViewModel.SessionAction.Report
                        12291 -> SessionViewModel.SessionAction.Block
                        else -> SessionViewModel.SessionAction.Block
                    }
                    viewModel.removeSession(it, action, SessionTypeEnum.P2P)
                    Logger.info("dq-(blo)ck".removeMarkers(), "cha(t l)ist* re+mov,e ".removeMarkers() + it)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearRecent(event: ChatScreenEvent) {
        // Events for another screen type are ignored, so only the list whose view model has that
        // type clears itself.
        if (event.screenType != viewModel.screenType) return

        FlagDefaults.dispatchWithDefaults(EventRecord("cha(t_l)ist*_me+nu_,cle-ar_.cli/ck".removeMarkers()), false, 3)
        // A snapshot is passed, so later changes to sessions don't affect the list the view model
        // is working on.
        viewModel.clearRecent(sessions.toList())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllRead(event: ChatScreenHolder) {
        if (event.screenType != viewModel.screenType) return
        FlagDefaults.dispatchWithDefaults(EventRecord("cha(t_l)ist*_me+nu_,rea-d_c.lic/k".removeMarkers()), false, 3)
        // Each registered unread observer receives -1 before the message service clears all unread
        // counts. If getMsgService returns null, the clear is skipped but the observers have
        // already been notified.
        for (observer in UnreadObservers.observers) {
            observer.onEvent(-1)
        }
        RecentContactManager.getMsgService()?.clearAllUnreadCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun summonBellEvent(event: BellSummonEvent) {
        // Bell refreshes are applied only while this fragment is visible to the user.
        if (event.type == "type_bell_fresh" && this.isVisibleToUser) {
            this.adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatListEvent(event: ChatOpenEvent) {
        if (event.screenType != viewModel.screenType) return
        // Only UpdateUserStatusEvent is acted on, and every other ChatOpenEvent of the matching
        // type is ignored.
        when (event) {
            is ChatOpenEvent.UpdateUserStatusEvent -> {
                refreshUserInfo()
            }
            else -> {}
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // n1v is the story layout found in initView.
            R.id.n1v -> {
                PageTracker.updatePages("cal(lhi)sto*ry".removeMarkers(), null, 2)
                startActivity(Intent(activity, HostActivity::class.java))
            }
            R.id.n4u -> {
                EventBus.post(ServiceHolder(PageId.ImageWallMain))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuShowEvent(event: ChatMenuShowEvent?) {
        // Events may be null. User info is refreshed only when the menu for list index
        // DEFAULT_VALUE (0) becomes visible.
        if (event != null && event.listIndex == DEFAULT_VALUE && event.visible) {
            refreshUserInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passes false to match the true toggle sent from onInitListeners.
        CallManager.runWhenNimReady(ReceiptObserverToggle(this, false))
    }

    companion object { const val DEFAULT_VALUE = 0 }
}
