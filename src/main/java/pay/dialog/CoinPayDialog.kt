/*
 * Runs the coin purchase dialog. initViews binds the views, sets the title, subtitle and coin
 * balance for the current scene, may swap in a banner about the pay target user, and creates
 * ProductAdapter. onProductsLoaded then fills the adapter, decides whether to show the VIP banner
 * and sets the pay button text from the selected row. Item taps move adapter.lastPaidIndex, which
 * the pay button reads to build a PaymentParamModel for viewModel.pay, and closing goes through
 * handleClose. Bus events refresh the coin balance and restart the purchase, and onDestroy posts
 * the shared visit counter.
 */
package pay.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter
import app.adapter.BaseViewHolder
import app.analytics2.EventRecord
import app.analytics3.Analytics.EventTracker
import app.audio2.DensityUtils
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.audio2.ViewTypeChecker
import org.greenrobot.eventbus.Subscribe as OnBusEvent
import app.call2.CallEventBus
import app.call2.CoinsChangedEvent as CoinBalanceEvent
import app.call2.EventPayCount
import app.call3.PageTracker
import app.config8.RemoteConfig2
import app.coroutine2.PayLauncher
import app.eventbus.EventBus as EventBusHelper
import app.eventbus.RegisterEventBus
import app.image.target.ImageLoader
import app.lifecycle.FragmentScopes as LifecycleUtils
import app.game.ui.PayResultActivity
import app.log3.FlagDefaults
import app.pay3.Placeholder
import app.pay4.PayRequest
import analytics2.GarveFenUtils as PayClient
import app.richtext.TextBuilder
import app.live.room.PipController
import app.settings.store.AppSettings
import app.settings.store.PayPrefs
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui10.setClickListener
import app.upload3.SvgaItem as PayCacheManager
import app.audio2.ResourceUtils as ResUtils
import app.user.UserManager
import app.user.UserRepository
import app.view.util.ScreenMetrics
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PayDialogLayoutBean
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * 金币购买
 */
@RegisterEventBus
class CoinPayDialog : BasePayDialogFragment() {

    /**
     * All of these views are assigned in initViews, and being lateinit, reading one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var productList: RecyclerView
    lateinit var coinIcon: ImageView
    lateinit var payStatusLayout: ConstraintLayout
    lateinit var bannerLayout: ConstraintLayout
    lateinit var avatarView: ImageView
    lateinit var vipBadge: ImageView
    lateinit var instantRewardText: TextView
    lateinit var greetingText: TextView
    lateinit var rewardIcon: ImageView
    lateinit var extraRewardText: TextView
    lateinit var vipDivider: View
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView
    lateinit var payButton: Button
    lateinit var backButton: ImageView
    lateinit var vipLayout: ConstraintLayout
    lateinit var closeButton: ImageView
    lateinit var coinLabelText: TextView

    /**
     * Created in initViews, so every adapter?. call made before then does nothing; this includes
     * the item listener in initListeners if that runs first.
     */
    var adapter: ProductAdapter? = null
    lateinit var coinCountText: TextView
    /**
     * Assigned in onProductsLoaded just before the adapter gets rows, so any time a product row
     * exists this is already non-null, which the pay button's !! relies on.
     */
    var productsData: CoinProductsData? = null

    /**
     * Filled with four entries in initViews; the banner greeting picks one at random.
     */
    val defaultGreetings = ArrayList<String>()
    /**
     * Filled with five entries in initViews; used for live-room scenes and for live targets on the
     * photo wall.
     */
    val livingGreetings = ArrayList<String>()
    /**
     * Fixed greeting used instead of a random pick when extraInfo.isPayFromMeetMatchFinish is set.
     */
    val meetMatchTip = AppHelper.removeMarkers("I w(ant) to* ke+ep ,cha-tti.ng /wit0h y1ou,2 ca3ll 4me 5bab6y\ud83d\ude197\ud83d\ude19")
    /**
     * Sent as productShow with the product-loaded event, so only the first load of this instance
     * reports true.
     */
    var firstLoad: Boolean = true
    override fun getLayoutRes(): Int  = com.alnera.video.vibe.R.layout.rqp

    companion object {
        /**
         * Lives in the companion, so it is shared by every dialog instance and never reset here;
         * initData adds one per dialog, and onDestroy reports the running total.
         */
        var visitCount = 0
    }

    override fun initData() {
        super.initData()
        // Counted once per dialog instance, before its views exist.
        ++visitCount
    }


