/*
 * Runs a group chat settings screen driven by SessionViewModel2. onPreCreate subscribes to the
 * view model's group state, member list and one-off events with lifecycle-bound collectors, and
 * registers notification routes for member kicks and team leaves. initViews starts the group sync
 * job, onPostInit binds the views and the member grid, and onViewReady attaches the click handlers
 * and the search watcher. The collectors write to the lateinit view fields, so they depend on
 * onPostInit having assigned them before the first emission. members, searchKeyword and showAll
 * are shared state that refreshMemberList reads to rebuild the visible grid.
 */
package com.alnera.video.vibe.internal.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.matchesName
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.audio2.ViewTypeChecker
import app.dialog5.CommonDialogUtils as ActionDialogService
import app.group.model.GroupMemberInfo
import app.group.model.GroupRole
import app.group.model.SessionStatus
import app.home.groupSyncTask
import app.home.SessionViewModel2
import app.notify3.NotificationHub
import app.notify3.NotificationRoute
import app.recent.RecentContactManager
import app.share.ShareUtils
import app.text.removeMarkers
import app.ui.adapter.UserItemBinder
import app.ui.util.ViewUtils
import app.ui6.BaseActivity
import app.user.UserManager
import app.vipcard.ClearChatDialogHandler
import app.vipcard.GroupChatSettingCloseHandler
import app.vipcard.GroupChatSettingTextWatcher
import app.vipcard.GroupNameEditHandler
import app.vipcard.LoadGroupMemberAction
import app.vipcard.OnMemberClickAction
import app.vipcard.ShowExitDialogAction
import app.vipcard.ToggleMuteAction
import app.view.setVisible
import com.alnera.video.vibe.R
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GroupChatSettingActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes of this
     * activity; the sync check in initViews relies on that to avoid starting a second job.
     */
    val viewModel: SessionViewModel2 by viewModels()
    /**
     * Built on first access, which is the first Showing or Dismissing event, so a screen that
     * never emits those never creates it.
     */
    val loadingDialog by lazy { ActionDialogService.showLoadingDialog(this) }

    lateinit var backIcon: ImageView
    lateinit var switchIcon: ImageView
    lateinit var expandToggle: ImageView
    lateinit var searchInput: EditText
    lateinit var memberGrid: RecyclerView
    lateinit var groupNameView: TextView
    lateinit var showAllText: TextView
    lateinit var inviteLabel: TextView
    lateinit var exitLabel: TextView
    lateinit var ownerActions: TextView
    lateinit var transferButton: TextView
    lateinit var dissolveButton: TextView
    lateinit var scrollView: NestedScrollView
    lateinit var inviteButton: View
    lateinit var bottomPanel: View

    lateinit var memberAdapter: UserItemBinder
    /**
     * Latest full member list from membersFlow; refreshMemberList filters and truncates a view of
     * it without changing the list itself.
     */
    var members: List<GroupMemberInfo> = emptyList()
    var searchKeyword = removeMarkers("")
    /**
     * Whether the grid shows every filtered member or only the first 20; reset to collapsed on
     * each new member list.
     */
    var showAll = false

    override fun isTabletLayout() = true

    override fun getLayoutRes() = R.layout.guj

    override fun onPreCreate() {
        // A null state or missing fields falls through to the non-owner branch, a default name and
        // the unmuted icon.
        viewModel.groupState.onEach {
            // A dismissed group closes the screen and skips the UI updates below for a finishing
            // activity.
            if (it?.groupInfo?.status == SessionStatus.DISMISS) {
                finish()
                return@onEach
            }
            // Owners get ownerActions and switchIcon shown and the transfer and dissolve buttons
            // hidden; every other role gets the reverse.
            if (it?.userInfo?.role == GroupRole.GROUP_ROLE_OWNER) {
                ViewUtils.show(ownerActions)
                ViewUtils.show(switchIcon)
                ViewUtils.hide(dissolveButton)
                ViewUtils.hide(transferButton)
            } else {
                ViewUtils.hide(ownerActions)
                ViewUtils.hide(switchIcon)
                ViewUtils.show(dissolveButton)
                ViewUtils.show(transferButton)
            }

            groupNameView.text = it?.groupInfo?.name ?: removeMarkers("")

            // isMute chooses between the two switch icons; missing group info counts as not muted.
            val enabled = it?.groupInfo?.isMute ?: false
            if (enabled) {
                switchIcon.setImageResource(R.mipmap.i_t)
            } else {
                switchIcon.setImageResource(R.mipmap.i_s)
            }
        }.launchIn(lifecycle.coroutineScope)

        viewModel.membersFlow.onEach {
            members = it
            // Each new list collapses the grid back to its first 20 entries before redrawing.
            showAll = false
            refreshMemberList(this)
        }.launchIn(lifecycle.coroutineScope)

        viewModel.eventFlow.onEach {
            when (it) {
                // These two events show or hide the shared loading dialog.
                SessionViewModel2.RoomEvent.Dismissing -> loadingDialog.dismiss()
                SessionViewModel2.RoomEvent.Showing -> loadingDialog.show()
                SessionViewModel2.RoomEvent.NameChanged -> {
                    ToastUtils.showShortToast(R.string.imp)
                }
                is SessionViewModel2.RoomEvent.MuteChanged -> {
                    if (it.muted) {
                        switchIcon.setImageResource(R.mipmap.i_t)
                    } else {
                        switchIcon.setImageResource(R.mipmap.i_s)
                    }

                    if (it.muted) {
                        ToastUtils.showShortToast(R.string.ffc)
                    } else {
                        ToastUtils.showShortToast(R.string.v7o)
                    }
                }
                is SessionViewModel2.RoomEvent.GroupLeft -> {
                    ToastUtils.showShortToast(R.string.f3r)
                    RecentContactManager.deleteSession(SessionTypeEnum.Team, it.groupId.toString())
                    finish()
                }

                else -> { }
            }
        }.launchIn(lifecycle.coroutineScope)

        // Registers routes for kick and leave notifications, each pairing the view model's account
        // name, the attachment class to expect and a handler holding this activity.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            NotificationHub.registerAll {
                handlers.put(NotificationType.KickMember, NotificationRoute(viewModel.accountName, MemberChangeAttachment::class.java, MemberChangeHandler(this@GroupChatSettingActivity, null)))
                handlers.put(NotificationType.LeaveTeam, NotificationRoute(viewModel.accountName, LeaveTeamAttachment::class.java, LeaveTeamHandler(this@GroupChatSettingActivity, null)))
            }
        }
    }

    override fun initViews() {
        // Start syncing unless a sync job is still running
        val syncJob = viewModel.session
        if (syncJob == null || !syncJob.isActive) {
            viewModel.session = viewModel.viewModelScope.launch(block = groupSyncTask(viewModel))
        }
    }

    override fun onPostInit() {
        backIcon = findViewById(R.id.nm5)
        searchInput = findViewById(R.id.nob)
        memberGrid = findViewById(R.id.on1)
        inviteLabel = findViewById(R.id.g6k)
        groupNameView = findViewById(R.id.g6l)
        exitLabel = findViewById(R.id.g_x)
        transferButton = findViewById(R.id.glc)
        dissolveButton = findViewById(R.id.gg_)
        ownerActions = findViewById(R.id.ght)
        switchIcon = findViewById(R.id.nz5)
        inviteButton = findViewById(R.id.gw1)
        showAllText = findViewById(R.id.gh7)
        expandToggle = findViewById(R.id.nzg)
        scrollView = findViewById(R.id.obk)
        bottomPanel = findViewById(R.id.gw2)

        // Click handling proceeds only once the group id is known, and a tap on the current user's
        // own entry does nothing.
        memberAdapter = UserItemBinder {
            viewModel.groupState.value?.groupInfo?.groupId?.let { groupId ->
                val targetAccount = it.uid.toString()
                // Passed to the share dialog so it receives whether the viewer owns the group.
                val isOwner = viewModel.groupState.value?.userInfo?.role == GroupRole.GROUP_ROLE_OWNER
                if (!UserManager.instance.matchesName(targetAccount)) {
                    ShareUtils.showShareDialog(
                        this, lifecycle.coroutineScope,
                        groupId.toString(), targetAccount, isOwner,
                        removeMarkers("gro(up_)lis*t"),
                        GroupChatSettingOpener(this, targetAccount),
                        GroupMemberMuteUpdater(this, it.uid),
                    )
                }
            }
        }
        // With no item animator, setItems redraws happen without change animations.
        memberGrid.itemAnimator = null
        // Five members per grid row.
        memberGrid.layoutManager = GridLayoutManager(this, 5)
        memberGrid.adapter = memberAdapter

        // ViewTypeChecker.isDebug() picks between two background colors, applied alike to the
        // scroll area and the bottom panel.
        if (ViewTypeChecker.isDebug()) {
            scrollView.setBackgroundColor(ResourceUtils.getColor(R.color.cua))
            bottomPanel.setBackgroundColor(ResourceUtils.getColor(R.color.cua))
        } else {
            scrollView.setBackgroundColor(ResourceUtils.getColor(R.color.a9a))
            bottomPanel.setBackgroundColor(ResourceUtils.getColor(R.color.a9a))
        }
    }

    override fun onViewReady() {
        ClickListeners.setClickListener(backIcon, GroupChatSettingCloseHandler(this))
        ClickListeners.setClickListener(inviteLabel, GroupNameEditHandler(this))
        ClickListeners.setClickListener(exitLabel, ClearChatDialogHandler(this))
        ClickListeners.setClickListener(transferButton, LoadGroupMemberAction(this))
        ClickListeners.setClickListener(ownerActions, OnMemberClickAction(this))
        ClickListeners.setClickListener(dissolveButton, ShowExitDialogAction(this))
        ClickListeners.setClickListener(inviteButton, ToggleMuteAction(this))
        searchInput.addTextChangedListener(GroupChatSettingTextWatcher(this))
    }

    companion object {
        @JvmStatic
        fun refreshMemberList(activity: GroupChatSettingActivity) {
            // A blank keyword keeps everyone; otherwise a member matches when its uid string
            // equals the keyword exactly or its nickname contains it ignoring case, and members
            // without userInfo are dropped.
            val filtered = if (activity.searchKeyword.isBlank()) {
                activity.members
            } else {
                activity.members.filter {
                    val user = it.userInfo
                    user != null && (user.uid.toString() == activity.searchKeyword ||
                            user.nickname.contains(activity.searchKeyword, true))
                }
            }
            // The collapsed list shows at most 20 members
            val hasMore = filtered.size > 20
            if (!hasMore) {
                activity.showAll = false
            }
            setVisible(activity.showAllText, hasMore)
            setVisible(activity.expandToggle, hasMore)
            activity.showAllText.text = activity.getString(R.string.f7v)
            // The toggle's selected state mirrors showAll, so its look matches whether the list is
            // expanded.
            activity.expandToggle.isSelected = activity.showAll
            activity.memberAdapter.setItems(if (activity.showAll) filtered else filtered.take(20))
        }
    }
}
