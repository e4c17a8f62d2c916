/*
 * Shows the VIP card purchase page. It binds its views once, logs a show event during setup and a
 * close event on release under one id, and asks PayViewModel to load the vip products. Results
 * come back through observers that are handed this activity. updateCards then applies a loaded
 * VipCardModel: it picks the selected card, fills the banner and rebuilds the tabs when their
 * labels change, while tabSelectedListener keeps the banner on the same position as the selected
 * tab. A payment success event on the main thread marks the user as repurchased and may reload the
 * cards, and Launcher builds the intent that opens the page.
 */
package com.alnera.video.vibe.internal.activity

import app.coroutine.intrinsics.CommonUtils as AccountState
import app.ui.adapter.MonthlyCardAdapter
import app.ui.adapter.VipCardBannerAdapter
import app.ui.adapter.VipCardListAdapter
import app.analytics3.EventTracker
import app.analytics3.Analytics
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ui6.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.alnera.lib.images.LayoutInflaterHolder as LayoutInflaterProvider
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.MonthlyCardList
import com.alnera.video.vibe.lib_commons.model.VipCardModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.widget.list.WrapGridLayoutManager
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd
import com.youth.banner.Banner
import app.storage.KvStore
import app.views.setVisible
import app.upload3.SvgaItem as PayCacheManager
import app.upload3.StatusViews.getColorValue
import app.view.util.ScreenMetrics
import app.eventbus.BindEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.audio2.Logger
import app.logs.ChatUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pay4.PayRequest
import app.pay4.ProductInfo
import app.text.StringDecoder
import app.call3.PageTracker
import app.ui10.setClickListener
import app.user.UserManager
import app.home.PayViewModel
import app.home.VipCardLoadCoroutine as ReloadVipCardBlock
import kotlinx.coroutines.CoroutineScope
import ui.show
import app.vipcard.CloseVipCardAction
import app.vipcard.MonthlyCardDialogAction
import app.vipcard.OpenNotificationSettingsAction
import app.vipcard.PayResultHandler
import app.vipcard.VipCardBuyAction
import app.vipcard.VipCardPayCallback
import app.vipcard.VipCardRenderer
import app.vipcard.VipPageChangeListener

@BindEventBus
class VipCardActivity : BaseActivity() {
    private var enableSwipeBack = true

    /**
     * One id per page instance, sent as payTagId with both the show event in initViews and the
     * close event in releaseResources, so the two events can be paired.
     */
    val uniqueId = ChatUtils.createUniqueId()
    /**
     * Starts as UNKNOWN and is replaced in initViews only when the intent carries an EventScene.
     * Its name becomes the sceneId of both pay events.
     */
    var eventScene = EventScene.UNKNOWN

    /**
     * Card type that updateCards selects by default. It is read from KvStore once, when the
     * activity is created, with the second decoded string passed as the default argument.
     */
    private val superMonthlyType = KvStore.getString(
        StringDecoder.decode("vip(_ca)rd_*def+aul,t_t-ab"),
        StringDecoder.decode("sup(er_)mon*thl+y_c,ard"),
    )
    /**
     * False when there is no user info. paySuccess sets it to true after any vip payment.
     */
    var repurchase = UserManager.getUserInfo()?.isRepurchase() ?: false

    override fun getLayoutRes(): Int = R.layout.d0_

    /**
     * Logs the close event with the same sceneId, payTagId and page type as the show event in
     * initViews.
     */
    override fun releaseResources() {
        super.releaseResources()
        Analytics.EventTracker.logPayAction(
            pageName = StringDecoder.decode("pay(_wi)ndo*w"),
            actionName = StringDecoder.decode("pay(_wi)ndo*w_c+los,e"),
            sceneId = eventScene.name,
            productType = StringDecoder.decode("typ(e_v)ip"),
            payTagId = uniqueId,
            wType = StringDecoder.decode("vip(_pa)ge"),
        )
    }