    override fun initListeners() {
        super.initListeners()

        // Logs the close event with the scene and request id, then lets handleClose decide between
        // the seven-day guide and a plain dismiss.
        closeButton.setClickListener {

                EventTracker.logPayAction(
                    AppHelper.removeMarkers("pay(_wi)ndo*w"),
                    AppHelper.removeMarkers("pay(_wi)ndo*w_c+los,e"),
                    sceneId = scene!!.name,
                    productType = AppHelper.removeMarkers("typ(e_c)oin"),
                    payTagId = requestId,
                    wType = AppHelper.removeMarkers("coi(n_p)age"),
                )


            handleClose()
        }
        // 选中商品后刷新列表和购买按钮
        adapter?.setOnItemClickListener(BaseAdapter.OnItemClickListener { _, _, position ->
            adapter?.let {
                // notifyDataSetChanged rebinds every row, so convert can move the hot marker from
                // the old row to the newly tapped one.
                it.lastPaidIndex = position
                it.notifyDataSetChanged()
                // getOrNull turns a stale or out-of-range index into null, which hides the pay
                // button instead of throwing.
                updatePayButton(it.data.getOrNull(position)?.product)
            }
        })
        // Logs the user level and an add-to-cart record, then either reports a missing product or
        // starts payment for the selected row.
        payButton.setClickListener {
            Logger.info(
                AppHelper.removeMarkers("Pay(Fra)gme*nt"),
                AppHelper.removeMarkers("use(rLe)vel* = ") + UserManager.currentUserInfo()?.safeLevel
            )
            FlagDefaults.dispatchWithDefaults(EventRecord(AppHelper.removeMarkers("add(_to)_ca*rt")), false, 3)
            // Null when there is no adapter or lastPaidIndex is outside the current rows.
            val payProduct = adapter?.let { it.data.getOrNull(it.lastPaidIndex) }?.product
            // A product whose type is "type_vip" is reported and paid with the VIP type label;
            // every other product, and a null one, uses the coin label.
            val payType = AppHelper.removeMarkers(if (payProduct?.productType == "type_vip") "typ(e_v)ip" else "typ(e_c)oin")


                EventTracker.logPayAction(
                    AppHelper.removeMarkers("pay(_wi)ndo*w"),
                    AppHelper.removeMarkers("pay(_wi)ndo*w_c+lic,k"),
                    sceneId = scene!!.name,
                    productType = payType,
                    payTagId = requestId,
                    wType = AppHelper.removeMarkers("coi(n_p)age"),
                    pipShow = PipController.pipActive.toString()
                )

            // No product selected: show a toast and log an error event, and no payment is started.
            if (payProduct == null) {
                Logger.e(AppHelper.removeMarkers("Pay(Fra)gme*nt"), AppHelper.removeMarkers("onP(ayB)utt*onC+lic,k f-ail"), )


                ToastUtils.showLongToastRes(com.alnera.video.vibe.R.string.ffi)

                    EventTracker.logPayAction(
                        AppHelper.removeMarkers("pay(_wi)ndo*w"),
                        AppHelper.removeMarkers("pay(_wi)ndo*w_c+lic,k_e-rro.r"),
                        sceneId = scene!!.name,
                        msg = AppHelper.removeMarkers("err(or_)pro*duc+t_n,ull"),
                        productType = payType,
                        payTagId = requestId,
                        wType = AppHelper.removeMarkers("coi(n_p)age"),
                    )


            } else {
                requireContext()
                // Refreshes the user status before payment begins.
                PayClient.refreshUserStatus()
                // Only the server banner scene records an extra page mark before paying.
                if (scene == EventScene.NotEnoughGemsBannerByServer) {
                    PageTracker.updatePages(AppHelper.removeMarkers("cal(len)d"))
                }
                // productsData!! holds here because a non-null product means onProductsLoaded has
                // already stored the data; a null productId is sent as the removeMarkers fallback.
                viewModel.pay(
                        activity = requireContext(),
                        PaymentParamModel(
                            payTagId = requestId,
                            productId = payProduct.productId ?: AppHelper.removeMarkers(""),
                            productsData = productsData!!,
                            payScene = scene!!,
                            targetUid = payTarget,
                            productType = payType,
                            wType = AppHelper.removeMarkers("coi(n_p)age"),
                            callChannelId = extraInfo.callChannelId)
                    )
                }
            }

        // Recharge type 0 only shows a toast; any other type closes this dialog and reopens the
        // pay fragment with that window type.
        backButton.setClickListener {
            // The activity is captured first because dismissAllowingStateLoss follows and
            // showPayFragment still needs a host.
            val act = activity ?: return@setClickListener
            val rechargeType = UserConfigStore.getRechargeType()

            if (rechargeType == 0) {
                ToastUtils.showShortToast(getString(R.string.v97))
            } else {
                // These flags travel in extraInfo to the relaunched pay fragment.
                extraInfo.directPayAct = true
                extraInfo.windowType = rechargeType
                dismissAllowingStateLoss()
                PayLauncher.showPayFragment(act, scene, payTarget, extraInfo)
            }
        }
    }

    override fun configureRequest(request: PayRequest) {
        // Every request built for this dialog is marked enabled.
        request.enabled = true
    }

    /**
     * Returns the same coin page label that the tracking calls send as wType.
     */
    override fun getProductId(): String = AppHelper.removeMarkers("coi(n_p)age")

