/*
 * Shows a stack of swipeable user cards fed by MatchListLoader. Each batch the loader emits is
 * appended to the adapter, and the screen switches between the button row and the empty image.
 * Swipes send analytics and fetch more cards when fewer than four remain. While the page is
 * visible, the parent pager's input is turned off. Event bus handlers rewind the adapter or
 * refresh the status views of the displayed card, and the companion records greeting results for
 * sayHiCoroutine.
 */
package app.valdazo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.call2.ProfileEvent
import app.call2.ProfileRefreshEvent
import app.call3.EmptyHolder
import app.call3.FollowType
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.eventbus.BindEventBus
import app.eventbus.EventBus as EventBusHelper
import org.greenrobot.eventbus.Subscribe as HandleEvent
import app.home.BlockListViewModel
import app.home.MatchListLoader
import app.im.filter.BaseFragment
import app.session2.FollowCache
import app.settings.store.AppSettings
import app.text.AppHelper
import app.tracking.EventTracker
import app.ui.adapter.SwipeCardAdapter
import app.ui10.hide
import app.ui10.show
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.internal.widget.swipecard.SwipeCardLayout
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nim.uikit.common.adapter.OnItemClickListener
import org.greenrobot.eventbus.ThreadMode
import photowall.ImageMainFragment
import java.util.LinkedList

@BindEventBus
class SwipeWallFragment : BaseFragment() {

    var flProfile: FrameLayout? = null
    var emptyImage: ImageView? = null
    var llButtonsMatch: LinearLayout? = null
    var greetButton: TextView? = null
    /**
     * The adapter is lazy because requireContext throws until the fragment is attached, so the
     * first access must come after attachment.
     */
    val adapter by lazy { SwipeCardAdapter(requireContext()) }

    var swipeCardLayout: SwipeCardLayout? = null
    /**
     * Both view models are assigned in initView. Reading them before that throws
     * UninitializedPropertyAccessException, so onInitListeners has to run after initView.
     */
    lateinit var wallViewModel: MatchListLoader
    lateinit var sayHiViewModel: BlockListViewModel
    /**
     * This is set in onResume and read in onPause to measure time on the page. It stays 0 until
     * the first resume.
     */
    var resumeTimeMs = 0L
    val pageSource: FollowType = FollowType.ValdaZo

    override fun getLayoutId(): Int = R.layout.rye

    override fun getDefaultPageId(): Int = 14

    override fun initView() {
        val ivCirle = rootView?.findViewById<ImageView>(R.id.o1m)
        flProfile = rootView?.findViewById<FrameLayout>(R.id.nt7)
        llButtonsMatch = rootView?.findViewById<LinearLayout>(R.id.o3t)
        swipeCardLayout = rootView?.findViewById<SwipeCardLayout>(R.id.ncs)
        val containerMatch = rootView?.findViewById<ConstraintLayout>(R.id.nk0)
        emptyImage = rootView?.findViewById<ImageView>(R.id.o_v)
        greetButton = rootView?.findViewById<TextView>(R.id.gte)
        // Because the providers are scoped to this fragment, the same view model instances come
        // back when the fragment's view is recreated.
        wallViewModel = ViewModelProvider(this).get(MatchListLoader::class.java)
        sayHiViewModel = ViewModelProvider(this).get(BlockListViewModel::class.java)
    }

    override fun onFirstVisible() {
        // Click listeners are wired only on first visibility, not in initView.
        flProfile?.let { it.setOnClickListener(FirstEnterClickListener(it, this)) }
        greetButton?.let { it.setOnClickListener(TextClickListener(it, this)) }
        adapter.itemClickListener = ValdaZoItemClickListener(this) as OnItemClickListener<UserInfo>
    }