    override fun initViews() {
        // Guarded by viewsBound, so whichever of initViews and onPostInit runs first binds the
        // views, and the other call returns at once.
        initViewRefs()
        val pageName = StringDecoder.decode("Vip(Car)dAc*tiv+ity")
        PayCacheManager.checkLowPayCharge(pageName)
        val payFrom = intent.getStringExtra(StringDecoder.decode("pay(Fro)m"))
            ?: StringDecoder.decode("")
        val targetUid = intent.getStringExtra(StringDecoder.decode("tar(get)Uid"))
            ?: StringDecoder.decode("")
        // The as? cast keeps the current value (UNKNOWN at start) when the extra is missing or has
        // another type.
        eventScene =
            intent.getSerializableExtra(StringDecoder.decode("pay(_sc)ene")) as? EventScene ?: eventScene
        val fromPage = PageTracker.currentPage
        val currentPage = PageTracker.getPage()

        //埋点开始
        Analytics.EventTracker.logPayAction(
            pageName = StringDecoder.decode("pay(_wi)ndo*w"),
            actionName = StringDecoder.decode("pay(_wi)ndo*w_s+how"),
            sceneId = eventScene.name,
            productType = StringDecoder.decode("typ(e_v)ip"),
            payTagId = uniqueId,
            wType = StringDecoder.decode("vip(_pa)ge"),
        )
        EventTracker.logViewItem()
        // Both observers are attached before loadProducts is called, so the handlers are in place
        // when the product request completes.
        viewModel.vipCardState.observe(this, androidx.lifecycle.Observer(PayResultHandler(this)))
        viewModel.coinProductsState.observe(this, androidx.lifecycle.Observer(VipCardPayCallback(this)))
        // Requests the vip product type and tags the request with uniqueId and the same page type
        // that the pay events use.
        viewModel.loadProducts(
            this, StringDecoder.decode("typ(e_v)ip"), PayRequest(
                ProductInfo(
                    uniqueId,
                    StringDecoder.decode("vip(_pa)ge")
                )
            )
        )
    }

    override fun onPostInit() {
        initViewRefs()
        // The or keeps the view's existing paint flags and only adds strike-through.
        ruleLink.paintFlags = ruleLink.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        listView.apply {
            setRecycledViewPool(RecyclerView.RecycledViewPool().apply {
                // Keeps up to 30 recycled item views of view type 0 for reuse.
                setMaxRecycledViews(0, 30)
            })
            // With no item animator, data changes redraw the items without change animations.
            itemAnimator = null
            adapter = monthlyAdapter
        }
        // A two-column vertical grid for the card list.
        cardGrid.layoutManager =
            WrapGridLayoutManager(this, 2, RecyclerView.VERTICAL, false, false)
        cardGrid.adapter = cardListAdapter
    }

    override fun onViewReady() {
        // Each listener is an action object that receives this activity.
        backIcon.setClickListener(CloseVipCardAction(this))
        bottomBar.setClickListener(VipCardBuyAction(this))
        helpIcon.setClickListener(MonthlyCardDialogAction(this))
        notifyButton.setClickListener(OpenNotificationSettingsAction(this))
    }

    fun initData() {
    }

    /**
     * The views below are bound in initViewRefs. The lateinit ones throw if read before it runs,
     * and the nullable ones stay null until then.
     */
    private lateinit var titleIcon: ImageView

    private lateinit var backIcon: ImageView

    private lateinit var helpIcon: ImageView

    lateinit var tabLayout: TabLayout

    lateinit var banner: Banner<MonthlyCardList, VipCardBannerAdapter>

    private lateinit var titleText: TextView

    private lateinit var subtitleText: TextView

    private lateinit var renewText: TextView

    private lateinit var renewContainer: View

    lateinit var priceText: TextView

    private lateinit var priceContainer: View

    private lateinit var payText: TextView

    private lateinit var noteText: TextView

    private lateinit var payContainer: View

    private lateinit var discountText: TextView

    private lateinit var expireText: TextView

    private lateinit var cardGrid: RecyclerView

    private lateinit var actionText: TextView

    lateinit var notifyButton: TextView

