/*
 * Shows a non-cancelable recharge offer that sells the first loaded coin product and previews up
 * to three reward items from the RechargeRewardInfo passed in the arguments. onCreate reads the
 * reward info, and onViewCreated fixes the scene to LiveGiftBag before base setup. initViews binds
 * the views, logs the show event, streams Int values from RechargeRewardState.retryLimit into
 * countText and wires the close and pay buttons. When onProductsLoaded receives products, it
 * stores the first one in productHolder and keeps coinProductsData; the pay button reads both to
 * build a PaymentParamModel for viewModel.pay. Both buttons disable themselves on tap and
 * re-enable 600 ms later.
 */
package pay.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.RewardItemBinder as RewardListAdapter2
import app.analytics3.Analytics.EventTracker
import app.audio2.FlowTimer as FlowUtils
import app.audio2.Logger
import app.audio2.ToastUtils
import app.text.StringDecoder
import app.analytics2.EventRecord as EventBuilder
import app.eventbus.Subscribe
import app.util2.AppUtils as TimeFormatter
import app.live.model.ProductInfo as ProductInfo2
import app.storage.AppUtils as RechargeRewardState
import app.device2.RoomStateUtil
import app.scope.ScopeUtils
import app.report.EventReporter
import app.call3.PageTracker
import app.ui.util.ViewUtils
import analytics2.GarveFenUtils as UserStatusUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import com.alnera.video.vibe.live.data.RechargeRewardInfo

@Subscribe
class RechargeRewardDialog : BasePayDialogFragment() {

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Read once in onCreate; null when the argument is absent, which hides the reward grid and
     * changes payActType.
     */
    private var rewardInfo: RechargeRewardInfo? = null
    private lateinit var countText: TextView
    private var coinProductsData: CoinProductsData? = null
    private lateinit var closeButton: ImageView
    private lateinit var payButton: TextView
    private lateinit var coinsText: TextView
    private lateinit var rewardList: RecyclerView
    /**
     * True only for the first onProductsLoaded call, so the productShow field of the log marks the
     * first product delivery.
     */
    private var firstShow = true
    /**
     * Built on first access without synchronization; onProductsLoaded attaches it to rewardList
     * only when rewardInfo is present.
     */
    private val adapterHolder: RewardListAdapter2 by lazy(LazyThreadSafetyMode.NONE) { RewardListAdapter2() }
    /**
     * Set only in onProductsLoaded when the product list is non-empty, so a non-null product here
     * means coinProductsData was also assigned.
     */
    private var productHolder: ProductInfo2? = null
    private var selectedProduct: Product? = null
    private val layoutRes = R.layout.d1f

    override fun getLayoutRes(): Int = layoutRes

