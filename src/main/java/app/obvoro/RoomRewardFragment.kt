/*
 * Shows a non-cancelable reward dialog for a room game, built from a PlayGameAllRewardInfo and a
 * BaseRoomParams read lazily from the fragment arguments. During view setup, the claimable boxes
 * from the daily and weekly info are merged into one item list for a global layout listener. A
 * two-page ViewPager2 is linked to the tabs, and the play, close and help buttons are wired. The
 * companion's claimRewards fetches bonus info and posts it on the event bus with code 4161. An
 * event with code 4109 dismisses the dialog, and onDestroyView detaches the tab mediator and
 * dismisses any held dialogs.
 */
package app.obvoro

import android.app.Dialog
import android.view.Gravity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.lazy.MediaUtils
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus
import kotlinx.coroutines.CoroutineStart as LaunchMode
import app.live.api.LiveApi
import app.logging.ServiceFactory
import app.model3.TaggedValue
import app.ui.util.DialogUtils
import app.text.removeMarkers as decodeString
import org.greenrobot.eventbus.Subscribe
import app.ui6.BaseDialogFragment
import app.ui6.LtrDialog
import app.viewmodel.DefaultObjectResult
import app.viewmodel.ErrorLogger
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.data.PlayGameAllRewardInfo
import com.alnera.video.vibe.live.data.PlayGameRewardContentInfo
import com.alnera.video.vibe.live.data.PlayGameRewardInfo
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class RoomRewardFragment : BaseDialogFragment() {

    companion object {
        /**
         * Log tag for the debug logs here and in PlayClickListener; the error logs in
         * mergeRewardBoxes use their own tag.
         */
        const val MODULE_TAG = "b0B"

        const val INITIAL_TAB_INDEX = 0

        /**
         * Does nothing when the dialog is null, so callers can pass unset fields.
         */
        fun dismissDialog(dialog: Dialog?) {
            dialog?.dismiss()
        }

        /**
         * Adds the contents of the claimable reward boxes of [rInfo] to [rList]; for items already
         * in the list, coin amounts and decoration days are summed up instead.
         */
        fun mergeRewardBoxes(
            rList: ArrayList<PlayGameRewardContentInfo>,
            r: ArrayList<PlayGameRewardContentInfo>,
            rInfo: PlayGameRewardInfo
        ) {
            // Any exception outside the per-item catch stops the whole merge, leaving rList with
            // whatever was merged up to that point.
            try {
                rInfo.rewardBoxList?.forEach {
                    // Only boxes with status exactly 1 and a non-empty content list contribute;
                    // all other boxes are skipped.
                    if (it.rewardContentList?.isNotEmpty() == true && it.status == 1) {
                        // r is refilled with a snapshot of rList before each box, so lookups match
                        // only entries that existed before this box was processed.
                        r.clear()
                        r.addAll(rList)
                        // For the first qualifying box the snapshot is empty, so all of its
                        // contents are appended without any merging.
                        if (r.isNotEmpty()) {
                            for (info in it.rewardContentList!!) {
                                try {
                                    val del = r.find { item ->
                                        item.itemId == info.itemId
                                    }
                                    if (del == null) {
                                        Logger.d(MODULE_TAG, decodeString("add( re)war*d i+nfo,:") + info.itemId)
                                        rList.add(info)
                                    } else {
                                        // Only the first entry with the same item id is updated
                                        for ((index, contentInfo) in rList.withIndex()) {
                                            if (info.itemId == contentInfo.itemId) {
                                                if (info.itemType == "coin") {
                                                    Logger.d(MODULE_TAG, decodeString("net(Con)ten*tIn+fo.,ite-mAm.oun/t =0 ") + info.itemAmount + decodeString(", l(ast)Amo*unt+ = ") + rList[index].itemAmount)
                                                    // Example: if rList holds coin item 7 with amount
                                                    // 100 and the box has coin item 7 with amount 50,
                                                    // the entry becomes 150. The entry is changed in
                                                    // place, so the object taken from the earlier box
                                                    // changes too.
                                                    rList[index].itemAmount += info.itemAmount
                                                    Logger.d(MODULE_TAG, decodeString("add( re)war*d :") + info.itemId + decodeString(", r(esu)ltA*mou+nt:") + rList[index].itemAmount)
                                                } else if (info.itemType == "decoration") {
                                                    Logger.d(MODULE_TAG, decodeString("net(Con)ten*tIn+fo.,eff-ect.ive/Day0 = ") + info.effectiveDay + decodeString(", l(ast)Day* = ") + rList[index].effectiveDay)
                                                    // Example: decoration days 7 plus 3 give 10. A
                                                    // matched item whose type is neither coin nor
                                                    // decoration is left unchanged.
                                                    rList[index].effectiveDay += info.effectiveDay
                                                    Logger.d(MODULE_TAG, decodeString("add( re)war*d :") + info.itemId + decodeString(", r(esu)ltD*ay:") + rList[index].effectiveDay)
                                                }
                                                break
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    Logger.e(decodeString("xhs(-lo)g"), decodeString("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e)
                                    // A failure on one item skips the rest of this box's contents,
                                    // but the next box is still processed.
                                    break
                                }
                            }
                        } else {
                            rList.addAll(it.rewardContentList!!)
                        }
                        Logger.d(MODULE_TAG, decodeString("rew(ard) si*ze:") + rList.size)
                    }
                }
            } catch (e: Exception) {
                Logger.e(decodeString("xhs(-lo)g"), decodeString("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e)
            }
        }

        /**
         * Fetches the bonus info for the fragment's room. A non-null result is posted on the event
         * bus with code 4161, and a null result posts nothing.
         */
        fun claimRewards(b: RoomRewardFragment) {
            val viewModel = b.viewModel
            val roomId = b.roomParams?.liveId ?: decodeString("")
            val request = MediaUtils.createBufferedFlow(ServiceFactory.create(LiveApi::class.java, true, true).getGameBonusInfo(roomId))
            request.errorLiveData.observe(null, ErrorLogger)
            request.collectOn(viewModel.viewModelScope, LaunchMode.DEFAULT)
            request.dataLiveData.observe(b.activity) { val info = this as PlayGameAllRewardInfo?
                if (info != null) {
                    Logger.d(MODULE_TAG, decodeString("rec(eiv)eGa*meR+ewa,rd -suc. ge/tGa0meR1ewa2rdI3nfo"))
                    EventBus.post(TaggedValue(4161, info))
                }
            }
            DialogUtils.resetState(request)
        }
    }

    /**
     * The dialog wraps its content in both directions and is centered.
     */
    override val height: Int get() {
       return ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

    override val width: Int get() {
        return ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

    override val gravity: Int get() {
        return Gravity.CENTER
    }

    override fun getLayoutRes(): Int {
        return R.layout.d1g
    }

    /**
     * The view model only supplies the coroutine scope that claim and bonus requests are collected
     * in.
     */
    val viewModel by viewModels<DefaultObjectResult>()

    lateinit var playButton: ImageView

    lateinit var helpButton: ImageView

    lateinit var closeButton: ImageView

    lateinit var decorImage: ImageView

    lateinit var tabLayout: TabLayout

    lateinit var viewPager: ViewPager2

    /**
     * Titles are looked up by page position in the mediator, so the list needs at least as many
     * entries as the pager has pages.
     */
    val tabTitles = listOf(
        ResourceUtils.getString3(R.string.iu0),
        ResourceUtils.getString3(R.string.vpd)
    )

    var dialogRef: LtrDialog? = null
    /**
     * PlayClickListener reads this to pick its tracking label; it is reset each time the views are
     * initialised.
     */
    var rewardPeriod: String = decodeString("dai(ly")

    var tabMediator: TabLayoutMediator? = null

    /**
     * Dismissed by ClaimClickListener when the reward is already claimed, and again in
     * onDestroyView.
     */
    var claimDialog: LtrDialog? = null

    /**
     * Null when there are no arguments or the key is absent; in that case the reward setup is
     * skipped and only the close and help buttons get listeners.
     */
    private val allRewardInfo by lazy {
        arguments?.getParcelable<PlayGameAllRewardInfo>(decodeString("pla(y_g)ame*_re+war,d_a-ll_.inf/o"))
    }

    val roomParams by lazy {
        arguments?.getParcelable<BaseRoomParams>(decodeString("pla(y_g)ame*_re+war,d_r-oom._pa/ram0s"))
    }

    override fun onInitViews() {
        // rootView must be non-null here; otherwise the lateinit views stay unset and the
        // closeButton access below throws.
        rootView?.let {
            playButton = it.findViewById(R.id.nxe)
            helpButton = it.findViewById(R.id.nn1)
            closeButton = it.findViewById(R.id.nn_)
            decorImage = it.findViewById(R.id.nn6)
            tabLayout = it.findViewById(R.id.oyt)
            viewPager = it.findViewById(R.id.gmy)
        }

        // Together with cancelableOnTouchOutside returning false, back presses and outside taps
        // don't close the dialog; the close button, play button or event 4109 do.
        setCancelable(false)

        allRewardInfo?.let { rewardInfo ->
            val rewardList = arrayListOf<PlayGameRewardContentInfo>()
            val r = arrayListOf<PlayGameRewardContentInfo>()
            // Daily info is merged before weekly, so daily items keep their positions and matching
            // weekly amounts are added to them.
            rewardInfo.gameRewardDailyInfo?.let {
                mergeRewardBoxes(rewardList, r, it)
            }
            rewardInfo.gameRewardWeeklyInfo?.let {
                mergeRewardBoxes(rewardList, r, it)
            }

            // The layout listener is registered only when at least one claimable item was merged.
            if (rewardList.isNotEmpty()) {
                rootView?.viewTreeObserver?.addOnGlobalLayoutListener(
                    RewardLayoutListener(
                        this,
                        rewardList
                    )
                )
            }

            viewPager.setCurrentItem(INITIAL_TAB_INDEX)

            rewardPeriod = decodeString("dai(ly")

            viewPager.adapter = RewardPagerAdapter(
                rewardInfo,
                this,
                childFragmentManager,
                lifecycle
            )

            // Swiping is disabled, so pages change only through the tabs; one offscreen page keeps
            // the other tab's page built.
            viewPager.isUserInputEnabled = false
            viewPager.offscreenPageLimit = 1
            viewPager.registerOnPageChangeCallback(RoomPageChangeListener(this))

            // Any mediator that is already attached is detached before being replaced, so a single
            // mediator drives the tabs.
            tabMediator?.let {
                if (it.isAttached) {
                    it.detach()
                }
            }
            // With autoRefresh false, tabs are not rebuilt when adapter data changes. With
            // smoothScroll false, a tab tap jumps straight to its page.
            tabMediator = TabLayoutMediator(
                tabLayout,
                viewPager,
                false,
                false
            ) { tab, position ->
                tab.text = tabTitles[position]
            }.also {
                it.attach()
            }

            val gameInfo = rewardInfo.gameInfo
            // Set only inside the reward block, so the play button has no listener when the reward
            // info is absent.
            playButton.setOnClickListener(PlayClickListener(playButton, this, gameInfo))
        }

        closeButton.setOnClickListener(DismissRewardClickListener(closeButton, this))
        helpButton.setOnClickListener(
            DebouncedClickListener2(helpButton, this)
        )
    }

    override val cancelableOnTouchOutside: Boolean get() {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator?.let {
            if (it.isAttached) {
                it.detach()
            }
        }
        // Both held dialogs are dismissed and cleared so they don't outlive the fragment's view.
        dismissDialog(claimDialog)
        claimDialog = null
        dismissDialog(dialogRef)
        dialogRef = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Only code 4109 is handled; every other event code is ignored.
        when (event.code) {
            4109 -> {
                dismissAllowingStateLoss()
            }
        }
    }
}
