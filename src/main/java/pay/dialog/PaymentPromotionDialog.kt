/*
 * A promotional recharge dialog that lists coin and VIP products, styles itself from the recharge
 * type in UserConfigStore, can run a countdown, and starts a payment for the selected product.
 * initViews binds the views and a CouponProductAdapter, onProductsLoaded fills that adapter and
 * keeps the product data, and the pay button reads the adapter's selected item to build a
 * PaymentParamModel for viewModel.pay. bindProductBanner is reached both from the adapter callback
 * and from onProductsLoaded, and it shows or hides the VIP reward strip and resizes the
 * background. Countdown state lives in a KvStore timestamp and in the static showHint and
 * showCoupon flags on CouponProductAdapter, which onDestroy reads. Analytics events are sent on
 * show, product load, pay click and close.
 */
package pay.dialog

import app.ui.adapter.CouponProductAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.call3.PageTracker
import app.analytics3.Analytics.EventTracker
import app.eventbus.BindEventBus
import org.greenrobot.eventbus.Subscribe as OnEvent
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.JsonObject
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import com.opensource.svgaplayer.SVGAImageView
import app.storage.KvStore
import app.storage.buildJsonString
import app.storage.AppUtils.containsInt as isOneOf
import app.storage.AppUtils.setVisible
import app.dimens.dp as sysPx
import logging.AppLog as ADS
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.audio2.setClickListener as setOnSingleClickListener
import app.image.target.ImageLoader
import app.reflect.AttachJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogHelper
import org.greenrobot.eventbus.ThreadMode
import app.coroutine2.PayLauncher
import app.pay3.Placeholder as ProductRefreshEvent
import app.pay4.PayRequest
import strings.getDcs
import app.util2.AppUtils as TimeUtils
import app.game.ui.PayResultActivity as PayHostActivity
import app.user.UserManager
import app.ui.util.ViewUtils.hide
import app.ui.util.ViewUtils.setHeight
import app.ui.util.ViewUtils.setMargins
import app.ui.util.ViewUtils.setSize
import app.ui.util.ViewUtils.show

/**
 * Views and the adapter are set up in initViews, so initListeners, bindProductBanner and
 * onProductsLoaded depend on it having run first.
 */
@BindEventBus
class PaymentPromotionDialog : BasePayDialogFragment() {

    /**
     * Runs once, when the class is first loaded, not once per dialog.
     */
    companion object {
        init {
            ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .<cl/ini0t>".getDcs())
        }
    }

    /**
     * This is true only for the first onProductsLoaded call, so the product event can tell the
     * first load from later refreshes.
     */
    var firstLoad = true
    /**
     * This stays null if initViews ran without a context, and then onProductsLoaded changes
     * nothing and the pay button finds no product.
     */
    var productAdapter: CouponProductAdapter? = null
    lateinit var iconView: ImageView
    lateinit var backgroundView: View
    lateinit var closeButton: ImageView
    lateinit var coinBalanceText: TextView
    lateinit var lottieView: LottieAnimationView
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView
    lateinit var countdownText: TextView
    /**
     * It starts as the configured countdown. initViews then reduces it by the seconds since the
     * stored timestamp, so it can go negative.
     */
    var countdownSeconds = UserConfigStore.getRechargeCd()
    lateinit var leftBadge: ImageView
    lateinit var rightBadge: ImageView
    lateinit var instantRewardText: TextView
    lateinit var extraRewardText: TextView
    lateinit var rewardDivider: View
    lateinit var vipContainer: ConstraintLayout
    lateinit var productList: RecyclerView
    lateinit var payButton: TextView

    /**
     * It is read once, at construction. initViews, the pay click and configureRequest read
     * getRechargeType() again, so they can see a newer value.
     */
    val activityType = UserConfigStore.getRechargeType()

    /**
     * This is replaced only inside onProductsLoaded's adapter block. onCloseClicked searches it
     * for a guide product, and pay sends it as productsData.
     */
    var coinProducts: CoinProductsData = CoinProductsData()

