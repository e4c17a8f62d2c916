/*
 * Fills two horizontal rank lists, the left with own-side data and the right with the PK target's,
 * and opens the PK rank dialog through a static helper. initViews must run first: it resolves the
 * views, builds both adapters and attaches them, and every later refresh only replaces adapter
 * data. Refreshes come from a deferred load after setup, room readiness, an ok match result, a
 * rank-change notification carrying both sides, and a room-info update for a different PK room.
 * showPkRankDialog passes its arguments through static fields on PkTabFragment before attaching
 * that fragment.
 */
package app.pk.anchor

import app.analytics2.EventRecord
import app.audio2.AppLogger
import app.audio2.OnDestroyObserver
import app.eventbus.Subscribe
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.message.NotificationCmdEvent
import app.live.model.SwitchRoomInfo
import app.live.pk.ClearPkTabAction
import app.live.pk.PkTabFragment
import app.log3.FlagDefaults
import app.pk.message.GiftRankCmd
import app.pk.message.MatchResultCmd
import app.pk.rank.PkGiftRankAdapter
import app.text.AppHelper
import app.viewmodel.PkCountdownViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.PKRoomGiftRankInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe as OnEvent
import lifecycleutils.LifecycleOwners
import ui.pager.DividerDecoration
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.ThreadMode