    /**
     * A negative count makes the count, label and icon invisible while keeping their space, though
     * both texts are still set; for example -1 leaves "-1" in a hidden view.
     */
    fun setCoinInfo(coinCount: Int, label: String?) {

        if (coinCount < 0) {
            ViewUtils.makeInvisible(coinCountText)
            ViewUtils.makeInvisible(coinLabelText)
            ViewUtils.makeInvisible(coinIcon)
        } else {
            ViewUtils.show(coinCountText)
            ViewUtils.show(coinLabelText)
            ViewUtils.show(coinIcon)
        }

        coinLabelText.text = label
        coinCountText.text = coinCount.toString()
    }

    /**
     * Shows the button with the coin amount when displayCoins is positive (500 gives R.string.fjo
     * formatted with "500"), a plain label when it is zero or less, and hides it when there is no
     * product.
     */
    fun updatePayButton(product: Product?) {
        if (product != null) {
            ViewUtils.show(payButton)
            var amouth = product.displayCoins
            if (amouth > 0) {
                payButton.text = getString(com.alnera.video.vibe.R.string.fjo, amouth.toString())
            } else {
                payButton.text = getString(com.alnera.video.vibe.R.string.f1e)
            }
        } else {
            ViewUtils.hide(payButton)
            payButton.text =(getString(com.alnera.video.vibe.R.string.fjh))
        }
    }

    /**
     * 有七天引导商品时打开引导页，否则关闭弹窗
     */
    fun handleClose() {
        // The guide is reopened only when some product reports sevenPayGuide(), the fragment still
        // has an activity, and extraInfo.banSevenPay is false.
        var sevenPayProduct = productsData?.coinProducts?.firstOrNull { it.sevenPayGuide() }
        if (sevenPayProduct != null && getActivity() != null && !extraInfo.banSevenPay) {
            // Window type 0 plus showSevenPayGuide make the relaunched pay fragment open on the
            // seven-day guide.
            extraInfo.windowType = 0
            extraInfo.showSevenPayGuide = true
            dismissAllowingStateLoss()
            // requireActivity is reached only after the getActivity() check in the condition
            // above.
            PayLauncher.showPayFragment(requireActivity(), scene, payTarget, extraInfo)
        } else {
            dismissAllowingStateLoss()
            // When the host is a PayResultActivity, it is finished as well as the dialog.
            if (activity is PayResultActivity) {
                activity?.finish()
            }
        }
    }

