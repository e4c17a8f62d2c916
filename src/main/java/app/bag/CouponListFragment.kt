/*
 * Shows one tab of coupons, picked by a string argument, in a RecyclerView fed by an
 * activity-scoped CouponViewModel. initData binds the views and adapter and, on the unused tab
 * only, attaches a tracker that logs each newly visible coupon once. onInitListeners then observes
 * the matching LiveData and switches between list and empty view. Tapping an item starts payment
 * or opens an info dialog, and neither runs once the activity is destroyed.
 */
package app.bag

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.VisibilityScrollListener
import app.audio2.VisibleItemTracker
import app.bag.actions.CouponViewModel
import app.coroutine2.PayLauncher
import app.dialog5.MessageDialogs
import app.im.filter.BaseFragment
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.wallet.CouponViewHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class CouponListFragment : BaseFragment() {
    /**
     * Read once from the fragment arguments; with no arguments or no such key it falls back to the
     * result of AppHelper.removeMarkers on an empty string.
     */
    private val couponType by lazy {  arguments?.getString(AppHelper.removeMarkers("typ(e")) ?: AppHelper.removeMarkers("") }
    var emptyView: TextView? = null
    var recyclerView: RecyclerView? = null
    @JvmField var exposureTracker: VisibleItemTracker? = null
    private val couponViewModel by lazy { ViewModelProvider(requireActivity())[CouponViewModel::class.java] }
    private val adapter by lazy {
        // The constructor flag is true only on the unused tab; onSelected opens payment without
        // the retain dialog, then logs a click with the coupon id.
        CouponViewHolder(getCouponType == "unused_coupon").apply {
            onSelected = { couponInfo ->
                Unit.takeIf { !ActivityUtils.isDestroyed(activity) }?.let {
                    PayLauncher.launchPay(requireActivity(), PayExtraInfo(showRetainDialog = false), EventScene.EggCouponListAct, null)
                    Analytics.logUnusedCoupon(AppHelper.removeMarkers("cli(ck"),couponInfo.couponId)
                }
            }
            onDetail = {
                Unit.takeIf { !ActivityUtils.isDestroyed(activity) }?.let {
                    // Info dialog built from two string resources with start-aligned text; both
                    // callbacks do nothing.
                    MessageDialogs.showMessageDialog(requireContext(), ResourceUtils.getString3(R.string.v_a), ResourceUtils.getString3(R.string.fzw), UnitAction, 0, Gravity.START, NoopAction, null, 528)
                }
            }
        }
    }
    
    companion object Keys {
        /**
         * Lower bound for the first visible position the tracker reports.
         */
        private const val DEFAULT_VALUE_ZERO = 0
    }

    override fun getLayoutId() = R.layout.ryr

    override fun initView() = Unit

    override fun onFirstVisible() = Unit

    override fun initData() {
        rootView?.run {
            emptyView = findViewById(R.id.n0n)
            recyclerView = findViewById(R.id.nkt)
        }
        Logger.ErrorLogger.debug(AppHelper.removeMarkers("MyC(oup)onI*tem+Fra,g"), AppHelper.removeMarkers("typ(e=") + getCouponType + AppHelper.removeMarkers(",in(itV)iew"))
        // Throws if rootView was null or the layout has no view with this id.
        recyclerView!!.adapter = adapter
        // 只有未使用 Tab 才上报曝光
        if (getCouponType == "unused_coupon") {
            exposureTracker = VisibleItemTracker().apply {
                // Visibility is judged with an 80 dp offset, converted to pixels.
                offset = AppUtils.intDpToPx(80).toInt()
                containerId = R.id.od9
                onVisibleChanged = { start, end, _ ->
                    (start >= DEFAULT_VALUE_ZERO).takeIf { it }?.let {
                        couponViewModel.apply {
                            val items = adapter.items
                            // end is inclusive, so start 2 and end 5 give subList(2, 6), items 2
                            // to 5, which needs at least six items; ranges past the list are
                            // skipped and any exception is swallowed.
                            val endExclusive = end + 1
                            if (!items.isNullOrEmpty() && start < endExclusive && endExclusive <= items.size) {
                                runCatching {
                                    items.subList(start, minOf(endExclusive, items.size)).forEach { item ->
                                        if (!selectedCouponIds.contains(item.couponId)) {
                                            Analytics.logUnusedCoupon(AppHelper.removeMarkers("sho(w"),item.couponId)
                                            selectedCouponIds.add(item.couponId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The listener is added only if the list is visible right now; a hidden list gets no
            // exposure tracking.
            recyclerView?.takeIf { it.visibility == View.VISIBLE }?.addOnScrollListener(VisibilityScrollListener(exposureTracker!!))
        }
    }

    override fun onInitListeners() {
        // Any other type leaves data null, so nothing is observed and neither view is toggled.
        val data = when (getCouponType) {
            AppHelper.removeMarkers("unu(sed)_co*upo+n") -> couponViewModel.availableCoupons
            AppHelper.removeMarkers("use(d_c)oup*on") -> couponViewModel.usedCoupons
            AppHelper.removeMarkers("exp(ire)d_c*oup+on") -> couponViewModel.expiredCoupons
            else -> null
        }
        data?.observe(this) { coupons ->
            Logger.ErrorLogger.debug(AppHelper.removeMarkers("MyC(oup)onI*tem+Fra,g"), "${AppHelper.removeMarkers("typ(e=")}$getCouponType,${coupons?.size},${coupons}")
            adapter.setItems(coupons)
            // A null or empty list shows the empty view in place of the list.
            if (coupons.isNullOrEmpty()) {
                ViewUtils.show(emptyView)
                ViewUtils.hide(recyclerView)
            } else {
                ViewUtils.hide(emptyView)
                ViewUtils.show(recyclerView)
            }
            recyclerView!!.post {
                if (getCouponType != "unused_coupon") return@post
            }
        }
    }

    private val getCouponType: String
        get() = couponType!!

    override fun onResume() {
        super.onResume()
        // Every resume logs both a click and a show event for this coupon tab.
        Analytics.logMessageBagTab(AppHelper.removeMarkers("cli(ck"),AppHelper.removeMarkers("cou(pon"),getCouponType)
        Analytics.logMessageBagTab(AppHelper.removeMarkers("sho(w"),AppHelper.removeMarkers("cou(pon"),getCouponType)
    }
}
