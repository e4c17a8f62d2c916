/*
 * Loads the room's big-emoji list and shows it as one or two icon tabs in a ViewPager linked to a
 * TabLayout. loadTabs is the only loading path. It cancels the previous request, rebuilds the tabs
 * when their count must change, and pushes each list into the tab whose state code matches the
 * item's etype. refreshTabs, the retry area's click handler and the bus handlers decide when
 * loading reruns or stops and when the retry area is shown or hidden. Every response and failure
 * is reported through callback4Track.
 */
package app.liveroom.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager.widget.ViewPager
import app.adapter.IconTextAdapter
import app.adapter.ListDiffCallback
import app.analytics3.EventTracker
import app.audio2.Logger
import app.coroutine.intrinsics.CommonUtils
import app.dispatch.GiftAction
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus as EventBusUtils
import app.live.api.LiveApi
import app.live.model.BadgeItem
import app.live.model.LiveMicInfo
import app.live.model.WrappedEvent
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.logging.ServiceFactory
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.result2.ErrorInfo
import app.net.createBufferedFlow
import app.ui.util.withAutoReset as resetState
import app.storage.AppUtils
import app.text.AppHelper
import text.TextJoin as TextConcat
import typeface.TypefaceCache
import app.user.SessionHolder.UserManager
import app.viewmodel.BaseViewModel
import app.viewmodel.MappedListFlow
import app.viewmodel2.StateHolder
import com.google.android.material.tabs.TabLayout
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class RoomTabsPanel(root: View?, lifecycle: LifecycleOwner?) : LiveRoomController(root, lifecycle) {
    /**
     * Used only for its viewModelScope; while null, loadTabs starts nothing and loadJob becomes
     * null.
     */
    private var roomViewModel3: BaseViewModel? = null

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Null until the first response; its size is compared with the wanted tab count to decide
     * whether to rebuild.
     */
    private var tabItems: List<TabItem>? = null
    private var retryButtonLayout: RelativeLayout? = null


    override fun onCleanup() {
    }

    /**
     * Cancelled before each new load, on room info updates and on retry-area clicks.
     */
    private var loadJob: StateHolder<List<BadgeItem>>? = null
    private fun loadTabs() {
        loadJob?.cancel()
        loadJob = roomViewModel3?.let { vm->
            val api = ServiceFactory.getService(LiveApi::class.java, true, true)
            val flow = api.getBigEmojiListInLive(roomViewModel!!.roomNo)
            val request = MappedListFlow(flow).createBufferedFlow()
            // The request is reset before it is collected in the view model's scope; data and
            // errors are observed against lifecycleOwner.
            request.resetState()
            request.collectOn(vm.viewModelScope, CoroutineStart.DEFAULT)
            request.observeData(lifecycleOwner) { tabInfos: List<BadgeItem>? ->
                val levelInfo = tabInfos?.firstOrNull { it.etype == 1 }
                // 数量变化时才重建标签页
                if (tabItems == null || tabItems?.size != (if (roomViewModel!!.roomMode.value == 2 && levelInfo != null) 2 else 1)) {
                    val items = buildList {
                        add(
                            TabItem(
                                IconTextAdapter().apply {
                                    itemAction = GiftAction(this@RoomTabsPanel, 7)
                                },
                                ResultState.ResultStateOk.DEFAULT
                            )
                        )
                        if (roomViewModel!!.roomMode.value == 2 && levelInfo != null) {
                            add(
                                TabItem(
                                    IconTextAdapter().apply {
                                        itemAction = GiftAction(this@RoomTabsPanel, 7)
                                    },
                                    ResultState.ResultStateCode(levelInfo.isCanUse, 1).apply {
                                        count = levelInfo.level
                                    }
                                )
                            )
                        }
                    }
                    tabItems = items

                    // The adapter is replaced and the TabLayout relinked only on rebuild; later
                    // responses reuse the existing TabItem adapters.
                    viewPager?.adapter = ActionReply(context, items, ReportClickAction(this@RoomTabsPanel))
                    tabLayout?.setupWithViewPager(viewPager)
                }

                tabInfos?.forEach { info ->
                    val items = info.items
                    // Items reach a tab only when its state code equals their etype; items whose
                    // etype matches no tab are dropped.
                    tabItems?.find { using -> using.state.code == info.etype }?.let { using ->
                        val state = using.state
                        state.success = info.isCanUse
                        (state as? ResultState.ResultStateCode)?.count = info.level
                        using.adapter.run {
                            // The diff is computed against the adapter's old data before
                            // setNewData replaces it.
                            DiffUtil.calculateDiff(ListDiffCallback(data, items))
                                .dispatchUpdatesTo(this)
                            setNewData(items)
                        }
                    }
                }
                retryButtonLayout?.run {
                    AppUtils.setVisible(this,true)
                }
                callback4Track(AppHelper.getSecureString("suc(ces)s"))
                viewPager?.adapter?.notifyDataSetChanged()

                tabLayout?.run {
                    for (i in 0 until tabCount) {
                        // A missing tab ends the whole styling loop through return@run, not just
                        // this index.
                        val tab = getTabAt(i) ?: return@run
                        for (j in 0 until tab.view.childCount) {
                            val tabViewChild = tab.view.getChildAt(j)
                            if (tabViewChild is TextView) {
                                tabViewChild.typeface =
                                    TypefaceCache.loadTypeface(context.assets, AppHelper.getSecureString("fon(ts/)fon*t_n+orm,al.-ttf"))
                                // Styling runs on every response, so tabs created by a rebuild
                                // also get this font and the 14f size.
                                tabViewChild.textSize = 14f
                            }
                        }
                    }
                }

            }
            // Failures are logged, and callback4Track receives the message appended to a prefix.
            request.observeError(lifecycleOwner) { e ->
                Logger.e(
                    "aZ4",
                    AppHelper.getSecureString("get(Big)Emo*jiL+ist, er-ror.:") + (e as ErrorInfo).message
                )
                callback4Track(TextConcat.concat("fai(l:", StringBuilder(), e.message))
            }
            request
        }
    }
    private fun refreshTabs(){
        tabItems?.run{
            // The retry area is shown only when some tab already holds items; the reload happens
            // either way.
            if (isNotEmpty()&&find { using -> using.adapter.data.isNotEmpty() }!=null){
                retryButtonLayout?.run {
                    AppUtils.setVisible(this,true)
                }
            }
        }
        Logger.d("aZ4", AppHelper.getSecureString("get(Big)Emo*jiL+ist"))
        loadTabs()
    }

    override fun onForeground() {

    }

    override fun initViews(view: View) {
        roomViewModel3 =
            ViewModelProvider(host!!).get(BaseViewModel::class.java)
        tabLayout = view!!.findViewById<TabLayout>(R.id.oua)
        viewPager = view.findViewById<ViewPager>(R.id.gmo)

        retryButtonLayout = view.findViewById(R.id.ojp)
        retryButtonLayout?.run {
            setOnClickListener {
                // Taps are ignored for 600 ms after a click, until the delayed reset restores
                // clickability; each click also hides the area and cancels the current load.
                isClickable=false
                retryButtonLayout?.run {
                    AppUtils.setVisible(this,false)
                }
                this@RoomTabsPanel.loadJob?.cancel()
                postDelayed({ isClickable=true},600)
            }
        }
    }

    override fun onRoomInfoUpdated(liveRoomInfo: LiveRoomInfo) {
        // Only cancels and hides; nothing reloads here.
        loadJob?.cancel()
        retryButtonLayout?.run {
            AppUtils.setVisible(this,false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUtilBtnEvent(event: WrappedEvent) {
        // Only code 81930 acts: it posts TaggedValue 4143 before refreshing.
        if (event.code == 81930) {
            EventBusUtils.postEvent(TaggedValue(4143,null))
            refreshTabs()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveUtilBtnEvent(event: TaggedValue) {
        when (event.code) {

            4152 -> refreshTabs()
            // 4169 reloads only while the retry area is visible.
            4169 -> retryButtonLayout?.run {
                if (AppUtils.isVisible(this)) {
                    loadTabs()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        when (event.code) {
            77835 -> {
                    (event.payload as? LiveMicInfo)?.run {
                        var masterUser:LiveMicUserInfo?=null
                        // Without room info, masterUser stays null and the area is hidden.
                        roomViewModel!!.roomInfo.value?.let { info ->
                           masterUser= info.findMicUser(UserManager.uid, micList)
                        }

                        // The area is hidden when the current user is absent from micList; if the
                        // user is found, visibility is left as it is.
                        if (masterUser==null){
                            retryButtonLayout?.run {
                                AppUtils.setVisible(this,false)
                            }
                        }

                    }

            }
        }
    }

    private fun callback4Track(
        result: String
    ) {
        // The role label is chosen by CommonUtils.isInterviewee(); a null roomParams makes its two
        // values render as the text "null".
        EventTracker.logMicEmoji(
            AppHelper.getSecureString("sho(w"),
            result,
            AppHelper.getSecureString(""),
            "${roomParams?.getRoomType()}",
            if (CommonUtils.isInterviewee()) {
                AppHelper.getSecureString("anc(hor")
            }else{
                AppHelper.getSecureString("use(r")
            },
            "${roomParams?.getLiveId()}",
            "${roomViewModel!!.roomMode.value}"
        )
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

}
