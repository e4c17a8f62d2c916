/*
 * Shows one contact list, picked by a string argument, in a RecyclerView fed through
 * ContactListAdapter. Taps and swipes go either to the shared SessionViewModel or out as EventBus
 * posts. initView finds the views, initData builds and attaches the adapter over items, and
 * onInitListeners starts a coroutine that fills items. isMessageTabVisible decides when the
 * current controller may re-emit. Each EventBus handler first drops events for another screenType,
 * then refreshes, clears or re-emits.
 */
package app.chat.history

import android.view.View
import android.view.ViewStub
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.Logger
import app.audio2.PageId
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.chat.events.ChatOpenEvent
import app.chat.events.NavigationEvent
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.chat3.ContactListController
import app.chat3.MessageUtils
import app.eventbus.EventBus
import app.events3.ChatMenuShowEvent
import app.events3.ChatScreenEvent
import app.events3.ChatScreenHolder
import app.home.SessionViewModel
import app.im.filter.BaseFragment
import app.lobby.MainTabsComponent
import app.eventbus.Subscribe
import app.text.StringDecoder
import app.ui.adapter.ContactListAdapter
import app.ui.adapter.ListItemAction
import app.ui4.AnchorConfigHelper
import team.cache.TeamCache
import chat.model.ContactItem as ContactInfo
import chat.model.ContactTarget
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.fragment.message.ChatListLinearLayoutManager
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@Subscribe
class ChatListFragment2 : BaseFragment() {
    /**
     * All three producers use the same owner (parent fragment, else activity), so the store,
     * extras and factory agree. Sibling list fragments under that owner therefore share one
     * SessionViewModel and its controllers; the default viewModels() owner would give each
     * fragment its own.
     */
    private val viewModel: SessionViewModel by viewModels(
        ownerProducer = {
            parentFragment ?: requireActivity()
        },
        extrasProducer = {
            (parentFragment ?: requireActivity()).defaultViewModelCreationExtras
        },
        factoryProducer = {
            (parentFragment ?: requireActivity()).defaultViewModelProviderFactory
        },
    )

    @JvmField
    var contentView: View? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: ContactListAdapter? = null
    @JvmField
    var actionButton: Button? = null
    @JvmField
    var emptyViewStub: ViewStub? = null
    /**
     * The adapter is built over this exact list instance, so contents must change in place.
     * onClearRecent hands over a copy of it made with toList.
     */
    @JvmField
    val items: ArrayList<ContactInfo> = ArrayList<ContactInfo>()

    override fun getLayoutId(): Int = R.layout.rv9

    override fun getDefaultPageId(): Int = 1

    override fun isDialogFragment(): Boolean = true

    override fun initView() {
        // initData uses recyclerView; if this lookup finds nothing, the adapter is still built but
        // never attached.
        recyclerView = rootView?.findViewById(R.id.ots)
        emptyViewStub = rootView?.findViewById(R.id.n7z)
    }

    /**
     * Falls back to the same decoded key as the team branch of currentListViewModel when the
     * argument is missing. The returned string is also compared against the unread count string in
     * onAllRead and onClearRecent.
     */
    fun getChatType(): String {
        return arguments?.getString(StringDecoder.AppHelper.removeMarkers("typ(e_l)ist")) ?: StringDecoder.AppHelper.removeMarkers("2")
    }

    /**
     * Re-evaluated on every access, so each caller reads the argument again and gets the
     * controller's current value at that moment. Unknown keys fall through to defaultController,
     * the same result as the last explicit branch.
     */
    val currentListViewModel: ContactListController
        get() = when (getChatType()) {
            StringDecoder.AppHelper.removeMarkers("0") -> viewModel.recentController.value
            StringDecoder.AppHelper.removeMarkers("1") -> viewModel.friendController.value
            StringDecoder.AppHelper.removeMarkers("2") -> viewModel.teamController.value
            StringDecoder.AppHelper.removeMarkers("3") -> viewModel.robotController.value
            StringDecoder.AppHelper.removeMarkers("4") -> viewModel.defaultController
            else -> viewModel.defaultController
        }