    override fun initViews() {
        rootView?.apply {
            countText = findViewById(R.id.g4w)
            closeButton = findViewById(R.id.nr5)
            payButton = findViewById(R.id.gks)
            coinsText = findViewById(R.id.g41)
            findViewById<TextView>(R.id.gka)
            rewardList = findViewById(R.id.on2)
        }
        EventTracker.logPayAction(
            StringDecoder.removeMarkers("pay(_wi)ndo*w"),
            StringDecoder.removeMarkers("pay(_wi)ndo*w_s+how"),
            scene!!.name,
            productType = StringDecoder.removeMarkers("typ(e_c)oin"),
            payTagId = requestId,
            wType = StringDecoder.removeMarkers("rec(har)ge_*pag+e"),
        )
        EventTracker.logViewItem()
        // Each emitted Int is rendered through formatDuration into countText; collection runs in
        // the scope obtained from the view lifecycle owner, not the fragment's own lifecycle.
        FlowUtils.launchCollect(
            RechargeRewardState.retryLimit,
            ScopeUtils.lifecycleScope(viewLifecycleOwner),
            { remaining: Int ->
                countText.text = TimeFormatter.formatDuration(remaining)
            },
        )
        // Disabling the button before acting blocks a second tap from logging or dismissing twice;
        // the postDelayed below restores it after 600 ms.
        closeButton.setOnClickListener {
            closeButton.isClickable = false
            EventTracker.logPayAction(
                StringDecoder.removeMarkers("pay(_wi)ndo*w"),
                StringDecoder.removeMarkers("pay(_wi)ndo*w_c+los,e"),
                scene!!.name,
                productType = StringDecoder.removeMarkers("typ(e_c)oin"),
                payTagId = requestId,
                wType = StringDecoder.removeMarkers("rec(har)ge_*pag+e"),
            )
            // With debugEnabled the whole host activity is finished instead of only dismissing
            // this dialog; context is cast to FragmentActivity and would throw for any other host.
            if (RechargeRewardState.debugEnabled) {
                (context as FragmentActivity).finish()
            } else {
                dismissAllowingStateLoss()
            }
            it.postDelayed({
                closeButton.isClickable = true
            }, 600)
        }
        payButton.setOnClickListener {
            payButton.isClickable = false
            EventTracker.logPayAction(
                StringDecoder.removeMarkers("pay(_wi)ndo*w"),
                StringDecoder.removeMarkers("pay(_wi)ndo*w_c+lic,k"),
                scene!!.name,
                productType = StringDecoder.removeMarkers("typ(e_c)oin"),
                payTagId = requestId,
                wType = StringDecoder.removeMarkers("rec(har)ge_*pag+e"),
            )
            // No product is held until onProductsLoaded has delivered a non-empty list, so a tap
            // before loading or after an empty load takes this error branch.
            if (productHolder?.product == null) {
                Logger.e(
                    StringDecoder.removeMarkers("Rec(har)geR*ewa+rdD,ial-ogF.rag/men0t"),
                    StringDecoder.removeMarkers("onP(ayB)utt*onC+lic,k f-ail"),
                )
                ToastUtils.showLongToastRes(R.string.ffi)
                EventTracker.logPayAction(
                    StringDecoder.removeMarkers("pay(_wi)ndo*w"),
                    StringDecoder.removeMarkers("pay(_wi)ndo*w_c+lic,k_e-rro.r"),
                    scene!!.name,
                    errorCode = StringDecoder.removeMarkers("err(or_)pro*duc+t_n,ull"),
                    productType = StringDecoder.removeMarkers("typ(e_c)oin"),
                    payTagId = requestId,
                    wType = StringDecoder.removeMarkers("rec(har)ge_*pag+e"),
                )
            } else {
                requireContext()
                UserStatusUtils.refreshUserStatus()
                // The extra page update happens only for the NotEnoughGemsBannerByServer scene.
                if (scene == EventScene.NotEnoughGemsBannerByServer) {
                    PageTracker.updatePages(
                        StringDecoder.removeMarkers(
                            "cal(len)d",
                        ),
                    )
                }
                this.selectedProduct = productHolder?.product
                // payActType is 2 when there is no reward info or it is already claimed, and 1
                // otherwise; for example, rewardInfo with isClaimed false gives ZERO_VALUE + 1 =
                // 1.
                val isReward = if (rewardInfo == null || rewardInfo!!.isClaimed) ZERO_VALUE + 2 else ZERO_VALUE + 1
                // coinProductsData!! holds here because onProductsLoaded assigns it before it sets
                // productHolder.
                viewModel.pay(
                    requireContext(),
                    PaymentParamModel(
                        requestId,
                        selectedProduct?.productId ?: StringDecoder.removeMarkers(""),
                        coinProductsData!!,
                        scene!!,
                        payActType = isReward,
                        wType = StringDecoder.removeMarkers("rec(har)ge_*pag+e"),
                    ),
                )
            }
            // This report is sent after both branches, so a tap that hit the missing-product error
            // is still reported as a click.
            val event = EventBuilder(StringDecoder.removeMarkers("rec(har)ge_*rew+ard,_pa-y"))
            event.putParam(StringDecoder.removeMarkers("sta(tus"), StringDecoder.removeMarkers("cli(ck"))
            EventReporter.report(event, false, 3)
            it.postDelayed({
                payButton.isClickable = true
            }, 600)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not dismiss the dialog, so the close button is the only
        // dismissal path shown here.
        isCancelable = false
        rewardInfo = arguments?.getParcelable(StringDecoder.removeMarkers("rew(ard)_in*fo"))
    }

    /**
     * Each delivery, including refreshes, relogs the event, replaces coinProductsData and, when
     * products exist, rebuilds productHolder and the reward grid.
     */
    override fun onProductsLoaded(productsData: CoinProductsData, isRefresh: Boolean) {
        EventTracker.logPayAction(
            StringDecoder.removeMarkers("pay(_wi)ndo*w"),
            StringDecoder.removeMarkers("pay(_wi)ndo*w_p+rod,uct-_su.c"),
            scene!!.name,
            productType = StringDecoder.removeMarkers("typ(e_c)oin"),
            payTagId = requestId,
            wType = StringDecoder.removeMarkers("rec(har)ge_*pag+e"),
            productShow = firstShow.toString(),
            payMethod = productsData.payMethod(),
        )
        firstShow = false
        this.coinProductsData = productsData
        // A null or empty product list leaves productHolder, the button text and the grid as they
        // were, and the pulse is not started.
        productsData.coinProducts?.takeUnless { it.isNullOrEmpty() }?.let {
            productHolder = ProductInfo2().apply {
                product = it[0]
            }
            productHolder?.product?.let { product ->
                payButton.text = product.formatPriceText()
                coinsText.text = product.displayCoins.toString()
            }
            // The grid has three columns and shows at most three rewards: five items show the
            // first three, two items show both, and null rewardItems shows none.
            rewardInfo?.let { reward ->
                rewardList.layoutManager = GridLayoutManager(requireActivity(), 3)
                rewardList.adapter = adapterHolder
                var productsList = reward.rewardItems ?: emptyList()
                adapterHolder.setNewData(
                    if (productsList.size > 3) productsList.subList(0, 3) else productsList,
                )
            }
            // startPulse is called again on every non-empty delivery.
            ViewUtils.startPulse(payButton)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Color 0 makes the window background fully transparent, so only the layout's own drawing
        // is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // Window flag 2 is cleared only while an audio room is active.
        if (RoomStateUtil.isAudioRoom()) {
            dialog?.window?.clearFlags(2)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Returns the same marker-stripped value that this dialog passes as wType in its events and
     * payment.
     */
    override fun getProductId(): String = StringDecoder.removeMarkers("rec(har)ge_*pag+e")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated runs; the scene!! reads in this class throw if scene
        // is still null when they execute.
        scene = EventScene.LiveGiftBag
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPostViewCreated() {
    }
}