    /**
     * This has an effect only when the parent fragment is an ImageMainFragment. Otherwise the as?
     * cast gives null and the call is skipped.
     */
    fun setParentInputEnabled(enabled: Boolean) {
        Logger.info(
            AppHelper.removeMarkers("Ima(geM)ain*Fra+g"),
            AppHelper.removeMarkers("Mat(chF)rag*men+t s,etP-are.ntV/p2U0ser1Inp2utE3nab4led5 en6abl7ed=") + enabled
        )
        val parent = parentFragment as? ImageMainFragment
        parent?.setPagerInputEnabled(enabled)
    }

    override fun initData() {
        swipeCardLayout?.setDrawBottom(true)
    }

    override fun isDialogFragment(): Boolean {
        return true
    }

    override fun onInitListeners() {
        // Any emission of the block list refresh triggers a new fetch of cards.
        sayHiViewModel.refreshBlocksLiveData.observe(this) {
            wallViewModel.fetchMatches()
        }
        // Each batch is added to the existing items rather than replacing them. The cast throws if
        // the loader emits a list that is not a LinkedList.
        wallViewModel.liveData.observe(this) { cardList ->
            val currentIndex = INITIAL_INDEX
            adapter.items.addAll(cardList as LinkedList<UserInfo>)
            // The empty image appears only when the adapter has no items and the layout has no
            // child views. For example, if the items are empty but a card is still on screen, the
            // buttons stay visible.
            if (adapter.items.isEmpty() && swipeCardLayout?.childCount == 0) {
                llButtonsMatch.hide()
                emptyImage.show()
            } else {
                llButtonsMatch.show()
                emptyImage.hide()
            }
            if (!adapter.items.isEmpty()) {
                // The adapter is attached once, on the first non-empty batch. Later batches only
                // grow its items.
                if (swipeCardLayout?.adapter == null) {
                    swipeCardLayout?.adapter = adapter
                }
                Logger.info(AppHelper.removeMarkers("Mat(chF)rag*men+t"), AppHelper.removeMarkers("not(ify)Dat*aSi+ze=") + cardList.size)
            }
        }
        swipeCardLayout?.setOnSwipeListener(object : SwipeCardLayout.CardSwipeListener<Any?> {

            // Types 1 and 2 both log the swiped uid with their type and then top up the list. Type
            // 2 also sends a follow request when the user is non-null, type 5 only tops up, and
            // any other type is ignored.
            override fun onBindCard(type: Int, data: Any?) {
                val user = data as UserInfo?
                when (type) {
                    1 -> {
                        val record = EventRecord(AppHelper.removeMarkers("mat(ch_)wal*l"))
                        record.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), user?.uid ?: AppHelper.removeMarkers(""))
                        record.putParam(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("1"))
                        EventTracker.track(record, false, 3)
                        loadMoreIfNeeded()
                    }

                    2 -> {
                        val record = EventRecord(AppHelper.removeMarkers("mat(ch_)wal*l"))
                        record.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), user?.uid ?: AppHelper.removeMarkers(""))
                        record.putParam(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("2"))
                        EventTracker.track(record, false, 3)
                        if (user != null) {
                            FollowCache.sendRequest(user.uid, AppHelper.removeMarkers("mat(ch_)tab"))
                        }
                        loadMoreIfNeeded()
                    }

                    5 -> {
                        loadMoreIfNeeded()
                    }
                }
            }

            // The action row is hidden on every attach, and then the like and dislike indicators
            // are set by type. A null view returns early.
            override fun onCardAttached(type: Int, data: View?) {
                val view = data ?: return
                Logger.info(AppHelper.removeMarkers("Mat(chF)rag*men+t"), type.toString() + AppHelper.removeMarkers("  ") + data)
                val ivLike = view.findViewById<ImageView>(R.id.o4y)
                val ivDislike = view.findViewById<ImageView>(R.id.o4z)
                val tvAction = view.findViewById<LinearLayout>(R.id.o3a)
                tvAction.hide()
                when (type) {
                    1 -> {
                        ivDislike.show()
                        ivLike.hide()
                    }

                    2 -> {
                        ivDislike.hide()
                        ivLike.show()
                    }

                    3 -> {
                        ivDislike.hide()
                        ivLike.hide()
                        val clickMatchCall = AppSettings.isClickMatchCall()
                        val firstEnter = AppSettings.isFirstEnterMatch()
                        val isVip = ViewTypeChecker.canUseUpgrade()
                        // The action row shows only when all three flags are false. For example, a
                        // non-VIP user who has neither clicked the match call nor has the
                        // first-enter flag set sees it.
                        if (!clickMatchCall && !firstEnter && !isVip) {
                            tvAction.show()
                        }
                    }
                }
            }

        })

        // Observers and the swipe listener are registered before the first fetch is requested.
        wallViewModel.fetchMatches()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Leaving the page gives input back to the parent pager, undoing the disable done in
        // onVisible.
        setParentInputEnabled(enabled = true)
    }

    override fun onVisible() {
        super.onVisible()
        EventTracker.track(EventRecord(AppHelper.removeMarkers("pag(e_t)ab_*mat+ch")), false, 3)
        setParentInputEnabled(enabled = false)
        // A profile refresh event is posted only when the permission settings check asks for it.
        if (PermissionDialogs.shouldShowSettings()) {
            EventBusHelper.post(ProfileRefreshEvent())
        }
        TabNavigator.showListTabs(PageKey.SWIPE_WALL.key, TabKey.PHOTO_TAB.key, ListKey.SWIPE_WALL.key, AppHelper.removeMarkers(""))
    }

    fun loadMoreIfNeeded() {
        // With three items left, the next swipe requests more. Every swipe made while below four
        // requests again.
        if (adapter.items.size < 4) {
            wallViewModel.fetchMatches()
        }
    }

    override fun onPause() {
        super.onPause()
        // Measured from the last onResume. Before any resume, resumeTimeMs is 0, so the value
        // would be the raw current time.
        val duration = System.currentTimeMillis() - resumeTimeMs
        val record = EventRecord(AppHelper.removeMarkers("pic(_wa)ll_*ont+ime"))
        record.putParam(AppHelper.removeMarkers("on_(tim)e"), duration.toString())
        record.putParam(AppHelper.removeMarkers("fro(m"), pageSource.name)
        EventTracker.track(record, false, 3)
    }

    @HandleEvent(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        // Only these two codes rewind the adapter; any other code is ignored.
        when (event.code) {
            12290, 12291 -> {
                adapter.rewind()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMs = System.currentTimeMillis()

    }

    @HandleEvent(threadMode = ThreadMode.MAIN)
    fun onReviewerEvent(event: EmptyHolder) {
        // Any failure while finding the card at index 1 or applying its status views is logged
        // instead of escaping the event handler.
        runCatching {
            val cardView = swipeCardLayout?.getChildAt(1)
            // A card whose tag is not a CardViewHolder is skipped quietly by the as? cast.
            val holder = cardView?.tag as? SwipeCardAdapter.CardViewHolder
            if (holder != null) {
                SwipeCardAdapter.applyStatusViews(holder)
            }
        }.onFailure {
            Logger.e(AppHelper.removeMarkers("Mat(chF)rag*men+t"), AppHelper.removeMarkers("rev(iew)er *err+or ") + it)
        }
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * A null status is recorded as the string "null" by toString. The fragment parameter is
         * not read here.
         */
        fun logGreetingStatus(fragment: SwipeWallFragment, targetUserId: String?, status: Int?, msg: String?) {
            val record = EventRecord(AppHelper.removeMarkers("mat(ch_)gre*et_+sen,d_r-esu.lt"))
            record.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), targetUserId)
            record.putParam(AppHelper.removeMarkers("sta(tus"), status.toString())
            record.putParam(AppHelper.removeMarkers("msg"), msg)
            EventTracker.track(record, false, 3)

        }
    }
}
