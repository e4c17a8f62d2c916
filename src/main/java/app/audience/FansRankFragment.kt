/*
 * Shows a room's fan ranking in one of two modes: mode 0 observes the view model's first list,
 * filled by getRankFansDaily, and mode 1 its second list, filled by getRankFansWeekly. initData
 * binds the views and installs an AvatarListAdapter. initListeners observes the list for mViewMode
 * and sends each result, or null on error, to bindRankData. bindRankData puts the top three
 * entries in a FansRankHeaderView, gives the rest to the adapter and fills the viewer's own rank
 * row. A NotificationCmdAck with code 8208 whose payload equals mViewMode clears the list and
 * starts a fetch whose result comes back through the same observed list.
 */
package app.audience

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AvatarListAdapter
import app.audio2.LevelConfigs
import app.device2.PrivateRoomBaseFragment
import app.live.api.LiveApi
import app.live.core.MicIconHelper
import app.live.message.NotificationCmdAck
import app.live.model.FanRankInfo
import app.logging.ServiceFactory
import app.eventbus.Subscribe as BindEventBus
import app.result2.EventChannel
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.adapter.ItemClickListener
import app.viewmodel.DualListViewModel
import app.viewmodel2.FlowViewModel
import app.viewmodel2.StateHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import com.alnera.video.vibe.live.view.FansRankHeaderView
import org.greenrobot.eventbus.ThreadMode
import ui.holder.ValueWrapper
import org.greenrobot.eventbus.Subscribe
import androidx.core.content.res.ResourcesCompat

@BindEventBus
class FansRankFragment() : PrivateRoomBaseFragment() {

    lateinit var level: TextView
    lateinit var name: TextView
    lateinit var icon: ImageView
    lateinit var container: ConstraintLayout
    lateinit var listRecyclerView: RecyclerView
    lateinit var rank: ImageView
    /**
     * 0 selects the first list and mode-0 icons, 1 the second list; any other value observes no
     * list at all.
     */
    var mViewMode: Int = 0
    lateinit var mEmptyView: TextView
    lateinit var mAvatarAdapter: AvatarListAdapter
    lateinit var mAvatarView: AvatarImageView
    lateinit var mToPrivateView: TextView
    lateinit var stats: TextView
    /**
     * Read from the fragment arguments in onInit, false by default; when true the own-rank
     * container stays hidden and showPlaceholder uses mEmptyView instead of mRootLayout.
     */
    var _isPushRoom: Boolean = false
    lateinit var mRootLayout: LinearLayout
    lateinit var unranked: TextView
    lateinit var coins: TextView

