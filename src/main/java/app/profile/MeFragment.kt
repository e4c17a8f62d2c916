package app.profile

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.home.MainViewModel
import app.home.NearbyViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventRecord
import app.game.ui.WebPayActivity
import app.image.target.ImageLoader
import app.log3.EventReporter
import app.privateroom3.NotifyAnchorChangeAvatar
import app.storage.setVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.events3.LiveEventHub
import app.coroutine.intrinsics.CommonUtils as UserRole
import app.dialog5.CommonDialogUtils
import app.text.Kernel
import app.ui.adapter.MeItemAdapter
import app.upload3.StatusViews
import app.user.SessionHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.MeItem
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorTipCmd
import kotlinx.coroutines.flow.Flow

// Items whose icon is in [ids] are sorted before the others.
internal class MeItemComparator(private val ids: Set<Int>) : (MeItem, MeItem) -> Int {
    /**
     * Returns 0 when both or neither icon is in ids, so a stable sort keeps the existing order
     * inside each group.
     */
    override fun invoke(item: MeItem, item1: MeItem): Int {
        val iconStatus0 = ids.contains(item.picResId)
        val iconStatus1 = ids.contains(item1.picResId)
        return when {
            iconStatus0 && !iconStatus1 -> -1
            !iconStatus0 && iconStatus1 -> 1
            else -> 0
        }
    }
}

class MeFragment : Fragment() {
    /**
     * With stable ids, RecyclerView matches rows across updates by id, so each item must keep the
     * same id for as long as it is shown.
     */
    private val recyclerAdapter by lazy { MeItemAdapter().apply { setHasStableIds(true) } }
    @JvmField
    var userInfo: UserInfo? = null
    var redDotText = ""
    @JvmField
    var hasBagRedDot = false
    @JvmField
    var hasFeeBackRedDot = false
    @JvmField
    var hasTaskRedDot = false

    /** The view model the bag and feedback red-dot events are collected in; set in onViewCreated. */
    @JvmField
    var meViewModel: NearbyViewModel? = null

    /** The items the menu list shows; [refreshMenuItems] hands them to the adapter. */
    @JvmField
    var menuItems: MutableList<Any> = mutableListOf()

    /** Fields copied from the last user info emitted to [userInfoCollectJob]. */
    var incomeLevel: String? = null
    var displayVideoCallPrice: String? = null
    var extraBonus: String? = null
    var isRealAnchor = false

    /** True between onResume and onPause; [refreshUserData] without force only runs then. */
    @JvmField
    var isVisibleToUser = false

    /** The avatar change notice AvatarChangeRoutine acts on when the avatar popup is clicked. */
    @JvmField
    var pendingNotice: NotifyAnchorChangeAvatar? = null

    /** The card type VipCardBinder bound last. */
    var lastCallbackType: String? = null

    /**
     * A view of this fragment's layout looked up by id. Until the view exists the value is null
     * and the lookup is tried again on the next read.
     */
    inner class ViewById<T : View>(private val id: Int) : Lazy<T?> {
        private var found: T? = null
        private var root: View? = null
        override val value: T?
            get() {
                val current = view
                if (current !== root) {
                    found = null
                    root = current
                }
                return found ?: current?.findViewById<T>(id)?.also { found = it }
            }

        override fun isInitialized() = found != null
    }

    val vipIconLazy = ViewById<ImageView>(R.id.me_vip_icon)
    val avatarView = ViewById<ImageView>(R.id.me_avatar)
    val propsNumberView = ViewById<TextView>(R.id.me_props_number)
    @JvmField
    val badgeViewLazy = ViewById<TextView>(R.id.me_badge)
    @JvmField
    val countViewLazy = ViewById<TextView>(R.id.me_count)
    @JvmField
    val balanceViewLazy = ViewById<NestedScrollView>(R.id.me_scroll)
    @JvmField
    val backToTopLazy = ViewById<ImageView>(R.id.me_back_to_top)

    /** Set while the invite item's show event has fired and the item is still fully in view. */
    @JvmField
    var actionShown = false
    private val cashView = ViewById<TextView>(R.id.me_cash)
    private val nameView = ViewById<TextView>(R.id.me_name)
    private val withdrawView = ViewById<TextView>(R.id.me_withdraw)
    private val bodyContainer = ViewById<View>(R.id.me_body)
    private val menuView = ViewById<RecyclerView>(R.id.me_menu)