    /**
     * Order matters: log, store data, set hasFirstPay, then set rows, because convert reads
     * hasFirstPay while binding and the pay button path expects productsData to be set before any
     * row exists.
     */
    override fun onProductsLoaded(data: CoinProductsData, isAgain: Boolean) {
        val products1 = data.coinProducts
        // True if any product is a low-pay type; it is passed to ProductsJsonBuilder as
        // has-low-type.
        val lowPayType = products1.any { it.isLowPayType }
        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_wi)ndo*w"),
            AppHelper.removeMarkers("pay(_wi)ndo*w_p+rod,uct-_su.c"),
            sceneId = scene!!.name,
            fromCache = isAgain.toString(),
            msg = AppUtils.buildJsonString(ProductsJsonBuilder(data, lowPayType)),
            productType = AppHelper.removeMarkers("typ(e_c)oin"),
            payTagId = requestId,
            wType = AppHelper.removeMarkers("coi(n_p)age"),
            productShow = firstLoad.toString(),
            payMethod = data.payMethod(),
            pipShow = PipController.pipActive.toString())
        // Only the first call per dialog instance reports productShow as true.
        firstLoad = false
        productsData = data
        // Set before setNewData so the first bind already knows whether the low-price countdown
        // layout applies.
        adapter?.hasFirstPay = data.hasFirstPayProduct
        loadingDialog.dismiss()
        // The adapter's setNewData may move lastPaidIndex to the previously bought product, so the
        // selection is read only after this.
        adapter?.setNewData(data.coinProducts.map { PayDialogLayoutBean(it) })

        // The VIP banner appears only when the selected row is a "type_vip" product and its index
        // passes AppUtils.containsInt(index, 0, 2); item taps do not re-run this, so the banner
        // reflects the selection at load time.
        var isVipValid = false
        adapter?.data?.forEachIndexed { index, payDialogLayoutBean ->
            if (payDialogLayoutBean.product.productType == "type_vip") {
                if (index == adapter?.lastPaidIndex && AppUtils.containsInt(index, 0, 2)) {
                    updateVipLayout(index, payDialogLayoutBean.product)
                    isVipValid = true
                }
            }
        }

        // Hides a banner left over from an earlier load when the new selection is not a qualifying
        // VIP row.
        if (!isVipValid) ViewUtils.hide(vipLayout)
        // Sets the pay button text for whatever row setNewData selected.
        updatePayButton(adapter?.let { it.data.getOrNull(it.lastPaidIndex) }?.product)


    }

    /**
     * Lines the VIP banner up with a column of the three-wide product grid: itemWidth is the list
     * width over 3. With a 990 px list, itemWidth is 330, so index 0 puts the divider at 165 px
     * minus 10 dp and index 2 puts it at 825 px plus 10 dp.
     */
    fun updateVipLayout(index: Int, product: Product) {
        val isVipProduct = product.productType == "type_vip"

        if (isVipProduct) {
            ViewUtils.show(vipLayout)

            // Before the list has been laid out its width is 0, and every derived margin then
            // starts from 0.
            val itemWidth = productList.width / 3f
            val context = extraRewardText.context
            val extraAmount = product.productExtend?.extraRewardAmount

            // A missing extra amount leaves only the "+" prefix and the removeMarkers fallback.
            extraRewardText.text = "+" + (extraAmount ?: AppHelper.removeMarkers(""))

            val instantAmount = product.productExtend?.instantRewardAmount


            instantRewardText.text = (instantAmount ?: AppHelper.removeMarkers("")) + AppHelper.removeMarkers("  +")

            // Only indexes 0 and 2 change badge size, margins and images; any other index keeps
            // what the previous call set.
            when (index) {
                0 -> {
                    ViewUtils.setSize(vipBadge, AppUtils.intDpToPx(175).toInt(), AppUtils.intDpToPx(19).toInt())

                    ViewUtils.setMargins(
                        vipDivider,
                        (itemWidth / 2).toInt() - AppUtils.intDpToPx(10).toInt(),
                        0,
                        0,
                        0,
                    )
                    // The badge's left margin is a fixed fraction of the screen width, so a 1080
                    // px screen gives 342 px.
                    val f = ScreenMetrics.screenWidth*0.31666666666666665F
                    ViewUtils.setMargins(vipBadge, f.toInt(), AppUtils.intDpToPx(10).toInt(), 0, 0)

                    ImageLoader.loadResource(context, vipBadge, com.alnera.video.vibe.R.mipmap.i44, 0)

                    ImageLoader.loadResource(context, rewardIcon, com.alnera.video.vibe.R.mipmap.i4_, 0)
                }

                2 -> {
                    ViewUtils.setSize(vipBadge, AppUtils.intDpToPx(152).toInt(), AppUtils.intDpToPx(19).toInt())

                    ViewUtils.setMargins(
                        vipDivider,
                        (itemWidth / 2 + itemWidth * 2).toInt() + AppUtils.intDpToPx(10).toInt(),
                        0,
                        0,
                        0,
                    )
                    val f = ScreenMetrics.screenWidth*0.31666666666666665F
                    ViewUtils.setMargins(vipBadge, f.toInt(), AppUtils.intDpToPx(10).toInt(), 0, 0)

                    ImageLoader.loadResource(context, vipBadge, com.alnera.video.vibe.R.mipmap.sul, 0)
                    ImageLoader.loadResource(context, rewardIcon, com.alnera.video.vibe.R.mipmap.suk, 0)
                }
            }
        } else {
            ViewUtils.hide(vipLayout)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Attaches PayDialogBackKey as the dialog's key listener, but only if the dialog already
        // exists at this point.
        dialog?.setOnKeyListener(PayDialogBackKey(this))
        return super.onCreateView(inflater, group, bundle)
    }

    /**
     * Binds the view fields before super.initViews.
     */
    override fun initViews() {
        rootView?.apply {
            titleText = findViewById(R.id.go8)
            subtitleText = findViewById(R.id.g7g)
            closeButton = findViewById(R.id.nr5)
            payButton = findViewById(R.id.n4r)
            backButton = findViewById(R.id.nmp)
            vipLayout = findViewById(R.id.n8x)
            val newUserLayout = findViewById<ConstraintLayout>(R.id.n6s)
            payStatusLayout = findViewById(R.id.g26)
            val flashBtn = findViewById<ImageView>(R.id.o0r)
            bannerLayout = findViewById(R.id.n51)
            avatarView = findViewById(R.id.ivAvatar)
            greetingText = findViewById(R.id.g1c)
            rewardIcon = findViewById(R.id.nr6)
            vipBadge = findViewById(R.id.nr3)
            val rechargeText = findViewById<TextView>(R.id.g_1)
            instantRewardText = findViewById(R.id.glh)
            val expiryText = findViewById<TextView>(R.id.g12)
            extraRewardText = findViewById(R.id.g4y)
            vipDivider = findViewById(R.id.gi5)
            productList = findViewById(R.id.ox6)
            coinIcon = findViewById(R.id.nmz)
            coinLabelText = findViewById(R.id.ghw)
            coinCountText = findViewById(R.id.ghx)
        }

        super.initViews()
        // 问候语候选
        context?.apply {

            // Both pools are filled on each initViews call and never cleared in this class.
            defaultGreetings.add(getString(R.string.fj8))
            defaultGreetings.add(getString(R.string.fj5))
            defaultGreetings.add(getString(R.string.fjk))
            defaultGreetings.add(getString(R.string.fjl))

            livingGreetings.add(getString(R.string.fjf))
            livingGreetings.add(getString(R.string.fja))
            livingGreetings.add(getString(R.string.fjs))
            livingGreetings.add(getString(R.string.fjt))
            livingGreetings.add(getString(R.string.fjj))
        }

        // Live room and party scenes clear the dim flag, so the screen behind the dialog is not
        // darkened.
        if (
            scene!!.sceneCode == EventScene.LiveRoomPay.sceneCode || scene!!.sceneCode == EventScene.PartyPartOpen.sceneCode) {
            var window = dialog?.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // The show event carries the direct pay link id only when it is non-empty.
        EventTracker.logPayAction(
            AppHelper.removeMarkers("pay(_wi)ndo*w"),
            AppHelper.removeMarkers("pay(_wi)ndo*w_s+how"),
            sceneId = scene!!.name,
            msg = AppUtils.buildJsonString {
                if (extraInfo.directPayLinkId.isNotEmpty()) it.addProperty(AppHelper.removeMarkers("dir(ect)_pa*y_l+ink,_id"), extraInfo.directPayLinkId)
            },
            productType = AppHelper.removeMarkers("typ(e_c)oin"),
            payTagId = requestId,
            wType = AppHelper.removeMarkers("coi(n_p)age"),
            pipShow = PipController.pipActive.toString()
        )
        EventTracker.logViewItem()
        // Layout id 0 relies on the two registered item types; selection starts at row 0 until
        // setNewData finds a previous purchase.
        adapter = ProductAdapter(0, null).apply {
            lastPaidIndex = 0
            addItemType(ProductAdapter.NORMAL_ITEM_TYPE, com.alnera.video.vibe.R.layout.s_i)
            addItemType(ProductAdapter.VIP_ITEM_TYPE, com.alnera.video.vibe.R.layout.s_n)
            // Card background icons come from PayCacheManager and are read by convert for each
            // row's bgCard.
            cardIcons = PayCacheManager.fetchCardIcons()
            vipCardIcons = PayCacheManager.getVipCardIcons()
        }

        productList.adapter = adapter


        // The title and subtitle depend on the scene; the first three price scenes fill in price
        // only when it is not negative, and RandomMatch and PartyPartOpen skip setCoinInfo, so the
        // balance views keep their layout defaults.
        val coin = UserManager.store.coinCount()
        val coinDes = getString(R.string.ffg)
        when (scene) {
            EventScene.CallAudio,
            EventScene.ChatAudio,
            EventScene.InfoVideo -> {
                titleText.text = getString(R.string.ftz)
                if (price >= 0) subtitleText.text = getString(R.string.ftc, price.toString())
                setCoinInfo(coin, coinDes)
            }

            EventScene.CallVideo,
            EventScene.ChatVideo -> {
                titleText.text = getString(R.string.ftz)
                if (price >= 0) subtitleText.text = getString(R.string.ft3, price.toString())
                setCoinInfo(coin, coinDes)
            }

            EventScene.UnlockPicGem -> {
                titleText.text = getString(R.string.ftz)
                if (price >= 0) subtitleText.text = getString(R.string.ft6, price.toString())
                setCoinInfo(coin, coinDes)
            }

            EventScene.NotEnoughGemsBannerByServer -> {
                titleText.text = getString(R.string.fas)
                subtitleText.text = getString(R.string.faa)
                setCoinInfo(coin, coinDes)
            }

            EventScene.FreeCall -> {
                titleText.text = getString(R.string.fjb)
                subtitleText.text = getString(R.string.ftd)
                setCoinInfo(coin, coinDes)
            }

            EventScene.VideoChoose -> {
                titleText.text = getString(R.string.fep)
                subtitleText.text = getString(R.string.feo)
                setCoinInfo(coin, coinDes)

            }

            EventScene.LiveRoomSendGift,
            EventScene.IMSendGift,
            EventScene.CallVideoSendGift,
            EventScene.PrivateRoomSendGift -> {
                titleText.text = getString(R.string.fc9)
                ViewUtils.hide(subtitleText)
                setCoinInfo(coin, coinDes)
            }

            EventScene.RandomMatch -> {
                titleText.text = getString(R.string.fia)
                subtitleText.text = getString(R.string.fty)
            }
            EventScene.PartyPartOpen -> {
                titleText.text = getString(R.string.fe6)
                ViewUtils.hide(subtitleText)
            }
            else -> {
                titleText.text = getString(R.string.ftq)
                subtitleText.text = getString(R.string.ftv)
                setCoinInfo(coin, coinDes)
            }
        }

        // 非VIP用户按场景覆盖标题文案
        if (!UserManager.isVip()) {
            // For non-VIP users this overrides the texts set above for matching scenes, such as
            // CallAudio, and it formats price with no sign check, so -1 shows as "-1".
            when (scene) {
                EventScene.RecordVideo,
                EventScene.FriendFollow,
                EventScene.FriendFollowMe,
                EventScene.FakeCall,
                EventScene.Guest -> {
                    titleText.text = getString(R.string.ft5)
                    subtitleText.text = getString(R.string.fef, price.toString())
                }

                EventScene.CallAudio,
                EventScene.ChatAudio,
                EventScene.RecordAudio -> {
                    titleText.text = getString(R.string.ft5)
                    subtitleText.text = getString(R.string.ftg, price.toString())
                }

                EventScene.CallVideo,
                EventScene.ChatVideo,
                EventScene.InfoVideo -> {
                    titleText.text = getString(R.string.ft5)
                    subtitleText.text = getString(R.string.fef, price.toString())
                }

                EventScene.ChatSecGems,
                EventScene.InfoGreeting -> {
                    titleText.text = getString(R.string.fjx)
                    // The price comes from AppSettings.imPrice, not from this dialog's price.
                    subtitleText.text = String.format(ResUtils.getString(R.string.fjw), AppSettings.imPrice)
                }

                EventScene.FollowRoomFunLock,
                EventScene.PartyWallFunLock -> {
                    titleText.text = getString(R.string.v91)
                    subtitleText.text = getString(R.string.v94)
                }

                EventScene.AlnoVioFunLock,
                EventScene.LiveWallFunLock -> {
                    titleText.text = getString(R.string.v2q)
                    subtitleText.text = getString(R.string.v2v)
                }

                EventScene.ChatFunLock -> {
                    titleText.text = getString(R.string.v23)
                    subtitleText.text = getString(R.string.v26)
                }

                else -> {}
            }
        }

        // The target-user banner needs a pay target, the remote recording flag, a scene other than
        // RandomMatch or PartyPartOpen, no upgrade view, and a cached user; when shown, it
        // replaces the pay status layout.
        if (payTarget.isNotEmpty() && RemoteConfig2.recordingEnabled) {
            if (scene != EventScene.RandomMatch && scene != EventScene.PartyPartOpen && !ViewTypeChecker.canUseUpgrade()) {
                val user = UserRepository.getCachedUser(payTarget)
                user?.let { user ->
                    ViewUtils.hide(payStatusLayout)
                    ViewUtils.show(bannerLayout)

                    // Priority order: exhausted free IM text, then the meet-match tip, then a
                    // random greeting.
                    greetingText.text = when {
                        extraInfo.isFreeImExhaust -> getString(R.string.fj7)
                        extraInfo.isPayFromMeetMatchFinish -> meetMatchTip
                        else -> runCatching {
                            if (scene != EventScene.LiveWall && scene != EventScene.LiveRoomPay) {
                                // PhotoWallVideo uses the live pool only when the cached target is
                                // currently live; LiveWall and LiveRoomPay always use it.
                                if (scene == EventScene.PhotoWallVideo && UserRepository.getCachedUser(payTarget).let { fUser -> fUser != null && fUser.isLivingStatus() }) {
                                    livingGreetings[(livingGreetings.indices).random()]
                                } else {
                                    defaultGreetings[(defaultGreetings.indices).random()]
                                }
                            } else {
                                livingGreetings[(livingGreetings.indices).random()]
                            }
                        }.getOrDefault(AppHelper.removeMarkers(""))
                    }


                    ImageLoader.loadPlaceholder(requireContext(), avatarView, user.avatarUrl)
                }
            }
        }

        // Runs after every scene and banner branch, so the upgrade texts win over all of them.
        if (ViewTypeChecker.canUseUpgrade()){
            titleText.text = getString(R.string.v_b)
            subtitleText.text = getString(R.string.v_7)
            greetingText.text = getString(R.string.v_7)
        }

        // Without an item animator, the full rebinds from item taps are applied with no change
        // animation.
        productList.itemAnimator = null

        // The back button is shown only on the MeGems scene when the recharge type passes
        // containsInt(…, 1, 2); type 1 gets one icon and any other passing type gets the other.
        if (
            AppUtils.containsInt(UserConfigStore.getRechargeType(), 1, 2)
        ) {
            if (scene == EventScene.MeGems) {
                AppUtils.setVisible(backButton, true)
                backButton.setImageResource( if (UserConfigStore.getRechargeType() == 1) com.alnera.video.vibe.R.mipmap.i0r else com.alnera.video.vibe.R.mipmap.i0v)

            }
        }

        // The countdown writes each tick into adapter.lowerPriceView, which convert sets to the
        // low-pay row's amount view; while no such row is bound, ticks are dropped. Collection
        // stops with the lifecycle scope.
        val lowPayLeftTime = UserConfigStore.getLowPayRemainingSec()
        if (lowPayLeftTime > 0 ) {
            FlowTimer.launchCollect(lowPayLeftTime, lifecycle.coroutineScope, { timeValue ->
                adapter?.lowerPriceView?.text =
                    AppUtils.formatDurationWithDays(timeValue)
            })
        }
        // When CallEventBus.blueGemsShown is set, the blue gems entry is shown and logged, tapping
        // it runs GoToPayAction, and its prices load in the view scope.
        if (rootView != null && CallEventBus.blueGemsShown){
            Logger.info(AppHelper.removeMarkers("Pay(Fra)gme*nt"),AppHelper.removeMarkers("sho(wBl)ueD*iam+ond,Ent-er"), )

            val blueGemsContainer: ConstraintLayout? = rootView?.findViewById(R.id.n_x)
            val blueGemsTextView:TextView? = rootView?.findViewById(R.id.g1g)

            ViewUtils.show(blueGemsContainer)
            EventTracker.logPayPageBlueGems(AppHelper.removeMarkers("sho(w"))
            blueGemsContainer.setClickListener(GoToPayAction(this))

            // No view scope means the price text is never loaded.
            LifecycleUtils.viewScope(this)?.let {
                it.launch(Dispatchers.Main, block = LoadDiamondPrices(blueGemsTextView, null) as suspend CoroutineScope.() -> Unit)

            }


        }

    }

    @OnBusEvent(threadMode = ThreadMode.MAIN)
    fun coinUpdateEvent(eps: CoinBalanceEvent) {
        val coinDes = getString(R.string.ffg)
        setCoinInfo(eps.value, coinDes)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Posts the shared visitCount at that moment together with this dialog's scene.
        EventBusHelper.post(EventPayCount(visitCount, scene!!))
    }


    /**
     * Binds product rows for the grid and tracks the selected index, the low-price countdown view
     * and the card background icons.
     */
    class ProductAdapter(layoutResId: Int, data: MutableList<PayDialogLayoutBean>?) :
        BaseAdapter<PayDialogLayoutBean>(layoutResId, data) {


        /**
         * Set from hasFirstPayProduct before rows are bound; it controls the countdown layout and
         * shifts the card icon index.
         */
        var hasFirstPay = false
        /**
         * The selected row; convert shows the hot marker only at this position.
         */
        var lastPaidIndex = 0
        /**
         * Points at the amount view of the bound low-pay row, or null; convert clears it when that
         * view is rebound for another product.
         */
        var lowerPriceView: TextView? = null
        lateinit var cardIcons: ArrayList<Int>

        lateinit var vipCardIcons: HashMap<String, Int>

        /**
         * Selects the row whose id matches the stored last coin purchase unless that row is tagged
         * "best_offer"; if several rows match, the last one that qualifies wins, and with no match
         * the old index is kept.
         */
        override fun setNewData(data: List<PayDialogLayoutBean>) {
            val lastPayId = PayPrefs.prefs.value.getString(AppHelper.removeMarkers("las(t_c)oin*_pa+y_i,d"), AppHelper.removeMarkers(""))
            var notBestTag: String? = null
            data.forEachIndexed { index, bean ->
                if (bean.product.productId == lastPayId) {
                    notBestTag = bean.product.productExtend?.tag
                    if (notBestTag != "best_offer") {
                        lastPaidIndex = index
                    }
                }

            }

            // The rows are copied into a new mutable list, so the adapter never holds the caller's
            // list.
            val copy = mutableListOf<PayDialogLayoutBean>()
            copy.addAll(data)
            super.setNewData(copy)
        }

        override fun convert(helper: BaseViewHolder?, item: PayDialogLayoutBean?) {
            // Nothing is bound when either the item or the holder is missing.
            val product = item?.product ?: return
            helper ?: return
            Logger.info("iq", AppHelper.removeMarkers("con(ver)t:") + product.productId)
            // gem包内容
            val gemIcon = helper.getView<ImageView>(R.id.nza)
            val bgCard = helper.getView<ImageView>(R.id.nwl)
            val subTitle = helper.getView<TextView>(R.id.g7g)
            val hotLayout = helper.getView<View>(R.id.nyb)
            val tagBest = helper.getView<View>(R.id.nme)
            val banner = helper.getView<View>(R.id.nyl)
            val freeCardCount = helper.getView<TextView>(R.id.g5l)
            val giftIcon = helper.getView<ImageView>(R.id.nxu)
            val priceTV = helper.getView<TextView>(R.id.g_z)
            val amountTV = helper.getView<TextView>(R.id.g4j)
            val vipDiscountView = helper.getView<TextView>(R.id.g5c)


            val allDiscount = vipDiscountView
            // VIP products show a struck-through discount amount and the VIP banner image; other
            // rows pick their banner by item type.
            if (product.vipType()) {
                ViewUtils.show(allDiscount)
                allDiscount?.apply {
                    val textBuilder = TextBuilder.Factory.create()
                    textBuilder.appendText(product.formatDiscountAmountText())
                    textBuilder.applyStrikethrough()
                    textBuilder.flush()
                    text = textBuilder.builder
                }
                banner.setBackgroundResource(com.alnera.video.vibe.R.mipmap.spc)
            } else {
                ViewUtils.hide(allDiscount)

                if (helper.itemViewType == ProductAdapter.VIP_ITEM_TYPE) {
                    banner.setBackgroundResource(R.drawable.jez)
                } else {
                    banner.setBackgroundResource(com.alnera.video.vibe.R.mipmap.sp4)

                }
            }
            // A free call card count above 0 shows "+N" with the gift icon and pulls the price up
            // to a 2 dp top margin; otherwise 11 dp.
            if (product.freeCallCardNum > 0) {
                ViewUtils.show(freeCardCount)
                ViewUtils.show(giftIcon)
                freeCardCount?.text = "+${product.freeCallCardNum}"
                priceTV.setTopMargin(DensityUtils.dpToPx(context, 2f))
            } else {
                ViewUtils.hide(freeCardCount)
                ViewUtils.hide(giftIcon)
                priceTV.setTopMargin(DensityUtils.dpToPx(context, 11f))
            }


            val tag = product.productExtend?.tag

            // Runs after the free card block, so a "best_offer" row always hides the card count
            // and gift icon and uses the 2 dp margin.
            if (tag == "best_offer") {
                ViewUtils.show(gemIcon)
                ViewUtils.hide(freeCardCount)
                ViewUtils.hide(giftIcon)
                priceTV.setTopMargin(DensityUtils.dpToPx(context, 2f))

            } else {
                ViewUtils.hide(gemIcon)
            }
            val offerIndex = helper.adapterPosition

            // Uses adapterPosition, so it matches only when lastPaidIndex equals this row's
            // current position.
            if (offerIndex == lastPaidIndex) {
                ViewUtils.show(hotLayout)
            } else {
                ViewUtils.hide(hotLayout)

            }

            val productSub = product.productExtend?.subTitle
            if (!productSub.isNullOrEmpty()) {
                subTitle?.text = productSub
                ViewUtils.show(subTitle)
            } else {
                ViewUtils.hide(subTitle)
            }

            // 钻石数量
            helper.setText(R.id.g_z, product.displayCoins.toString())

            // Uses skuPrice when present; otherwise it joins the symbol and amount, so "$" and
            // 4.99 give "$4.99".
            helper.setText(R.id.g5q, product.skuPrice ?: ("${product.unitSymbol}${product.originPayAmount}"))

            // 低价商品显示倒计时
            if (hasFirstPay) {
                // The low-pay row takes the countdown view and the raised banner and card margins,
                // and seeds the text once so it is not empty before the first timer tick.
                if (product.isLowPayType) {
                    lowerPriceView = amountTV
                    tagBest?.setBackgroundResource(R.drawable.jjs)
                    val lpp = banner.layoutParams as ConstraintLayout.LayoutParams
                    lpp.bottomMargin = AppUtils.intDpToPx(22).toInt()
                    banner.layoutParams = lpp

                    val bcp = bgCard.layoutParams as ConstraintLayout.LayoutParams
                    bcp.topMargin = AppUtils.intDpToPx(2).toInt()
                    bgCard.layoutParams = bcp

                    if (amountTV != null) ViewUtils.show(amountTV)
                    if (amountTV?.text?.isEmpty() == true) amountTV.text =
                        AppUtils.formatDurationWithDays(UserConfigStore.getLowPayRemainingSec())
                } else {
                    tagBest?.setBackgroundResource(0)
                    val lpp = banner.layoutParams as ConstraintLayout.LayoutParams
                    lpp.bottomMargin = 0
                    banner.layoutParams = lpp

                    val bcp = bgCard.layoutParams as ConstraintLayout.LayoutParams
                    bcp.topMargin = AppUtils.intDpToPx(9).toInt()
                    bgCard.layoutParams = bcp
                    if (amountTV != null) ViewUtils.hide(amountTV)
                    // A recycled view that used to hold the countdown stops receiving timer ticks
                    // once it shows a normal product.
                    if (amountTV == lowerPriceView) {
                        lowerPriceView = null
                    }

                }
            }

            // A VIP card type is looked up in vipCardIcons, and a miss gives 0, which means no
            // background. Otherwise the position indexes cardIcons, shifted by one when there is
            // no first-pay row: position 2 then reads index 3, and with a three-item list it falls
            // back to R.mipmap.svm.
            val resultPosition = helper.bindingAdapterPosition
            val vipCardType = if (product.vipType()) product.productExtend?.vipCardType else null
            val iconResId = if (vipCardType != null) {
                vipCardIcons[vipCardType] ?: 0
            } else {
                var cardTypePosition = resultPosition
                if (!hasFirstPay) cardTypePosition += 1
                if (cardIcons.size > cardTypePosition) {
                    cardIcons[cardTypePosition]
                } else {
                    com.alnera.video.vibe.R.mipmap.svm
                }
            }

            bgCard.setBackgroundResource(iconResId)

        }

        companion object {
            const val VIP_ITEM_TYPE = 1
            const val NORMAL_ITEM_TYPE = 0
        }



        /**
         * Replaces all four margins with just the top one and pins both sides to the parent, which
         * keeps the view horizontally centred.
         */
        fun TextView.setTopMargin(topMargin: Int) {
            val cp = layoutParams as ConstraintLayout.LayoutParams
            cp.setMargins(0, topMargin, 0, 0)
            cp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            cp.endToEnd =    ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams = cp
        }
    }


    @OnBusEvent(threadMode = ThreadMode.MAIN)
    fun onProductFresh(order: Placeholder) {
        startPurchase()
    }



}