    /**
     * Created on first access without synchronization, so it should only be touched from the main
     * thread; ViewModelProvider(this) scopes it to this fragment, so both lists outlive view
     * recreation.
     */
    val viewModel2: DualListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(DualListViewModel::class.java)
    }


    companion object {
        const val DEFAULT_MODE2: Int = 0
    }

    override fun getLayoutId(): Int = R.layout.ry9

    override fun initViews() {
        // no-op
    }

    /**
     * Every lateinit view field is assigned here, so none may be read before this runs; the single
     * adapter is reused by every later refresh.
     */
    override fun initData() {
        mEmptyView = rootView.findViewById(R.id.g0g)
        mRootLayout = rootView.findViewById(R.id.o64)
        listRecyclerView = rootView.findViewById(R.id.oxm)
        mToPrivateView = rootView.findViewById(R.id.gdr)
        container = rootView.findViewById(R.id.ngn)
        stats = rootView.findViewById(R.id.gk1)
        unranked = rootView.findViewById(R.id.g8f)
        rank = rootView.findViewById(R.id.nuh)
        level = rootView.findViewById(R.id.g00)
        name = rootView.findViewById(R.id.g8d)
        icon = rootView.findViewById(R.id.nyt)
        mAvatarView = rootView.findViewById(R.id.ivAvatar)
        coins = rootView.findViewById(R.id.g_y)

        val layoutManager = LinearLayoutManager(requireActivity())
        listRecyclerView.layoutManager = layoutManager

        val adapter = AvatarListAdapter(context)
        mAvatarAdapter = adapter
        listRecyclerView.adapter = adapter
    }

    /**
     * Only the list for the current mViewMode is observed; errors pass null so bindRankData falls
     * back to the placeholder, and observers end with the view lifecycle.
     */
    override fun initListeners() {
        // Mode 0
        if (mViewMode == 0) {
            val liveData0 = viewModel2.firstList
            liveData0.observe(viewLifecycleOwner) { bindRankData(it) }
            EventChannel.observeError(liveData0) { bindRankData(null) }
        }

        // Mode 1
        if (mViewMode == 1) {
            val liveData1 = viewModel2.secondList
            liveData1.observe(viewLifecycleOwner) { bindRankData(it) }
            EventChannel.observeError(liveData1) { bindRankData(null) }
        }

        // Room info is observed without any handling of its changes
        viewModel.roomInfo.observe(this) { }
    }

    /**
     * Uses mToPrivateView and mAvatarAdapter from initData, so it must run after initData.
     */
    override fun initToolbar() {
        mToPrivateView.setOnClickListener(RankItemClickListener(mToPrivateView, this))
        // position indexes adapter.data directly and the row's uid is handed to HeaderClickAction,
        // which opens a dialog for it.
        mAvatarAdapter.setOnItemClickListener { _, _, position -> HeaderClickAction(this).invoke(mAvatarAdapter.data[position].uid) }
    }

    override fun onInit() {
        // With no arguments _isPushRoom keeps its false default.
        arguments?.let { bundle ->
            _isPushRoom = bundle.getBoolean(AppHelper.removeMarkers("isP(ush)Roo*m"), false)
        }
    }

    /**
     * A null response or an empty list shows the placeholder; a non-empty list rebuilds header and
     * rows; myRank is applied whenever the response itself is non-null.
     */
    private fun bindRankData(resp: FanRankInfo?) {
        resp?.let { info ->
            val data = info.list
            if (!data.isNullOrEmpty()) {
                // Old rows are cleared before rebuilding so a new response does not stack on stale
                // items; the header is always removed so only one header remains.
                if (listRecyclerView.childCount > 0) {
                    listRecyclerView.removeAllViews()
                    mAvatarAdapter.data.clear()
                    mAvatarAdapter.setNewData(null)
                }
                mAvatarAdapter.removeAllHeaderView()

                // A fresh header view is built for each response and attached as the adapter's
                // header.
                val headerView = FansRankHeaderView(requireActivity(), null)
                headerView.setOnHeaderItemClickListener(HeaderClickAction(this@FansRankFragment))
                mAvatarAdapter.addHeaderView(headerView, -1)

                // isDaily is true only in mode 0 and picks both the per-slot bindings and the icon
                // set below.
                val isDaily = mViewMode == 0
                AppUtils.setVisible(headerView.containerFirst, true)

                // top3
                when (data.size) {
                    1 -> {
                        headerView.containerSecond.visibility = View.GONE
                        headerView.avatarFirst.setImageResource(R.mipmap.s75)
                        headerView.nameFirst.visibility = View.VISIBLE
                        headerView.containerThird.visibility = View.GONE
                        headerView.avatarSecond.setImageResource(R.mipmap.s75)
                        headerView.nameSecond.visibility = View.VISIBLE
                        headerView.bindFirstItem(data[0], isDaily)
                    }
                    2 -> {
                        headerView.containerThird.visibility = View.GONE
                        headerView.avatarSecond.setImageResource(R.mipmap.s75)
                        headerView.nameSecond.visibility = View.VISIBLE
                        headerView.bindFirstItem(data[0], isDaily)
                        headerView.bindSecondItem(data[1], isDaily)
                    }
                    else -> {
                        headerView.bindFirstItem(data[0], isDaily)
                        headerView.bindSecondItem(data[1], isDaily)

                        val thirdRank = data[2]
                        FansRankHeaderView.loadAvatar(
                            headerView.avatarSecond,
                            thirdRank.avatarUrl,
                            thirdRank.getAvatarFrame()
                        )
                        headerView.scoreSecond.text = thirdRank.nickname

                        val isFemale = thirdRank.isFemale()
                        headerView.applyRankBadge(thirdRank.age, headerView.scoreThird, isFemale)

                        headerView.nameThird.text = AppUtils.formatCount(thirdRank.displayCoins)

                        // Users show their cash level, others their specie level; the last
                        // argument is true for non-users.
                        val levelResId2 = if (thirdRank.isUserType()) thirdRank.cashLevel else thirdRank.specieLevel
                        LevelConfigs.showLevelIcon(
                            levelResId2,
                            headerView.badgeThird,
                            !thirdRank.isUserType()
                        )

                        // Tapping the third slot hands this entry to an ItemClickListener built
                        // with 1 and the header view.
                        headerView.clickThird.setOnClickListener(ItemClickListener(1, thirdRank, headerView))

                        headerView.tierThird.setImageResource(
                            MicIconHelper.getIconRes(3, isDaily)
                        )
                    }
                }

                // rank icon set
                if (isDaily) {
                    headerView.iconFirst.setImageResource(R.mipmap.s7b)
                    headerView.iconSecond.setImageResource(R.mipmap.s7o)
                    headerView.iconThird.setImageResource(R.mipmap.s7f)
                } else {
                    headerView.iconFirst.setImageResource(R.mipmap.s77)
                    headerView.iconSecond.setImageResource(R.mipmap.s7p)
                    headerView.iconThird.setImageResource(R.mipmap.s7a)
                }

                // Only entries after the top three become list rows; for example 10 entries put
                // indexes 3 to 9, seven rows, into the adapter.
                if (data.size > 3) {
                    mAvatarAdapter.setNewData(data.subList(3, data.size))
                }
                // On a filled list both placeholder views are hidden.
                AppUtils.setVisible(mEmptyView, false)
                AppUtils.setVisible(mRootLayout, false)
            } else {
                showPlaceholder()
            }

            // The own-rank row is filled even when the list was empty, and hidden in push rooms.
            info.myRank?.let { self ->
                AppUtils.setVisible(container, !_isPushRoom)

                // rankStatus 2 is shown as unranked: the removeMarkers text goes in stats, the
                // unranked label appears and the rank icon hides.
                if (self.rankStatus == 2) {
                    stats.text = AppHelper.removeMarkers("-")
                    AppUtils.setVisible(unranked, true)
                    AppUtils.setVisible(rank, false)
                } else {
                    stats.text = self.rank.toString()
                    AppUtils.setVisible(unranked, false)

                    // The rank icon only appears in mode 0 for ranks 1 to 3, so rank 2 gets
                    // getIconRes(2, true); mode 1 always hides it.
                    if (mViewMode == 0) {
                        if (self.rank in 1..3) {
                            AppUtils.setVisible(rank, true)
                            rank.setImageResource(MicIconHelper.getIconRes(self.rank, true))
                        }
                    } else {
                        AppUtils.setVisible(rank, false)
                    }
                }

                level.text = self.age.toString()
                name.text = self.nickname

                // Same rule as the third slot: cash level for users, specie level otherwise.
                val levelId = if (self.isUser) self.cashLevel else self.specieLevel
                LevelConfigs.showLevelIcon(levelId, icon, !self.isUser)

                AvatarImageView.setMediaAvatar(
                    mAvatarView,
                    self.avatarUrl,
                    self.avatarFrame?.rscUrl,
                    self.avatarFrame?.rscType,
                    0f,
                    ValueWrapper(R.mipmap.sl7),
                    true
                )

                // isFemale picks both the level background and its leading drawable.
                val drawable: Drawable?
                if (self.isFemale) {
                    level.setBackgroundResource(R.drawable.jfc)
                    drawable = ResourcesCompat.getDrawable(resources, R.mipmap.sir, null)
                } else {
                    level.setBackgroundResource(R.drawable.jfd)
                    drawable = ResourcesCompat.getDrawable(resources, R.mipmap.siv, null)
                }

                level.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                coins.text = AppUtils.formatCount(self.displayCoins)
            }
            // Ending the let block in Unit keeps its value non-null, so showPlaceholder below runs
            // only for a null response.
            Unit
        } ?: showPlaceholder() // reached when there is no response
    }

    /**
     * Push rooms show mEmptyView; other rooms show mRootLayout and pick mToPrivateView's
     * background by mode.
     */
    private fun showPlaceholder() {
        if (_isPushRoom) {
            AppUtils.setVisible(mEmptyView, true)
        } else {
            AppUtils.setVisible(mRootLayout, true)
            if (mViewMode == 0) {
                mToPrivateView.setBackgroundResource(R.drawable.jjg)
            } else {
                mToPrivateView.setBackgroundResource(R.drawable.jjh)
            }
        }
    }

    /**
     * Delivered on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(n: NotificationCmdAck) {
        // Only code 8208 events for this fragment's own mode trigger a refresh.
        if (n.code != 8208) return
        if (n.payload != mViewMode) return

        // Placeholders and old rows are cleared before fetching, so the list stays blank until the
        // new result arrives.
        AppUtils.setVisible(mEmptyView, false)
        AppUtils.setVisible(mRootLayout, false)

        if (listRecyclerView.childCount > 0) {
            listRecyclerView.removeAllViews()
            mAvatarAdapter.data.clear()
            mAvatarAdapter.setNewData(null)
        }
        mAvatarAdapter.removeAllHeaderView()

        val mode = n.payload as Int
        // Without room info the method returns after clearing, and no request is made.
        val roomId = viewModel.roomInfo.value?.roomId ?: return
        val liveId = viewModel.roomInfo.value?.liveId ?: return

        val apiService = ServiceFactory.getService(LiveApi::class.java, true, true)

        // Each branch collects the flow into the list its mode observes, in viewModelScope, so the
        // request runs until the view model is cleared.
        when (mode) {
            0 -> {
                val flow = apiService.getRankFansDaily(roomId, liveId)
                val vm = viewModel2
                StateHolder.collectIn(
                    FlowViewModel(flow, vm.firstList),
                    vm.viewModelScope
                )
            }
            1 -> {
                val flow = apiService.getRankFansWeekly(roomId, liveId)
                val vm = viewModel2
                StateHolder.collectIn(
                    FlowViewModel(flow, vm.secondList),
                    vm.viewModelScope
                )
            }
        }
    }
}
