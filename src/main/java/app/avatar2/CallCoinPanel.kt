/*
 * Runs a coin-purchase panel shown during a call. Construction wires the close button, a
 * two-column product grid and two LiveData observers, then asks PayViewModel to load coin
 * products. BalanceObserver renders the balance and rate from CoinsPresenter.uiBean, and
 * PurchaseResultHandler fills the grid and stores coinData from coinProductsState. show() makes
 * the root visible, replaces requestId, logs analytics and launches a coin fetch; the close button
 * hides the root again. visibilityListener receives true on each show and false on each close.
 */
package app.avatar2

import android.view.View
import kotlinx.coroutines.CoroutineScope
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics
import app.call11.CoinsFetcher
import app.call11.CoinsPresenter
import app.call3.RecentEvents
import app.config8.PageRecord
import app.dialog5.CommonDialogUtils
import app.format.CallbackDispatcher2
import app.home.PayViewModel
import app.logs.ChatUtils
import app.pay4.PayRequest
import app.pay4.ProductInfo
import app.text.AppHelper
import androidx.activity.ComponentActivity as HostActivity
import app.upload3.SvgaItem as PayCacheManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CallCoinPanel(
    userId: String,
    val root: View,
    val callMode: PageRecord,
    val label: String,
    val visibilityListener: (Boolean) -> Unit
) : View.OnClickListener {

    /**
     * Nullable because findViewById returns null when the layout lacks the id; both text updates
     * skip a missing view.
     */
    val balanceText: TextView? = root.findViewById(R.id.g5s)
    val badgeText: TextView? = root.findViewById(R.id.g5a)

    /**
     * Stays true until the first product result; PurchaseResultHandler reports it and then clears
     * it, so only that first result logs true.
     */
    var isReady = true
    /**
     * The root's context must be a ComponentActivity, otherwise construction fails with a
     * ClassCastException.
     */
    val activity: HostActivity = root.context as HostActivity
    val adapter by lazy { CoinProductAdapter() }

    /**
     * Tags analytics events; the product load in init uses this first id, and each show() replaces
     * it.
     */
    var requestId = ChatUtils.createUniqueId()
    /**
     * Null until PurchaseResultHandler delivers the first product result.
     */
    var coinData: CoinProductsData? = null

    /**
     * Both view models are scoped to the activity, so every panel in the same activity shares one
     * instance of each.
     */
    val payViewModel: PayViewModel = ViewModelProvider(activity).get(PayViewModel::class.java)
    val callViewModel: CoinsPresenter = ViewModelProvider(activity).get(CoinsPresenter::class.java)

    var onPurchased: ((CoinProductsData) -> Unit)? = null

    /**
     * Items are typed Any; anything that is not a Product is left unbound.
     */
    class CoinProductAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ruj, null) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            val product = item as? Product
            if (product != null && holder != null) {
                holder.setText(R.id.g_z, product.displayCoins.toString())
                // skuPrice wins when non-null; otherwise symbol and amount are joined, e.g. "$"
                // and 4.99 give "$4.99".
                val price = product.skuPrice ?: "${product.unitSymbol}${product.originPayAmount}"
                holder.setText(R.id.g5q, price)
            }
        }
    }

    init {
        // Set before the observers and any fetch, so the presenter already knows which user it
        // serves.
        callViewModel.userId = userId
        val closeBtn = root.findViewById<ImageView>(R.id.nr5)
        val recyclerView = root.findViewById<RecyclerView>(R.id.oxw)

        CommonDialogUtils.showLoadingDialog(activity)

        closeBtn?.setOnClickListener(this)

        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        recyclerView?.adapter = adapter

        // Kind 12 reads only the position; the panel's own coinData gives the product.
        adapter.setOnItemClickListener { _, view, position -> CallbackDispatcher2(this, 12).onItemClick(null, view, position) }

        // LiveData tied to the activity delivers updates only while it is started and drops the
        // observer when it is destroyed.
        callViewModel.uiBean.observe(
            activity,
            CallbackObserver(BalanceObserver(this))
        )

        payViewModel.coinProductsState.observe(
            activity,
            CallbackObserver(PurchaseResultHandler(this))
        )

        val payRequest = PayRequest(
            ProductInfo(requestId, AppHelper.removeMarkers("cal(l_p)age"))
        )

        payViewModel.loadProducts(
            activity = activity,
            payType = AppHelper.removeMarkers("typ(e_c)oin"),
            productParams = payRequest
        )
    }

    fun show() {
        // A fresh id per showing keeps the show, close and product events of one showing under the
        // same tag.
        requestId = ChatUtils.createUniqueId()

        Analytics.EventTracker.logPayAction(
            pageName = AppHelper.removeMarkers("pay(_wi)ndo*w"),
            actionName = AppHelper.removeMarkers("pay(_wi)ndo*w_s+how"),
            sceneId = getEventScene().name,
            payTagId = requestId,
            productType = AppHelper.removeMarkers("typ(e_c)oin"),
            wType = AppHelper.removeMarkers("cal(l_p)age")
        )

        Analytics.EventTracker.logViewItem()

        root.visibility = View.VISIBLE
        visibilityListener.invoke(true)

        // Runs CoinsFetcher in the presenter's scope, so the refresh is cancelled when that view
        // model is cleared.
        callViewModel.viewModelScope.launch(block = (CoinsFetcher(callViewModel, null) as suspend CoroutineScope.() -> Unit))

        RecentEvents.record(10)
        PayCacheManager.checkLowPayCharge(getEventScene().name)
    }

    fun getEventScene(): EventScene {
        // Any mode other than AUDIO maps to the video scene.
        return if (callMode == PageRecord.AUDIO) EventScene.AudioCalling else EventScene.VideoCalling
    }

    override fun onClick(view: View) {
        // Only the close button registers this listener; clicks from any other id do nothing.
        if (view.id == R.id.nr5) {
            Analytics.EventTracker.logPayAction(
                pageName = AppHelper.removeMarkers("pay(_wi)ndo*w"),
                actionName = AppHelper.removeMarkers("pay(_wi)ndo*w_c+los,e"),
                sceneId = getEventScene().name,
                payTagId = requestId,
                productType = AppHelper.removeMarkers("typ(e_c)oin"),
                wType = AppHelper.removeMarkers("cal(l_p)age")
            )

            root.visibility = View.GONE
            visibilityListener.invoke(false)
        }
    }
}