    // The VIP card views VipCardBinder fills.
    val titleText get() = view?.findViewById<TextView>(R.id.me_vip_title)
    val subtitleText get() = view?.findViewById<TextView>(R.id.me_vip_subtitle)
    val contentLayout get() = view?.findViewById<View>(R.id.me_vip_content)
    val claimedText get() = view?.findViewById<TextView>(R.id.me_vip_claimed)
    val unclaimedText get() = view?.findViewById<TextView>(R.id.me_vip_unclaimed)
    val cardBackground get() = view?.findViewById<View>(R.id.me_vip_card)
    val actionText get() = view?.findViewById<TextView>(R.id.me_vip_action)

    fun getCashView(): TextView? = cashView.value

    fun getNameView(): TextView? = nameView.value

    /** The avatar popup's container, hidden when the popup is closed. */
    fun getBodyContainer(): View? = bodyContainer.value

    fun getMenuAdapter(): MeItemAdapter = recyclerAdapter

    fun getRecyclerView(): RecyclerView? = menuView.value

    /** The hosting activity's MainViewModel, which holds the withdraw configs; null when detached. */
    fun getViewModel(): MainViewModel? = activity?.let { ViewModelProvider(it).get(MainViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.me_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        meViewModel = ViewModelProvider(this).get(NearbyViewModel::class.java)
        menuView.value?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = recyclerAdapter
        }
        avatarView.value?.setOnClickListener(ProfileAvatarListener(this))
        nameView.value?.setOnClickListener(ProfileInfoListener(this))
        cashView.value?.setOnClickListener { onCashClick() }
        propsNumberView.value?.setOnClickListener { onGemClick() }
        withdrawView.value?.setOnClickListener(ShowWithdrawDialogAction(this))
        balanceViewLazy.value?.setOnScrollChangeListener(ScrollChangeListener(this))
        userInfo = SessionHolder.UserManager.currentUserInfo()
        updateWithdrawInfo(userInfo)
        getNameView()?.text = userInfo?.nickName
        viewLifecycleOwner.lifecycleScope.launch { usageGuideCollectJob(LiveEventHub.ixteRenTipChannel) }
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        refreshUserData(false)
    }

    override fun onPause() {
        isVisibleToUser = false
        super.onPause()
    }

    /**
     * Posts a change to the first menu item showing [picResId]: [onUpdated] runs on the item, then
     * its red dot is set to [showRed] (see RedDotUpdater).
     */
    fun postMenuItemUpdate(showRed: Boolean, picResId: Int, onUpdated: (MeItem.() -> Unit)?) {
        Handler(Looper.getMainLooper()).post(RedDotUpdater(this, picResId, onUpdated, showRed))
    }

    /**
     * Kind 12 is passed when the host notice item is opened and clears its mark; kind 14 when a
     * HOST_USAGE_GUIDE tip arrives and sets it.
     */
    fun updateItemSubtitle(kind: Int) {
        val show = kind == 14
        postMenuItemUpdate(show, R.mipmap.i8t) {
            if (!show) {
                subTitleRes = Kernel.decodeStringByRemove("")
                subTitleColor = 0
            }
        }
    }

    /** Puts the bag subtitle back on its item while the bag red dot stands. */
    fun refreshItemSubtitles() {
        if (hasBagRedDot) {
            postMenuItemUpdate(true, R.mipmap.szl) {
                subTitleRes = redDotText
                subTitleColor = StatusViews.getColorValue(R.color.cvx)
            }
        }
    }

    /** Shows the avatar at [url]; with [refresh] the user data is reloaded too, shown or not. */
    fun loadAvatar(url: String?, refresh: Boolean) {
        avatarView.value?.let { ImageLoader.loadPlaceholder(it.context, it, url) }
        if (refresh) refreshUserData(true)
    }

    /** Shows the unread count on the badge, which is hidden at 0. */
    fun updateRedBadge(count: Int) {
        badgeViewLazy.value?.let {
            it.text = count.toString()
            it.setVisible(count > 0)
        }
    }

    /** Shows [userInfo] again after it was replaced. */
    fun refreshPage() {
        updateWithdrawInfo(userInfo)
        getNameView()?.text = userInfo?.nickName
        getCashView()?.text = Kernel.decodeStringByRemove("\u2248 ") + userInfo?.cash
        refreshItemSubtitles()
    }

    /** Hands [menuItems] to the menu list. */
    fun refreshMenuItems() {
        recyclerAdapter.setNewData(menuItems)
    }