    /**
     * Does nothing while the tab is hidden. When visible, it marks contacts dirty before asking
     * the controller to emit up to the last visible row.
     */
    private fun updateVisibleItems() {
        val canUpdate = isMessageTabVisible
        Logger.v(StringDecoder.AppHelper.removeMarkers("upd(ate)Use*rIn+fo,, en-abl.e: ") + canUpdate, StringDecoder.AppHelper.removeMarkers("Cha(tLi)stA*nch+orI,tem-Fra.gme/nt"))
        if (!canUpdate) {
            return
        }
        // 标记当前数据需要刷新
        currentListViewModel.markContactsDirty()
        // If recyclerView is null or its layout manager is not a LinearLayoutManager, the contacts
        // stay dirty and no count is emitted. For an empty list the position is
        // RecyclerView.NO_POSITION (-1), which is passed on unchanged.
        val position = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        currentListViewModel.emitCount(position)
    }

    override fun initData() {
        adapter = ContactListAdapter(
            list = items,
            viewCallback = { currentScrollPosition ->
                if (isMessageTabVisible) {
                    // Scroll-driven emits follow the same visibility gate as updateVisibleItems,
                    // but without marking data dirty.
                    currentListViewModel.emitCount(currentScrollPosition)
                }
            },
            miscAction = { action ->
                val contact = action.getInfo()
                val contactOnline = contact.isOnline
                val target = contact.target
                val accountId = contact.uid
                when {
                    // This branch is checked first, so for an online contact every action except
                    // RemoveAction only shows a toast. Online rows can be swiped away but not
                    // opened, read or inspected.
                    contactOnline && action !is ListItemAction.RemoveAction -> {
                        ToastUtils.showLongToast(getString(R.string.iua))
                    }
                    // 点击打开一个聊天窗口
                    action is ListItemAction.ContentAction -> {
                        // Runs before the team checks, so it still happens when a toast blocks
                        // opening the chat.
                        MessageUtils.queryMessageByUuid(contact, 2)
                        if (target is ContactTarget.TeamContact) {
                            // A non-numeric uid becomes team id 0, which is then checked against
                            // TeamCache like any other id.
                            val teamId = accountId.toLongOrNull() ?: 0L
                            // The dismissed check comes before the joined check, so a dismissed
                            // team shows the v20 message even if the user never joined it.
                            if (TeamCache.isDismissed(teamId)) {
                                ToastUtils.showShortToast(ResourceUtils.getString3(R.string.v20))
                            } else if (!TeamCache.isJoined(teamId)) {
                                ToastUtils.showShortToast(ResourceUtils.getString3(R.string.v2x))
                            } else {
                                EventBus.post(
                                    ChatOpenEvent.StartGroupChatEvent(
                                        viewModel.screenType,
                                        accountId,
                                    ),
                                )
                            }
                        } else {
                            EventBus.post(
                                ChatOpenEvent.StartChatEvent(
                                    viewModel.screenType,
                                    accountId,
                                ),
                            )
                        }
                    }
                    // (点击)查看头像
                    action is ListItemAction.HeaderAction -> {
                        // Taps on the header of a contact that is not normal are ignored without
                        // feedback. The uid is passed in both id positions of the event.
                        if (contact.isNormalContact) {
                            MessageUtils.queryMessageByUuid(contact, 1)
                            EventBus.post(
                                NavigationEvent.ShowUserInfoMessageEvent(
                                    contact.uid,
                                    viewModel.screenType,
                                    contact.uid,
                                ),
                            )
                        }
                    }
                    // (滑动)标记已读
                    action is ListItemAction.ReadAction -> {
                        // The swipe menu is closed before the read request so the row does not
                        // stay open after the action.
                        adapter!!.closeSwipeMenu()
                        viewModel.markRead(contact)
                    }
                    // (滑动)删除对话
                    action is ListItemAction.RemoveAction -> {
                        adapter!!.closeSwipeMenu()
                        // Only TeamContact targets map to Team; every other target kind is removed
                        // as P2P.
                        val type = if (target is ContactTarget.TeamContact) SessionTypeEnum.Team else SessionTypeEnum.P2P
                        viewModel.removeSession(accountId, SessionViewModel.SessionAction.Swipe, type)
                    }
                }
            },
        )

        recyclerView?.let {
            it.adapter = adapter
            it.layoutManager = ChatListLinearLayoutManager(requireContext())
            // Removing the item animator lets wholesale list replacements redraw without change
            // animations.
            it.itemAnimator = null
        }
    }