@Subscribe
class PkGiftRankPanel constructor(
    rootView: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(rootView, lifecycleOwner) {

    /**
     * ViewModelProvider(host) gives one instance per host, so this is shared with other components
     * on the same host; its lastText decides whether room-info updates are applied.
     */
    lateinit var rankViewModel: PkCountdownViewModel

    lateinit var leftRankList: RecyclerView
    lateinit var rightRankList: RecyclerView
    lateinit var rankHelpButton: View
    lateinit var rankCloseButton: View

    lateinit var leftRankAdapter: PkGiftRankAdapter
    lateinit var rightRankAdapter: PkGiftRankAdapter

    var pkState = 0

    override fun initViews(rootView: View) {
        rankViewModel = ViewModelProvider(host!!).get(PkCountdownViewModel::class.java)
        leftRankList = rootView.findViewById(R.id.ofi)
        rightRankList = rootView.findViewById(R.id.oa0)
        rankHelpButton = rootView.findViewById(R.id.osz)
        rankCloseButton = rootView.findViewById(R.id.osu)

        leftRankAdapter = PkGiftRankAdapter(false)
        rightRankAdapter = PkGiftRankAdapter(true)

        val leftLayoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        val rightLayoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)

        // One decoration instance is added to both lists, so the same RankDividerInit settings
        // apply to each.
        val rankDividerDecoration = DividerDecoration()
        RankDividerInit(rankDividerDecoration)

        leftRankList.setAdapter(leftRankAdapter)
        leftRankList.setLayoutManager(leftLayoutManager)
        leftRankList.addItemDecoration(rankDividerDecoration)

        rightRankList.setAdapter(rightRankAdapter)
        rightRankList.setLayoutManager(rightLayoutManager)
        rightRankList.addItemDecoration(rankDividerDecoration)

        // Posting defers the first load to the list's message queue, so it runs after initViews
        // has attached both adapters and layout managers.
        leftRankList.post { loadRankData() }

        rankHelpButton.setOnClickListener(ClickDebounceOnListener(rankHelpButton, this))
        rankCloseButton.setOnClickListener(ClickDebounceOffListener(rankCloseButton, this))
    }

    override fun onRoomReady() {
        loadRankData()
    }

    /**
     * Builds both sides locally with the same count of 3 and opposite flags, true for the left
     * list and false for the right, and gives each adapter a mutable copy.
     */
    fun loadRankData() {
        AppLogger.d(AppHelper.decode("Roo(mPK)Gif*tRa+nkC,ont-rol.ler"), AppHelper.decode("ini(tRa)nkD*ata"))
        val left = PKRoomGiftRankInfo.add(3, true)
        val right = PKRoomGiftRankInfo.add(3, false)
        leftRankAdapter.setNewData(left.toMutableList())
        rightRankAdapter.setNewData(right.toMutableList())
    }

    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        val colorCode = event.code
        val any = event.payload
        when (colorCode) {
            // match result
            69636 -> {
                // Hard cast: a payload of any other type throws ClassCastException instead of
                // being skipped.
                val matchResultCmd = any as MatchResultCmd
                if (matchResultCmd.isOk) {
                    loadRankData()
                }
            }

            // gift rank changed
            69639 -> {
                val giftRankCmd = any as GiftRankCmd
                // Left list gets me, right list gets target.
                leftRankAdapter.setNewData(giftRankCmd.me?.toMutableList())
                rightRankAdapter.setNewData(giftRankCmd.target?.toMutableList())
                AppLogger.d(
                    AppHelper.decode("Roo(mPK)Gif*tRa+nkC,ont-rol.ler"),
                    AppHelper.decode("EVE(NT_)PK_*ROO+M_G,IFT-_RA.NK_/CHA0NGE")
                )
            }
        }
    }

    override fun onRoomSwitched(
        switchRoomInfo: SwitchRoomInfo,
    ) {
        if (!switchRoomInfo.isPkLive) {
            PkTabFragment.instance?.dismiss()
        }
    }

    override fun onRoomInfoUpdated(event: LiveRoomInfo) {
        if (event.isPkLive) {
            // Data is applied only when roomId differs from the view model's lastText; an update
            // for the room already recorded there leaves the lists unchanged.
            if (rankViewModel.lastText != event.roomId) {
                AppLogger.d(AppHelper.decode("Roo(mPK)Gif*tRa+nkC,ont-rol.ler"), AppHelper.decode("ent(erR)oom*Upd+ate,Dat-a"))
                leftRankAdapter.setNewData(event.pkInfo?.ownSide?.topRankList?.toMutableList())
                rightRankAdapter.setNewData(event.pkInfo?.pkTargetInfo?.topRankList?.toMutableList())
            }
        }
    }

    override fun onCleanup() {}

    companion object {

        /**
         * Opens or re-shows the PK rank dialog. If the host is missing, finishing or destroyed, it
         * logs the click event and returns without touching PkTabFragment. Otherwise it writes the
         * static tab arguments, ties clearing them to the host lifecycle, shows or adds the
         * fragment, then logs the same event. Example: defaultToGuestTab true with pkState 0 sets
         * defaultToGuestTab true and tabCount 0 before the transaction.
         */
        fun showPkRankDialog(panel: PkGiftRankPanel, defaultToGuestTab: Boolean) {
            val currentRoomInfo = panel.roomViewModel
            val hostUid = currentRoomInfo?.anchorUserId?.value ?: AppHelper.decode("")
            val guestUid = currentRoomInfo.roomId
            val activity = panel.host
            val pkState = panel.pkState

            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                val at = AppHelper.decode("cli(ck")
                val event = EventRecord(AppHelper.decode("pk_(ran)k"))
                event.putParam(AppHelper.decode("typ(e"), at)
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
                return
            }
            PkTabFragment.anchorUid = hostUid
            PkTabFragment.guestUid = guestUid
            PkTabFragment.defaultToGuestTab = defaultToGuestTab
            PkTabFragment.tabCount = pkState

            // Clear the shared dialog state once the owner is destroyed
            val lifecycle = LifecycleOwners.find(activity)?.lifecycle
            if (lifecycle != null) {
                val clearAction = ClearPkTabAction
                // An observer added to an already destroyed lifecycle gets no destroy event, so in
                // that case the clear runs at once.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    clearAction.invoke()
                } else {
                    lifecycle.addObserver(OnDestroyObserver(lifecycle, clearAction))
                }
            }

            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val existFragment = fragmentManager.findFragmentByTag(AppHelper.decode("PKR(oom)Con*tri+but,eRa-nkD.ial/og"))
            // Lookup by the fixed tag keeps one dialog per fragment manager; a new fragment is
            // also stored in PkTabFragment.instance, which onRoomSwitched uses to dismiss it.
            if (existFragment != null) {
                transaction.show(existFragment)
            } else {
                PkTabFragment.instance = PkTabFragment()
                transaction.add(0, PkTabFragment.instance!!, AppHelper.decode("PKR(oom)Con*tri+but,eRa-nkD.ial/og"))
            }
            // Allows the commit even after the activity has saved its state, at the cost of this
            // transaction not being restored from that state.
            transaction.commitAllowingStateLoss()

            val at = AppHelper.decode("cli(ck")
            val event = EventRecord(AppHelper.decode("pk_(ran)k"))
            event.putParam(AppHelper.decode("typ(e"), at)
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
        }
    }
}