    private lateinit var listView: RecyclerView

    lateinit var bottomBar: View

    private lateinit var bottomNote: TextView

    private lateinit var emptyText: TextView

    private lateinit var ruleLink: TextView

    private lateinit var loadingView: View

    /** The selected card's picture, which VipCardRenderer picks by card type. */
    lateinit var cardImage: ImageView

    /** The selected card's extra reward amount (VipCardRenderer). */
    var extraRewardText: TextView? = null

    /** The selected card's instant reward amount, and the same amount in the summary (VipCardRenderer). */
    var instantRewardText: TextView? = null

    var instantRewardSummaryText: TextView? = null

    /** The price's background, styled per card type (VipCardRenderer). */
    var priceBackground: View? = null

    /** The card title, given the card type's gradient (VipCardRenderer). */
    lateinit var cardTitleText: TextView

    /** The coins (and outfits) the card gives (VipCardRenderer). */
    var coinAmountText: TextView? = null

    /** The benefit area's two end pieces and panel, and its three lines, styled per card type (VipCardRenderer). */
    var benefitBackgroundStart: View? = null

    var benefitBackgroundEnd: View? = null

    var benefitPanel: View? = null

    var benefitText1: TextView? = null

    var benefitText2: TextView? = null

    var benefitText3: TextView? = null

    /** The card's description (VipCardRenderer). */
    var cardDescriptionText: TextView? = null

    /** The product's discount amount, hidden for a claimed new-user card (VipCardRenderer). */
    lateinit var discountAmountText: TextView

    /** The discount tag: the percentage off, or the purchased label (VipCardRenderer). */
    lateinit var discountTagText: TextView

    /**
     * Set only at the end of initViewRefs, after every view has been looked up.
     */
    private var viewsBound = false

    private fun initViewRefs() {
        if (viewsBound) return
        titleIcon = rootView.findViewById(R.id.nme)
        backIcon = rootView.findViewById(R.id.nm5)
        helpIcon = rootView.findViewById(R.id.nz3)
        tabLayout = rootView.findViewById(R.id.oye)
        banner = rootView.findViewById(R.id.odo)
        titleText = rootView.findViewById(R.id.g8l)
        subtitleText = rootView.findViewById(R.id.gfd)
        renewText = rootView.findViewById(R.id.gfc)
        renewContainer = rootView.findViewById(R.id.gxh)
        priceText = rootView.findViewById(R.id.g31)
        priceContainer = rootView.findViewById(R.id.gnn)
        payText = rootView.findViewById(R.id.glo)
        noteText = rootView.findViewById(R.id.g4u)
        payContainer = rootView.findViewById(R.id.gxu)
        discountText = rootView.findViewById(R.id.g4z)
        expireText = rootView.findViewById(R.id.gca)
        cardGrid = rootView.findViewById(R.id.oty)
        actionText = rootView.findViewById(R.id.gbc)
        notifyButton = rootView.findViewById(R.id.gc_)
        listView = rootView.findViewById(R.id.odt)
        loadingView = rootView.findViewById(R.id.ng1)
        bottomBar = rootView.findViewById(R.id.gxv)
        bottomNote = rootView.findViewById(R.id.g1b)
        emptyText = rootView.findViewById(R.id.g5q)
        ruleLink = rootView.findViewById(R.id.g76)
        cardImage = rootView.findViewById(R.id.vip_card_image)
        extraRewardText = rootView.findViewById(R.id.vip_card_extra_reward)
        instantRewardText = rootView.findViewById(R.id.vip_card_instant_reward)
        instantRewardSummaryText = rootView.findViewById(R.id.vip_card_instant_reward_summary)
        priceBackground = rootView.findViewById(R.id.vip_card_price_background)
        cardTitleText = rootView.findViewById(R.id.vip_card_title)
        coinAmountText = rootView.findViewById(R.id.vip_card_coin_amount)
        benefitBackgroundStart = rootView.findViewById(R.id.vip_card_benefit_start)
        benefitBackgroundEnd = rootView.findViewById(R.id.vip_card_benefit_end)
        benefitPanel = rootView.findViewById(R.id.vip_card_benefit_panel)
        benefitText1 = rootView.findViewById(R.id.vip_card_benefit_text1)
        benefitText2 = rootView.findViewById(R.id.vip_card_benefit_text2)
        benefitText3 = rootView.findViewById(R.id.vip_card_benefit_text3)
        cardDescriptionText = rootView.findViewById(R.id.vip_card_description)
        discountAmountText = rootView.findViewById(R.id.vip_card_discount_amount)
        discountTagText = rootView.findViewById(R.id.vip_card_discount_tag)
        viewsBound = true
    }