    override fun onInitListeners() {
        // If the view lifecycle owner is not yet available, nothing is launched and the list is
        // never filled. The coroutine is tied to the view lifecycle and cancelled when the view is
        // destroyed. Main.immediate runs it at once when already on the main thread.
        this.viewLifecycleOwnerLiveData.value?.lifecycle?.let { lifecycle ->
            // 页面可见期间同步当前列表的会话数据
            // FragmentListCollector is this launch's body: while RESUMED it collects the contacts
            // latest-first, switches between the empty view and the recycler, and replaces items.
            lifecycle.coroutineScope.launch(Dispatchers.Main.immediate, block = FragmentListCollector(lifecycle, this@ChatListFragment2, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    // 非默认聊天页时始终为 true；默认页下需当前处于消息 tab 且页面可见
    private val isMessageTabVisible: Boolean get() {
        // && binds tighter than ||. Example: on the Default screen with the current tab index not
        // equal to the Message index, the result is false whatever isVisibleToUser says.
        return viewModel.screenType != ChatScreenType.Default ||
            MainTabsComponent.currentIndex == MainTabsComponent.StoreAccess.tabIndexOf(PageId.Message) && this.isVisibleToUser
    }

    /**
     * Refreshes visible rows first, then reports the tab path with this fragment's chat type key.
     */
    override fun onVisible() {
        super.onVisible()
        updateVisibleItems()
        TabNavigator.showListTabs(PageKey.IM_LIST.key, TabKey.ANCHOR_IM_TAB.key, ListKey.IM_LIST.key,  getChatType())
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllRead(event: ChatScreenHolder) {
        // Every list fragment receives the event, so those on other screens return here.
        if (event.screenType != this@ChatListFragment2.viewModel.screenType) {
            return
        }
        val count = this@ChatListFragment2.viewModel.unreadCount.value.toInt().toString()
        // In merged mode the refresh happens only when the count string is "0" or "1". Otherwise
        // it must equal this fragment's chat type key: with key "2", an unread count of 2
        // refreshes and 3 does not.
        if (AnchorConfigHelper.isImListMerge()) {
            if (count == "0" || count == "1") {
                viewModel.refreshContacts(currentListViewModel.contacts.value)
            }
        } else {
            if (this@ChatListFragment2.getChatType() == count) {
                viewModel.refreshContacts(this@ChatListFragment2.currentListViewModel.contacts.value)
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatListEvent(event: ChatOpenEvent) {
        if (event.screenType != viewModel.screenType) {
            return
        }
        // Only user-status updates are handled here. Start-chat events, including those this
        // fragment posts, fall through to else.
        when (event) {
            is ChatOpenEvent.UpdateUserStatusEvent -> {
                if (isVisibleToUser) {
                    // A second check beyond updateVisibleItems' own gate: on non-default screens
                    // isMessageTabVisible is always true, so this is what stops hidden fragments
                    // there from re-emitting.
                    updateVisibleItems()
                }
            }
            else -> Unit
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearRecent(event: ChatScreenEvent) {
        if (event.screenType != viewModel.screenType){
            return
        }
        val count = this@ChatListFragment2.viewModel.unreadCount.value.toInt().toString()
        // Same count-versus-key rule as onAllRead, except merged mode accepts only "0".
        if (AnchorConfigHelper.isImListMerge()) {
            if (count == "0") {
                // A snapshot copy is passed so later in-place replacement of items does not change
                // what clearRecent received.
                viewModel.clearRecent(items.toList())
            }
        } else {
            if (this@ChatListFragment2.getChatType() == count) {
                viewModel.clearRecent(items.toList())
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMenuShowEvent(event: ChatMenuShowEvent?) {
        // A null event makes the safe call yield null, which is not 0, so nothing happens. Only
        // listIndex 0 with visible set triggers a re-emit.
        if (event?.listIndex == 0 && event.visible) {
            updateVisibleItems()
        }
    }
}