    /** Shows the video call price as the subtitle of the item with icon [picResId]. */
    fun updateItemTraderCoin(picResId: Int) {
        val price = userInfo?.displayVideoCallPrice
        postMenuItemUpdate(false, picResId) {
            subTitleRes = price ?: Kernel.decodeStringByRemove("")
        }
    }

    /** The withdraw entry shows for real anchors only. */
    fun updateWithdrawInfo(info: UserInfo?) {
        withdrawView.value?.setVisible(info?.isReal == true)
    }

    /**
     * Reloads the video call price and the VIP card. Without [force] nothing is requested while
     * the fragment is not shown to the user.
     */
    fun refreshUserData(force: Boolean) {
        if (!force && !isVisibleToUser) return
        lifecycleScope.launch(Dispatchers.IO, block = VideoCallPriceLoader(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch(Dispatchers.IO) { VipInfoLoader(this@MeFragment).load() }
    }

    /** Runs AvatarChangeRoutine, which acts on [pendingNotice]. */
    fun onAvatarClick() {
        lifecycleScope.launch(block = AvatarChangeRoutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Reports an action (click, close) on the avatar popup. */
    fun trackAvatarPopup(action: String) {
        val event = EventRecord(Kernel.decodeStringByRemove("ava(tar)_po*pup"))
        event.putParam(Kernel.decodeStringByRemove("typ(e"), action)
        EventReporter.report(event, false, 3)
    }

    /** Opens the gems center. */
    fun onGemClick() {
        activity?.let { WebPayActivity.ExtrasLauncher.start(it, WebPayActivity.routeGemsCenter, false) }
    }

    /** Opens the silver bean exchange, where cash is exchanged. */
    fun onCashClick() {
        activity?.let { WebPayActivity.ExtrasLauncher.start(it, WebPayActivity.routeSilverBeanExchange, false) }
    }

    /**
     * The fragment's loading dialog, built on first use (as ProfileFragment's); null when no
     * context is attached then.
     */
    private val dialogLazy = lazy {
        context?.let { CommonDialogUtils.showLoadingDialog(it) }
    }

    fun getLoadingDialog(): Dialog? = dialogLazy.value

    private suspend fun loadingCollectJob(flow: Flow<Unit>) = flow.collect {
        // This flag is only ever set here, so every emission marks the bag red dot.
        hasBagRedDot = true
        postMenuItemUpdate(true, R.mipmap.szl) {
            subTitleRes = getString(R.string.v_c)
            // redDotText mirrors the subtitle just set on this item.
            redDotText = subTitleRes ?: Kernel.decodeStringByRemove("")
            subTitleColor = StatusViews.getColorValue(R.color.cvx)
        }
    }

    private suspend fun userInfoCollectJob(flow: Flow<UserInfo>) = flow
        .collect() {
            incomeLevel = it.incomeLevel
            displayVideoCallPrice = it.displayVideoCallPrice
            extraBonus = it.extraBonus
            isRealAnchor = it.isReal
            // userInfo comes from the session holder, not from the emitted value, which only feeds
            // the fields and counters here.
            userInfo = SessionHolder.UserManager.currentUserInfo()
            updateWithdrawInfo(userInfo)
            // The views may be null, and each update is then skipped.
            propsNumberView.value?.text = it.totalSpecie.toString()
            getCashView()?.text = Kernel.decodeStringByRemove("\u2248 ") + it.cash
            getNameView()?.text = userInfo?.nickName
            refreshItemSubtitles()
            refreshUserData(false)
        }

    private suspend fun usageGuideCollectJob(flow: Flow<AnchorTipCmd>) = flow.collect {
        // Only interviewees react, and for other roles the cached tip stays replayable.
        if (UserRole.isInterviewee()) {
            if (it.position == "HOST_USAGE_GUIDE") {
                // Only this position updates the subtitle, but the replay cache is reset for any
                // position.
                updateItemSubtitle(14)
            }
            // Drop the cached tip so it is not replayed to new collectors
            LiveEventHub.ixteRenTipChannel.resetReplayCache()
        }
    }

    companion object {
        /** Flag value CoinsClickRef reads before showing its toast, as ProfileFragment has it. */
        const val defaultFlag = 0

        /**
         * Flag values the observers, coroutines and click listeners read before touching the
         * fragment. Nothing fixes their values: they are numbered in order of first use.
         */
        const val MATCH_RECORD_DATA_TYPE = 1
        const val pageFlag = 2
        const val DEFAULT_VALUE = 3
        const val classInit = 4
    }
}
