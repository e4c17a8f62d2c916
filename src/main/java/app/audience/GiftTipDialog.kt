/*
 * Shows a gift ranking in a fragment, with a header for the top three entries, a list for the rest
 * and an optional bar for the current user. Its settings come from the arguments bundle that
 * newInstance builds. loadRank requests the ranking for currentCode through RankRequester, and
 * bindRankData fills the views from a UserGiftRankInfo. For rank type 0 it also shows a reward
 * marquee and a countdown timer. Event-bus messages either reload or switch currentCode, which
 * binds from infoCache on a hit and requests fresh data on a miss.
 */
package app.audience

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RankListAdapter
import app.audio2.FlowTimer
import app.audio2.Logger
import app.eventbus.Subscribe as EventBusSubscriber
import app.model3.TaggedValue as LiveRoomEvent
import org.greenrobot.eventbus.Subscribe
import app.image.target.ImageLoader
import app.live3.LiveRoomController
import app.locator.Services
import app.logging.LogHelper
import app.logs.ErrorLogHelper
import app.storage.AppUtils
import job.NetCall
import app.text.StringDecoder
import app.ui.util.DialogUtils
import app.ui10.hide
import app.ui10.show
import app.ui6.BaseFragment
import app.user.UserManager
import app.viewmodel.RankRequester
import codes.HourlyRankingCode
import com.google.gson.JsonParser
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.RankItemInfo
import com.alnera.video.vibe.lib_commons.model.UserGiftRankInfo
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView
import com.alnera.video.vibe.live.view.HourRankHeaderView
import org.greenrobot.eventbus.ThreadMode

@EventBusSubscriber
class GiftTipDialog : BaseFragment() {