    init {
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .<in/it>".getDcs())
    }

    override fun getLayoutRes(): Int {
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .get/Lay0out1Id".getDcs())
        return R.layout.rqr
    }

    /**
     * Every lateinit view is assigned only when rootView is non-null. If rootView is null, the
     * first later access to one of them throws UninitializedPropertyAccessException.
     */
    override fun initViews() {
        rootView?.let { root ->
            vipContainer = root.findViewById(R.id.n8x)
            backgroundView = root.findViewById(R.id.gxh)
            iconView = root.findViewById(R.id.nrz)
            lottieView = root.findViewById(R.id.ogt)
            coinBalanceText = root.findViewById(R.id.g_y)
            titleText = root.findViewById(R.id.go8)
            subtitleText = root.findViewById(R.id.g1c)
            countdownText = root.findViewById(R.id.go4)
            leftBadge = root.findViewById(R.id.nr6)
            rightBadge = root.findViewById(R.id.nr3)
            root.findViewById<TextView>(R.id.g_1)
            instantRewardText = root.findViewById(R.id.glh)
            root.findViewById<TextView>(R.id.g12)
            extraRewardText = root.findViewById(R.id.g4y)
            rewardDivider = root.findViewById(R.id.gi5)
            productList = root.findViewById(R.id.oxs)
            payButton = root.findViewById(R.id.g4p)
            root.findViewById<SVGAImageView>(R.id.oqy)
            closeButton = root.findViewById(R.id.nr5)
        }
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .bin/dVi0ews".getDcs())
        // Everything below needs a context, including the adapter, the show event, the styling and
        // the countdown.
        context?.let { ctx ->
            productAdapter = CouponProductAdapter(
                ctx,
                extraInfo.couponInfo
            ) { pos, product ->
                bindProductBanner(pos, product)
            }
            // If building the JSON throws, the exception is printed and the show event is sent
            // with this initial value.
            var extra = "".getDcs()
            try {
                val json = AttachJson()
                json.put("act(Typ)e".getDcs(), activityType)
                json.put("coi(nTy)pe".getDcs(), UserConfigStore.getRechargeUi())
                extraInfo.couponInfo?.let { json.put("cou(pon)Id".getDcs(), it.couponId) }
                if (extraInfo.directPayLinkId.isNotEmpty())
                    json.put("dir(ect)_pa*y_l+ink,_id".getDcs(), extraInfo.directPayLinkId)
                extra = json.toJsonString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // scene must already be set, because the non-null assertion throws otherwise. The same
            // holds in every other tracking call in this class.
            EventTracker.logPayAction(pageName = "pay(_wi)ndo*w".getDcs(), actionName = "pay(_wi)ndo*w_s+how".getDcs(), sceneId = scene!!.name, msg = extra, productType = "typ(e_c)oin".getDcs(), payTagId = requestId, wType = "pro(mot)ion*_pa+ge".getDcs(), targetId = payTarget.toString())
            EventTracker.logViewItem()
            ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .rep/ort0Sta1tic2sSh3ow:4 ".getDcs() + "con(ten)t=".getDcs() + extra + ",".getDcs())
            productList.adapter = productAdapter
            // With no item animator, the notifyDataSetChanged in onProductsLoaded rebinds rows
            // without change animations.
            productList.itemAnimator = null
            (productList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // The balance is written only here, when the dialog is built.
            coinBalanceText.text = UserManager.store.coins().toString()

            // 动态适配 UI 样式
            when (UserConfigStore.getRechargeType()) {
                // Types 1, 2 and 5 each set their own title, subtitle and background, and types 1
                // and 5 share the same background. Any other type gets the coupon styling only
                // when couponInfo is present, and without a coupon the layout's defaults stay.
                1 -> {
                    titleText.text = getString(R.string.v4e)
                    subtitleText.text = getString(R.string.fzu)
                    backgroundView.setBackgroundResource(R.mipmap.sa6)
                }
                2 -> {
                    titleText.text = getString(R.string.v4w)
                    subtitleText.text = getString(R.string.fu2)
                    backgroundView.setBackgroundResource(R.mipmap.sa3)
                }
                5 -> {
                    titleText.text = getString(R.string.v4j)
                    subtitleText.text = getString(R.string.fzz)
                    backgroundView.setBackgroundResource(R.mipmap.sa6)
                }
                else -> {
                    // The coupon style stops and hides the animation view, which the numbered
                    // types leave running.
                    extraInfo.couponInfo?.let {
                        titleText.text = getString(R.string.fzx)
                        subtitleText.text = getString(R.string.fze)
                        iconView.setImageResource(R.mipmap.sba)
                        backgroundView.setBackgroundResource(R.drawable.jst)
                        lottieView.cancelAnimation()
                        hide(lottieView)
                    }
                }
            }

            // 倒计时配置
            if (isOneOf(UserConfigStore.getRechargeCd(), 1, 2)) {
                // Example: with a configured value of 2 and a timestamp 1500 ms old, integer
                // division gives 1 second elapsed, so 1 second remains.
                val lastPayActTs = KvStore.getLong("key(_pa)y_a*ct_+ts".getDcs())
                if (lastPayActTs > 0) {
                    // The conversion to Int happens after the division, so the elapsed time is
                    // rounded down to whole seconds.
                    countdownSeconds -= ((System.currentTimeMillis() - lastPayActTs) / 1000).toInt()
                }
                // Restart the countdown on first show or once it has expired
                if (lastPayActTs == 0L || countdownSeconds < 0 && CouponProductAdapter.showHint) {
                    // Because && binds tighter than ||, a reset happens on the first show, or when
                    // the time has expired and showHint is set. An expired countdown with showHint
                    // false stays negative and shows nothing.
                    KvStore.putValue(System.currentTimeMillis(), "key(_pa)y_a*ct_+ts".getDcs())
                    countdownSeconds = UserConfigStore.getRechargeCd()
                }
                // The flag is cleared every time this block runs, so an expired countdown restarts
                // at most once per time the flag is set.
                CouponProductAdapter.showHint = false
                // With zero or a negative value the countdown text is left as the layout set it.
                if (countdownSeconds > 0) {
                    setVisible(countdownText, true)
                    // The coroutine is tied to the fragment's lifecycle, so it is cancelled when
                    // the fragment is destroyed. In that case showCoupon is not set.
                    lifecycle.coroutineScope.launch {
                        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .get/Ts".getDcs())
                        // downTo includes 0, so a value of 2 shows 2, 1 and 0, one second apart,
                        // before the flag is set.
                        for (i in countdownSeconds downTo 0) {
                            countdownText.text = TimeUtils.formatDuration(i)
                            delay(1000)
                        }
                        // onDestroy reads this flag to clear the recharge activity type.
                        CouponProductAdapter.showCoupon = true
                    }
                }
            }
        }

        // The base initViews runs only after this class's own views and adapter are set up.
        super.initViews()
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .ini/tVi0ew".getDcs())
    }

    /**
     * A VIP product shows the reward strip on a 606dp background, and any other product hides the
     * strip on a 517dp background. Only positions 0 and 2 move the divider and swap the badge
     * images. Position 1 keeps whatever a previous call set.
     */
    fun bindProductBanner(position: Int, product: Product) {

        when (product.productType == "type_vip") {
            true -> {
                show(vipContainer)
                setHeight(606.sysPx.toInt(), backgroundView)
                // The list is treated as three equal columns, so m is one column's width in
                // pixels.
                val m = productList.width / 3F

                val cardTitle = product.productExtend?.extraRewardAmount ?: "".getDcs()
                extraRewardText.text = "+" + cardTitle
                val str = product.productExtend?.instantRewardAmount ?: "".getDcs()
                instantRewardText.text = str + "  +".getDcs()
                when (position) {
                    0 -> {
                        setSize(rightBadge, 175.sysPx.toInt(), 19.sysPx.toInt())
                        // Example: a 900px list gives m = 300, so the divider sits at 150px minus
                        // 10dp, just left of the first column's center. If the list has not been
                        // laid out yet, its width is 0 and the margin is just minus 10dp.
                        setMargins(rewardDivider, (m / 2).toInt() - 10.sysPx.toInt(), 0, 0, 0)
                        ImageLoader.loadResource(rightBadge.context, rightBadge, R.mipmap.i44)
                        ImageLoader.loadResource(leftBadge.context, leftBadge, R.mipmap.i4_)
                    }
                    2 -> {
                        setSize(rightBadge, 152.sysPx.toInt(), 19.sysPx.toInt())
                        // For the third column the center is m/2 + 2m, so 750px for a 900px list,
                        // plus 10dp to the right.
                        setMargins(rewardDivider, (m / 2 + m * 2).toInt() + 10.sysPx.toInt(), 0, 0, 0)
                        ImageLoader.loadResource(rightBadge.context, rightBadge, R.mipmap.sul)
                        ImageLoader.loadResource(leftBadge.context, leftBadge, R.mipmap.suk)
                    }
                }
            }
            else -> {
                setHeight(517.sysPx.toInt(), backgroundView)
                hide(vipContainer)
            }
        }
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .han/dle0Ban1ner2: ".getDcs() + "\$i\$(a\$-)run*-Pa+yPr,omo-tio.nFr/agm0ent1\$ha2ndl3eBa4nne5r\$16=".getDcs() + 0)
    }

    override fun initListeners() {
        super.initListeners()
        payButton.setOnSingleClickListener {
            EventTracker.logPayAction(pageName = "pay(_wi)ndo*w".getDcs(), actionName = "pay(_wi)ndo*w_c+lic,k".getDcs(), sceneId = scene!!.name, msg = "act(_ty)pe_".getDcs() + activityType, productType = "typ(e_c)oin".getDcs(), payTagId = requestId, wType = "pro(mot)ion*_pa+ge".getDcs(), targetId = payTarget.toString())
            // The selected product is used only when selectedPosition is below the list size.
            // Otherwise product is null and the error branch runs.
            val product = productAdapter?.takeIf { it.products.size > it.selectedPosition }?.let { it.products[it.selectedPosition] }
            val productType = when (product?.productType == "type_vip") {
                true -> "typ(e_v)ip".getDcs()
                else -> "typ(e_c)oin".getDcs()
            }
            // With no product, the user gets a toast and an error event, and no payment starts.
            if (product == null) {
                ADS.e("Pay(Pro)mot*ion+Fra,gme-nt".getDcs(), "onP(ayB)utt*onC+lic,k f-ail".getDcs())
                ToastUtils.showShortToastRes(R.string.ffi)
                EventTracker.logPayAction(pageName = "pay(_wi)ndo*w".getDcs(), actionName = "pay(_wi)ndo*w_c+lic,k_e-rro.r".getDcs(), sceneId = scene!!.name, msg = "err(or_)pro*duc+t_n,ull".getDcs(), productType = productType, payTagId = requestId, wType = "pro(mot)ion*_pa+ge".getDcs())
                ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .sta/rtP0ay:1 ".getDcs() + "pro(duc)tTy*pe=".getDcs() + productType)
            } else {
                // This scene also updates PageTracker before the recharge-type check.
                if (scene == EventScene.NotEnoughGemsBannerByServer) {
                    PageTracker.updatePages("cal(len)d".getDcs())
                }
                val rechargeType = UserConfigStore.getRechargeType()
                // Recharge type 0 without a coupon only shows a toast and logs. No payment is
                // made.
                if (rechargeType == 0 && extraInfo.couponInfo == null) {
                    ToastUtils.showShortToast(getString(R.string.v97))
                    LogHelper.appendAndLog(
                        "act(Typ)e=",
                        StringBuilder().append("Pay(Pro)mot*ion+Fra,gme-nt .sta/rtP0ay:1 ".getDcs())
                            .append("pro(duc)tTy*pe=".getDcs()).append(productType).append(",".getDcs()),
                        rechargeType,
                        ADS,
                        "dat(ing)-lo*g".getDcs()
                    )
                } else {
                    // A null productId is replaced with a default string. couponId falls back the
                    // same way when there is no coupon.
                    viewModel.pay(
                        requireContext(),
                        PaymentParamModel(
                            payTagId = requestId,
                            productId = product.productId ?: "".getDcs(),
                            productsData = coinProducts,
                            payScene = scene!!,
                            targetUid = payTarget,
                            productType = productType,
                            wType = "pro(mot)ion*_pa+ge".getDcs(),
                            payActType = rechargeType,
                            callChannelId = extraInfo.callChannelId,
                            couponId = extraInfo.couponInfo?.couponId ?: "".getDcs()
                        )
                    )
                    LogHelper.appendAndLog(
                        "act(Typ)e=",
                        StringBuilder().append("Pay(Pro)mot*ion+Fra,gme-nt .sta/rtP0ay:1 ".getDcs())
                            .append("pro(duc)tTy*pe=".getDcs()).append(productType).append(",".getDcs()),
                        rechargeType,
                        ADS,
                        "dat(ing)-lo*g".getDcs()
                    )
                }
            }
        }

        // Closing goes through onCloseClicked, which may open a follow-up pay fragment instead of
        // simply finishing the host.
        closeButton.setOnSingleClickListener {
            onCloseClicked()
        }
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .ini/Lis0ten1er:2 ".getDcs() + "\$i\$(a\$-)run*-Pa+yPr,omo-tio.nFr/agm0ent1\$in2iLi3ste4ner5\$1=".getDcs() + "0")
    }

    /**
     * A coupon sets the request label to its id and enables the request. Without a coupon, both
     * fields keep their earlier values.
     */
    override fun configureRequest(request: PayRequest) {
        when (val info = extraInfo.couponInfo) {
            null -> {}
            else -> {
                request.label = info.couponId
                request.enabled = true
            }
        }
        // count always receives the current recharge type, whether or not there is a coupon.
        request.count = UserConfigStore.getRechargeType()
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .con/fig0Ext1Par2am".getDcs())
    }

    /**
     * The event is sent before firstLoad is cleared, so its productShow value is true only on the
     * first call.
     */
    override fun onProductsLoaded(productsData: CoinProductsData, fromCache: Boolean) {

        EventTracker.logPayAction(pageName = "pay(_wi)ndo*w".getDcs(), actionName = "pay(_wi)ndo*w_p+rod,uct-_su.c".getDcs(), sceneId = scene!!.name, fromCache = fromCache.toString(), msg = buildJsonString(ProductJsonWriter(productsData, this@PaymentPromotionDialog)), productType = "typ(e_c)oin".getDcs(), payTagId = requestId, wType = "pro(mot)ion*_pa+ge".getDcs(), productShow = firstLoad.toString(), payMethod = productsData.payMethod(), targetId = payTarget.toString())
        firstLoad = false
        // The product list is replaced, not appended to, so a repeated load gives a single copy of
        // each product.
        productAdapter?.apply {
            this@PaymentPromotionDialog.coinProducts = productsData
            coinProductsData = productsData
            products.clear()
            products.addAll(productsData.coinProducts)
            // With a coupon, the banner is bound only for a VIP product that is the selected index
            // and sits at index 0 or 2. Otherwise the strip is hidden and the background goes back
            // to 517dp.
            if (extraInfo.couponInfo != null) {
                var hasVip = false
                productsData.coinProducts.forEachIndexed { index, product ->
                    if (product.productType == "type_vip" && selectedPosition == index && isOneOf(index, 0, 2)) {
                        hasVip = true
                        bindProductBanner(index, product)
                    }
                }
                if (!hasVip) {
                    hide(vipContainer)
                    setHeight(517.sysPx.toInt(), backgroundView)
                }
            }
            // A full refresh is needed because the whole list was replaced.
            notifyDataSetChanged()
        }
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .pro/duc0tLi1ste2ner".getDcs())
    }

    /**
     * The key listener is attached before the base view is created and receives this dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setOnKeyListener(PayDialogEscapeKey(this))
        val view = super.onCreateView(inflater, container, savedInstanceState)
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .onC/rea0teV1iew".getDcs())
        return view
    }

    /**
     * Once a countdown has run to 0, the recharge activity type on the object returned by
     * getUserConfig is set to 0 and the flag is cleared, so later dialogs see type 0.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (CouponProductAdapter.showCoupon) {
            UserConfigStore.getUserConfig()?.activities?.rechargeAct?.actType = 0
            CouponProductAdapter.showCoupon = false
        }
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .onD/est0roy".getDcs())
    }

    /**
     * It returns the same window-type string that is passed as wType everywhere else, not a
     * product's id.
     */
    override fun getProductId(): String {
        val windowType = "pro(mot)ion*_pa+ge".getDcs()
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .win/dow0Typ1e".getDcs())
        return windowType
    }

    fun onCloseClicked() {
        // The dialog is dismissed before the close event is sent and before the follow-up is
        // chosen, so both of those still run after dismissal.
        dismissAllowingStateLoss()
        val extra = "act(_ty)pe_".getDcs() + activityType
        EventTracker.logPayAction(pageName = "pay(_wi)ndo*w".getDcs(), actionName = "pay(_wi)ndo*w_c+los,e".getDcs(), sceneId = scene!!.name, msg = extra, productType = "typ(e_c)oin".getDcs(), payTagId = requestId, wType = "pro(mot)ion*_pa+ge".getDcs())
        // Guide products are looked up only in the data stored by onProductsLoaded. Before any
        // load, that list comes from a fresh CoinProductsData.
        val guideProduct = coinProducts.coinProducts.firstOrNull { it.sevenPayGuide() }
        // The same extraInfo object is changed and reused for the guide window, so it is launched
        // with windowType 0 and the guide flag set. If there is no guide, only a PayHostActivity
        // host is finished.
        if (guideProduct != null && activity != null && !extraInfo.banSevenPay) {
            extraInfo.windowType = 0
            extraInfo.showSevenPayGuide = true
            PayLauncher.showPayFragment(requireActivity(), scene, payTarget, extraInfo)
        } else if (activity is PayHostActivity) {
            activity?.finish()
        }
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .clo/seP0age1: ".getDcs() + "\$i\$(f\$f)irs*tOr+Nul,l=".getDcs() + "0")
    }

    /**
     * This runs on the main thread whenever the event is posted, and it starts a new purchase
     * through the base class.
     */
    @OnEvent(threadMode = ThreadMode.MAIN)
    fun onProductFresh(event: ProductRefreshEvent) {
        startPurchase()
        ADS.d("dat(ing)-lo*g".getDcs(), "Pay(Pro)mot*ion+Fra,gme-nt .onP/rod0uct1Fre2sh".getDcs())
    }

    /**
     * It implements (JsonObject) -> Unit so that buildJsonString can invoke it to fill the
     * product-load event's message. It keeps the dialog so that activityType is read when the
     * message is built.
     */
    class ProductJsonWriter(val productsData: CoinProductsData, val dialog: PaymentPromotionDialog) : (JsonObject) -> Unit {

        /**
         * The act-type property is always added, while the card-type property depends on the
         * filtered list.
         */
        override fun invoke(json: JsonObject) {
            val list = mutableListOf<Product>().apply {
                productsData.coinProducts.forEach { product -> if (product.cardType.isNotEmpty()) add(product) }
            }
            // The property is added only when at least one product has a non-empty cardType.
            // Entries are the products' card types.
            if (list.isNotEmpty()) json.addProperty("vip(_ca)rd_*typ+e".getDcs(), list.joinToString(",".getDcs()) { it.cardType })
            json.addProperty("act(_ty)pe".getDcs(), "act(_ty)pe_".getDcs() + dialog.activityType)
        }
    }
}