    /**
     * Created on first use; onPostInit attaches it to listView.
     */
    internal val monthlyAdapter: MonthlyCardAdapter by lazy {
        MonthlyCardAdapter(this)
    }

    /**
     * Created on first use; onPostInit attaches it to cardGrid.
     */
    val cardListAdapter: VipCardListAdapter by lazy {
        VipCardListAdapter(this)
    }

    /**
     * The PayViewModel for this activity, obtained on first access.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(PayViewModel::class.java)
    }

    /**
     * The last model given to updateCards. onResume reads the selected card from it, and it stays
     * null until the first update.
     */
    var vipCardModel: VipCardModel? = null

    /**
     * Index of the selected card in the model's monthlyCardList. updateCards can leave it at -1
     * when fromCards is true and no card has the default type.
     */
    @JvmField
    var currentTab = 0

    /** The page render VipPageChangeListener started last; the next page selection cancels it. */
    @JvmField
    var pageJob: Job? = null

    /**
     * Created on the first updateCards call. Later calls update it instead of setting up the
     * banner again.
     */
    var bannerAdapter: VipCardBannerAdapter? = null

    var coinProducts: CoinProductsData? = null

    /**
     * A payment asked for before the products arrived; VipCardPayCallback runs it (PendingPayTask)
     * when they do and clears this.
     */
    var pendingPay = false

    /**
     * The render that updateCards launched for tab 0; it is cancelled before the next one starts.
     */
    private var loadJob: Job? = null