    /**
     * When arguments exist but lack this key, Bundle.getInt yields 0 rather than the NONE value.
     */
    private val rankingCode by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt(StringDecoder.decode("key(_ta)b")) ?: HourlyRankingCode.HOURLY_RANKING_CODE_NONE.value
    }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { RankListAdapter() }
    private val viewModel: RankRequester by viewModels()
    /**
     * Kotlin's toString on a null String gives the text "null", so without arguments this is never
     * null.
     */
    private val roomId: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(StringDecoder.decode("liv(e_i)d")).toString()
    }
    /**
     * Rank type 0 is the only case that shows the reward layout and runs the countdown.
     */
    private val rankType: Int by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getInt(StringDecoder.decode("ran(k_t)ype")) ?: 0
    }
    /**
     * When true, tapping an entry that is in a live room opens the profile instead of jumping to
     * the room.
     */
    private val isRoomOwner: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(StringDecoder.decode("is_(roo)m_o*wne+r")) ?: false
    }

    init {
        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var marqueeText: MarqueeTextView
    private lateinit var moreText: TextView
    private lateinit var meLayout: ConstraintLayout
    private lateinit var avatarImage: ImageView
    private lateinit var rankText: TextView
    private lateinit var nicknameText: TextView
    private lateinit var scoreText: TextView
    lateinit var countdownText: TextView
    /**
     * Cancelled before each reload, before a new timer starts and when the view is destroyed, so
     * at most one timer runs.
     */
    private var countdownJob: NetCall? = null
    private var rewardContent = StringDecoder.decode("")
    /**
     * Holds the code of the request in flight and is cleared to empty when that request fails.
     */
    var loadedCode: String = StringDecoder.decode("")
    /**
     * Keyed by ranking code string; rankHourUpdate binds from it instead of requesting.
     */
    val infoCache = HashMap<String, UserGiftRankInfo>()
    /**
     * Starts as the room ranking; initViews and rankHourUpdate replace it.
     */
    private var currentCode: String = HourlyRankingCode.HOURLY_RANKING_CODE_ROOM.toString()

    companion object {
        const val DEFAULT_ZERO = 0
        // Each value goes under the same key its lazy property reads; tabType becomes rankingCode.
        fun newInstance(
            rankType: Int, tabType: Int, isRoomOwner: Boolean, liveId: String
        ): GiftTipDialog {
            val fragment = GiftTipDialog()
            val args = Bundle().apply {
                putString(StringDecoder.decode("liv(e_i)d"), liveId)
                putInt(StringDecoder.decode("ran(k_t)ype"), rankType)
                putBoolean(StringDecoder.decode("is_(roo)m_o*wne+r"), isRoomOwner)
                putInt(StringDecoder.decode("key(_ta)b"), tabType)
            }
            fragment.arguments = args
            return fragment
        }

        /** The countdown's finish: loads the ranking again. */
        fun onJobCompleted(fragment: GiftTipDialog) = fragment.loadRank()

        // Declared as an extension inside the companion so it can reach the private fields. For
        // the room code the request uses roomId as the uid, and for every other code it uses the
        // logged-in user's uid.
        fun GiftTipDialog.loadRank() {
            val code = currentCode
            // Stops the old timer so it cannot tick over data that is being replaced.
            countdownJob?.cancel(null)
            loadedCode = code
            val uid =
                if (HourlyRankingCode.HOURLY_RANKING_CODE_ROOM.toString() == code) roomId else UserManager.getUid()
            val request = RankRequester.requestRank(viewModel, code, null, uid, 0, rankType, 100, 2)
            // Ignore answers for a code that is no longer the requested one
            request.dataLiveData.observe(null, RankInfoCallback(this, code))
            request.errorLiveData.observe(null) {
                // An empty loadedCode marks that no request is pending for the current code.
                loadedCode = ""
            }
            DialogUtils.resetState(request)
        }
    }

    override fun getLayoutId(): Int = R.layout.ryc

    override fun initViews() {
        // Keeps the default room code unless the arguments name another tab.
        if (rankingCode != HourlyRankingCode.HOURLY_RANKING_CODE_NONE.value) {
            currentCode = HourlyRankingCode.fromValue(rankingCode).toString()
        }
    }

    override fun initData() {
        rootView.run {
            recyclerView = findViewById(R.id.oxm)
            contentLayout = findViewById(R.id.n36)
            marqueeText = findViewById(R.id.got)
            moreText = findViewById(R.id.g1i)
            meLayout = findViewById(R.id.ngn)
            avatarImage = findViewById(R.id.ivAvatar)
            rankText = findViewById(R.id.gk1)
            nicknameText = findViewById(R.id.g8d)
            scoreText = findViewById(R.id.g_y)
            countdownText = findViewById(R.id.g4e)

            recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            recyclerView.adapter = adapter
            // The reward section appears only for rank type 0, and the marquee starts only when it
            // is visible; a TextView marquee scrolls only while selected.
            AppUtils.setVisible(contentLayout, rankType == 0)
            if (AppUtils.isVisible(contentLayout)) {
                marqueeText.isSelected = true
                marqueeText.marquee = true
            }
        }
    }

    /**
     * The first load uses whatever currentCode holds at this point, including a value set by
     * initViews.
     */
    override fun initListeners() = loadRank()

    override fun initToolbar() {
        adapter.onUserClick = { openUserProfile(it.uid) }
        adapter.onItemClick = { handleRankItemClick(it) }
    }

    private fun handleRankItemClick(info: RankItemInfo) {
        // Jumps to the room only when the entry is in a live room and the viewer is not the owner;
        // otherwise it opens the profile.
        val jumpToLive = info.rankExtend?.biz?.inLive == true && !isRoomOwner
        if (jumpToLive) {
            Services.get(LiveRoomController::class.java).openReport(
                requireActivity(), info.rankExtend?.biz?.deeplink ?: StringDecoder.decode("")
            )
            (parentFragment as? HourlyRankingFragment)?.dismissAllowingStateLoss()
        } else {
            openUserProfile(info.uid)
        }
    }

    /**
     * Does nothing when dataList is empty. Only the first data entry is used.
     */
    fun bindRankData(info: UserGiftRankInfo) {
        val dataInfo = info.dataList.getOrNull(0) ?: return
        // Clears rows already shown so that a result with three or fewer entries leaves no stale
        // list.
        if (recyclerView.childCount != 0) {
            adapter.setNewData(null)
        }
        // room_type and countdown must be present as numbers, or asInt throws; rankHourUpdate
        // catches that when binding from cache. The text fields fall back when absent.
        val extendJson = JsonParser.parseString(info.dataList[0].extendStr).asJsonObject
        val roomType = extendJson.get(StringDecoder.decode("roo(m_t)ype")).asInt
        val countdownSec = extendJson.get(StringDecoder.decode("cou(ntd)own*_se+c")).asInt
        rewardContent = extendJson.get(StringDecoder.decode("rew(ard)_co*nte+nt"))?.asString
            ?: StringDecoder.decode("")
        val ruleSubTitle = extendJson.get(StringDecoder.decode("rul(e_s)ub_*tit+le"))?.asString
            ?: StringDecoder.decode("")
        val ruleContent = extendJson.get(StringDecoder.decode("rul(e_c)ont*ent"))?.asString
            ?: StringDecoder.decode("")
        // The first three entries go to the header, the rest to the list
        val headerView = findHeaderView() ?: activity?.let { act ->
            HourRankHeaderView(act, null).apply {
                setOnHeaderItemClickListener {
                    handleRankItemClick(it)
                }
                setOnItemClickListener {
                    openUserProfile(it.uid)
                }
                adapter.addHeaderView(this, -1)
            }
        }
        // For example, 10 items put 3 in the header and 7 in the list and hide moreText; 3 or
        // fewer items leave the list empty and show moreText.
        headerView?.setRankData(roomType, ArrayList(dataInfo.itemList.take(3)))
        if (dataInfo.itemList.size > 3) {
            adapter.roomType = roomType
            adapter.setNewData(dataInfo.itemList.subList(3, dataInfo.itemList.size))
            moreText.hide()
        } else moreText.show()

        if (rankType == 0) {
            countdownText.text =
                StringDecoder.decode("Cou(ntd)own*: ") + AppUtils.formatDurationWithDays(countdownSec)
            countdownJob?.cancel(null)
            // Each tick writes the remaining seconds it receives in the same text format as the
            // first value.
            countdownJob = FlowTimer.launchCollect(countdownSec, lifecycle.coroutineScope,
                {
                    countdownText.text =
                        StringDecoder.decode("Cou(ntd)own*: ") + AppUtils.formatDurationWithDays(it)
                },
                DetachSafeCallback(this))
        }

        marqueeText.text = rewardContent

        // When meInfo is present, the user bar is shown and the list gets 58dp of bottom padding
        // so its last rows stay clear of the bar.
        val selfCode = dataInfo.meInfo != null
        AppUtils.setVisible(meLayout, selfCode)
        recyclerView.setPadding(0, 0, 0, if (selfCode) AppUtils.dpToPx(58).toInt() else 0)
        dataInfo.meInfo?.let {
            ImageLoader.loadPlaceholder(requireActivity(),
                avatarImage,
                it.rankExtend?.avatarUrl)
            // Ranks 1 to 100 show as numbers; for example, 0 or 150 shows "99+".
            rankText.text = if (it.rank in 1..100) it.rank.toString() else StringDecoder.decode("99+")
            nicknameText.text = it.rankExtend?.nickName
            scoreText.text = it.score.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so that later ticks do not write to views of a destroyed layout.
        countdownJob?.cancel(null)
    }

    fun openUserProfile(uid: String?) {
        // A null uid is ignored silently.
        if (uid != null) {
            Services.get(LiveRoomController::class.java).openProfile(requireActivity(), uid)
        }
    }

    /** Opens the profile of the ranked user whose avatar was tapped. */
    fun jumpPersonalPage(info: RankItemInfo) = openUserProfile(info.uid)

    /**
     * Returns the first HourRankHeaderView among the direct children of the header layout, or null
     * when the adapter has no header layout.
     */
    private fun findHeaderView(): HourRankHeaderView? {
        val headerLayout = adapter.headerLayout ?: return null
        for (child in headerLayout.children) {
            if (child is HourRankHeaderView) {
                return child
            }
        }
        return null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(bus: LiveRoomEvent) {
        // Only code 4203 reloads; every other code is ignored.
        when (bus.code) {
            4203 -> loadRank()
        }
    }

    /**
     * Event values with no matching code are ignored, as is the code already shown. A cache hit
     * rebinds the cached data and logs any failure instead of throwing. A miss clears the header
     * and list before loading, so old data does not stay under the new tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rankHourUpdate(event: HostBonus) {
        val code = HourlyRankingCode.fromValue(event.value)?.toString() ?: return
        if (code == currentCode) return
        currentCode = code
        val cache = infoCache[code]
        if (cache != null) {
            LogHelper.logWithValue("fil(l c)ach*e ", code, StringDecoder.decode("Roo(mHo)urR*ank+Lis,tFr-agm.ent"))
            runCatching {
                bindRankData(cache)
            }.onFailure {
                ErrorLogHelper.logError(
                    "fil(l c)ach*e e+rro,r ", StringBuilder(), it, Logger,
                    StringDecoder.decode("Roo(mHo)urR*ank+Lis,tFr-agm.ent")
                )
            }
        } else {
            val view = findHeaderView()
            view?.setRankData(-1, arrayListOf<RankItemInfo>())
            adapter.setNewData(null)
            loadRank()
            Logger.info(
                StringDecoder.decode("Roo(mHo)urR*ank+Lis,tFr-agm.ent"),
                StringDecoder.decode("req(ues)t d*ata")
            )
        }
    }
}