    /**
     * Labels the tabs were last built from. updateCards compares them with new labels to decide
     * whether to rebuild the tabs.
     */
    private var lastTabs: List<String>? = null

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                // Only moves the banner when it shows a different page. The log records the
                // position and whether the banner moved.
                val changed = it.position != banner.currentItem
                if (changed) {
                    banner.setCurrentItem(it.position)
                }
                Logger.i(
                    StringDecoder.decode("xhs(-Vi)pCa*rdA+cti,vit-y"),
                    StringDecoder.decode("tab( cl)ick* ") + it.position + "," + changed
                )
                // Shows the selected marker and switches the label to the selected color;
                // onTabUnselected undoes both.
                tab.customView?.findViewById<View>(R.id.gnc)?.show()
                tab.customView?.findViewById<TextView>(R.id.go8)?.apply {
                    setTextColor(getColorValue(R.color.atj))
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // INVISIBLE rather than GONE, so the marker keeps its space and the tab does not
            // change size.
            tab?.customView?.findViewById<View>(R.id.gnc)?.visibility = View.INVISIBLE
            tab?.customView?.findViewById<TextView>(R.id.go8)?.apply {
                setTextColor(getColorValue(R.color.ate))
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }

    // Opens this app's system details page.
    fun openAppSettings() {
        // startActivity throws if no activity handles the intent. The error is only printed, and
        // the page stays open.
        try {
            startActivity(
                Intent(
                    StringDecoder.decode("and(roi)d.s*ett+ing,s.A-PPL.ICA/TIO0N_D1ETA2ILS3_SE4TTI5NGS"),
                    Uri.parse(StringDecoder.decode("pac(kag)e:") + DatingApplication.instance.packageName)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the button follows changes the user made in the system
        // settings while away.
        val isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        // Nothing changes when no model has loaded or currentTab is out of range, such as -1.
        // Otherwise the button shows only when notifications are off and the selected card is
        // purchased.
        vipCardModel?.monthlyCardList?.getOrNull(currentTab)?.let {
            notifyButton.setVisible(!isEnabled && it.isPurchased)
        }
    }

    /**
     * With fromCards true, the card of the default type stays selected. With false, the card
     * flagged isCurrentPosition is selected, or the first card if none is flagged.
     */
    fun updateCards(model: VipCardModel, fromCards: Boolean) {
        vipCardModel = model
        emptyText.show()
        ruleLink.show()
        loadingView.show()
        // 先检查是否有超级月卡，如果有则默认选中
        val superCardIndex = model.monthlyCardList.indexOfFirst {
            it.cardType == superMonthlyType
        }
        currentTab = superCardIndex

        // 外部传递了选中索引的时候
        if (!fromCards) {
            // Example: with no card flagged, indexOfFirst gives -1, takeIf turns that into null,
            // and the index falls back to 0. If the card at index 2 is flagged, currentTab becomes
            // 2.
            val monthlyIndex = model.monthlyCardList.indexOfFirst {
                it.isCurrentPosition
            }.takeIf {
                it != -1
            } ?: 0
            if (currentTab != monthlyIndex) {
                currentTab = monthlyIndex
            }
        }
        // Inside run the adapter is this, so this == null means this is the first call.
        bannerAdapter.run {
            if (this == null) {
                bannerAdapter = VipCardBannerAdapter(this@VipCardActivity, model)
                val displayMetrics = Resources.getSystem().displayMetrics
                // Example: if screenWidth / density is 360, the value is (360 - 300) / 2 - 18 =
                // 12. At 320 it is -8, so the padding is raised to 6. toInt drops any fraction.
                val normalWidth = ((ScreenMetrics.screenWidth / displayMetrics.density - 300) / 2 - 18).toInt()
                val paddingHorizontal = if (normalWidth < 6) {
                    6
                } else {
                    normalWidth
                }
                banner.apply {
                    setBannerGalleryEffect(18, paddingHorizontal, 1f)
                        .isAutoLoop(false).addOnPageChangeListener(
                            VipPageChangeListener(this@VipCardActivity)
                        )
                        .setAdapter(bannerAdapter, false)
                }
            } else {
                // On later calls the existing adapter receives the new model and card list.
                this.vipCardModel = model
                setDatas(model.monthlyCardList)
            }
        }
        Logger.i(
            StringDecoder.decode("xhs(-Vi)pCa*rdA+cti,vit-y"),
            StringDecoder.decode("cha(nge) cu*r i+nde,x ") + currentTab
        )
        // Builds one label per card, in list order. A card whose type matches none of the four
        // cases gets the fallback string, which is added only when it is not empty.
        val labels = arrayListOf<String>().also { tabs ->
            try {
                model.monthlyCardList.forEach {
                    val label = when (it.cardType) {
                        StringDecoder.decode("sup(er_)mon*thl+y_c,ard") -> {
                            StringDecoder.decode("Sup(er )Mon*thl+y")
                        }

                        StringDecoder.decode("lux(ury)_mo*nth+ly_,car-d") -> {
                            StringDecoder.decode("Lux(ury) Mo*nth+ly")
                        }

                        StringDecoder.decode("new(_us)er_*wee+kly,_ca-rd") -> {
                            StringDecoder.decode("New( Us)er")
                        }

                        StringDecoder.decode("sup(er_)wee*kly+_ca,rd") -> {
                            StringDecoder.decode("Sup(er )Wee*kly")
                        }

                        else -> {
                            StringDecoder.decode("")
                        }
                    }
                    if (label.isNotEmpty()) {
                        tabs.add(label)
                    }
                }
            } catch (e: Exception) {
                // On an exception the error is logged, and the labels added so far are kept.
                Logger.e(
                    StringDecoder.decode("xhs(-lo)g"),
                    StringDecoder.decode("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e
                )
            }
        }
        tabLayout.apply {
            // Rebuilds the tabs when there are none yet, the count has changed, or an earlier
            // label is now missing. Example: [A, B] followed by [B, A] keeps the old tabs, because
            // only the order differs.
            if (lastTabs == null || lastTabs?.size != labels.size || !lastTabs?.filter {
                    !labels.contains(it)
                }.isNullOrEmpty()) {
                lastTabs = labels
                // The listener is attached before the tabs are added, so adding the selected tab
                // runs onTabSelected, which moves the banner and styles the tab.
                run { addOnTabSelectedListener(tabSelectedListener) }
                removeAllTabs()
                labels.forEachIndexed { index, tabName ->
                    newTab().also { tab ->
                        tab.customView = LayoutInflaterProvider.from(this@VipCardActivity)
                            .inflate(R.layout.sd0, null).apply {
                                findViewById<TextView>(R.id.go8).text = tabName
                            }
                    }.also { tab ->
                        addTab(tab, index == currentTab)
                    }
                }
            }
        }
        // Skipped for an empty list or when currentTab is -1.
        if (model.monthlyCardList.isNotEmpty() && currentTab >= 0) {
            banner.setCurrentItem(currentTab)
            if (currentTab == 0) {
                // For tab 0 the render starts here. The previous job is cancelled first so two
                // renders do not run at once, and lifecycle.coroutineScope cancels the job when
                // the activity is destroyed.
                loadJob?.cancel()
                loadJob = lifecycle.coroutineScope.launch(
                    block = { VipCardRenderer(this@VipCardActivity, 0, fromCards).render() }
                )
            }
        }
        // getTabAt returns null for an index outside the tabs, such as -1, and then no tab is
        // selected.
        tabLayout.getTabAt(currentTab)
            ?.let {
                tabLayout.selectTab(it)
            }
    }

    /**
     * Called on the main thread for each PaySuccessCmd posted to EventBus. Only vip callbacks are
     * handled. Kind 1 reloads the cards with the pay-success source unless
     * AccountState.isInterviewee() is true, and repurchase is set for every vip callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(cmd: PaySuccessCmd) {
        //支付成功
        if (cmd.callbackType == "vip") {
            when (cmd.productKind) {
                1 -> {
                    if (!AccountState.isInterviewee()) {
                        // Launched in viewModelScope, so the reload's lifetime follows the
                        // ViewModel rather than this event handler.
                        viewModel.viewModelScope.launch(
                            block = ReloadVipCardBlock(
                                viewModel,
                                StringDecoder.decode("pay(_su)cce*ss"),
                                null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
            // 标记为已回购
            repurchase = true
        }
    }

    /** 打开月卡页 */
    object Launcher {

        /** 打开月卡页 */
        @JvmStatic
        fun open(
            context: Context?,
            peerAvatarUrl: String = StringDecoder.decode(""),
            eventScene: EventScene?,
            targetUid: String? = StringDecoder.decode(""),
            fetchAvatarUrl: String = StringDecoder.decode(""),
        ) {
            // Passes the arguments on in the same order; fetchAvatarUrl becomes launch's
            // followFeatureName.
            launch(context, peerAvatarUrl, eventScene, targetUid, fetchAvatarUrl)
        }

        /** 打开月卡页 */
        private fun launch(
            context: Context?,
            peerAvatarUrl: String,
            eventScene: EventScene?,
            targetUid: String?,
            followFeatureName: String,
        ) {
            // Each value is stored under a decoded key. The scene is stored as a Serializable
            // EventScene, which initViews reads back with getSerializableExtra.
            val intent = Intent(context, VipCardActivity::class.java).apply {
                putExtra(StringDecoder.decode("pay(Fro)m"), peerAvatarUrl)
                putExtra(StringDecoder.decode("anc(hor)Ava*tar+Url"), targetUid)
                putExtra(StringDecoder.decode("pay(_sc)ene"), eventScene)
                putExtra(StringDecoder.decode("tar(get)Uid"), followFeatureName)
                // NEW_TASK allows the page to start from a Context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }
}
