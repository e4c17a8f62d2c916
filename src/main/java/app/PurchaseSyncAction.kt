/*
 * Handles the reply to a Google Play product details query. On success with a non-empty list, it
 * matches the returned details against the cached products and caches the raw list under the
 * request's kind. It then marks the manager as initialized, hands the matched list to the result
 * callback, and logs the matching sizes. When the sizes disagree, it reports the product ids that
 * found no match and, if the cache was not used, starts a coroutine with those ids. An empty list
 * or a failed query is only logged.
 */
package app

import app.analytics2.EventRecord
import app.analytics3.Analytics.EventTracker
import app.audio2.AppLogger
import app.home.GpProductFilter
import app.call4.CallTextHelper as ActionParamAppender
import app.pay4.ProductInfo
import app.report.EventReporter
import app.text.AppHelper
import app.live.ui3.BottomInsetListener as SizeParamAppender
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import com.android.billingclient.api.ProductDetails
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Works as a three-argument function value, hence the arity 3 passed to Lambda; the constructor
 * values are the context the query was started with.
 */
class PurchaseSyncAction(
    val googlePayManager: GooglePayManager,
    val cachedProducts: List<Product>,
    val request: ProductInfo,
    val useCache: Boolean,
    val onResult: GpProductFilter
) : Lambda<Unit>(3), Function3<String, List<ProductDetails>, Boolean, Unit> {

    /**
     * Takes the query source, the returned details and a success flag, and returns nothing;
     * results leave only through onResult, the cache, the global flag and reports.
     */
    override fun invoke(source: String, skuDetails: List<ProductDetails>, success: Boolean) {
        if (success) {
            if (skuDetails.isNotEmpty()) {
                AppLogger.info(
                    AppHelper.decode("xhs(_gp"),
                    AppHelper.decode("sku(Lis)t ").plus(skuDetails.size)
                )
                // only products that carry a product id
                val cachedProducts = cachedProducts.filter { !it.productId.isNullOrEmpty() }
                // The call passes this.cachedProducts, the constructor list, not the filtered
                // local above.
                val filteredSkuDetails = GooglePayManager.matchProductDetails(this.cachedProducts, skuDetails)
                EventTracker.logPayAction(
                    AppHelper.decode("g_p(ay"),
                    AppHelper.decode("g_p(ay_)que*ry_+pro,duc-t"),
                    msg = AppHelper.decode("siz(e=").plus(filteredSkuDetails.size),
                    productId = request.description,
                    payTagId = request.title,
                    wType = request.subtitle
                )
                // The unmatched, full details list is what gets cached, keyed by request.kind,
                // replacing any earlier entry for that kind.
                googlePayManager.skuDetailsCache.put(request.kind, skuDetails)
                GooglePayManager.initialized = true
                // The callback runs before the mismatch check, so it receives the matched list
                // even when some products had no details.
                onResult.invoke(filteredSkuDetails)
                AppLogger.info(
                    AppHelper.decode("xhs(_gp"),
                    AppHelper.decode("sam(eSi)ze:")
                        + filteredSkuDetails.size
                        + AppHelper.decode(" sk(uSi)ze:")
                        + skuDetails.size
                        + AppHelper.decode(" id(sSi)ze:")
                        + cachedProducts.size
                )
                // For example, filtered ids A, B, C with details matched for A and C gives idsNo
                // [B] and joinedIdsNo "B".
                if (cachedProducts.size != filteredSkuDetails.size) {
                    val productIds = cachedProducts.map { it.productId }
                    val sameProductIds = filteredSkuDetails.map { it.productId }
                    val idsNo = productIds.filter { !sameProductIds.contains(it) }
                    val joinedIdsNo = idsNo.joinToString(AppHelper.decode(","))
                    val record = EventRecord(AppHelper.decode("act(ion)_gp*_pa+y"))
                    // The nested helper calls run innermost first, each getting the record and the
                    // previous call's result; the outermost result is the key under which the
                    // missing-id count is stored.
                    record.put(
                        SizeParamAppender.putIntAndDecode(
                            filteredSkuDetails.size,
                            record,
                            SizeParamAppender.putIntAndDecode(
                                cachedProducts.size,
                                record,
                                SizeParamAppender.putIntAndDecode(
                                    skuDetails.size,
                                    record,
                                    ActionParamAppender.storeAndReturn(
                                        "dif(f_p)rod*uct",
                                        record,
                                        AppHelper.decode("sub(_ac)tio*n"),
                                        "sku(_si)ze"
                                    ),
                                    "pro(duc)t_i*d_s+ize"
                                ),
                                "sam(e_p)rod*uct+_si,ze"
                            ),
                            "sub(_li)st_*siz+e"
                        ),
                        idsNo.size.toString()
                    )
                    record.put(AppHelper.decode("ids"), joinedIdsNo)
                    record.put(AppHelper.decode("use(_ca)che"), useCache.toString())
                    EventReporter.report(record, false, 3)
                    // The scope is created for this call and not kept, so nothing here cancels the
                    // launched job.
                    if (!useCache) {
                        CoroutineScope(Dispatchers.IO).launch(
                            block = PurchaseQueryCoroutine(joinedIdsNo)
                        )
                    }
                    AppLogger.info(
                        AppHelper.decode("xhs(_gp"),
                        AppHelper.decode("dif(fSi)ze:")
                            + idsNo.size
                            + AppHelper.decode(",sk(uDe)tai*lLi+st ,not- co.nta/ins0 ")
                            + joinedIdsNo
                    )
                }
            } else {
                // Neither error branch calls onResult, touches the cache or sets initialized, so
                // callers waiting on onResult get nothing.
                AppLogger.e(AppHelper.decode("xhs(_gp"), AppHelper.decode("sku( em)pty* ").plus(source))
            }
        } else {
            AppLogger.e(AppHelper.decode("xhs(_gp"), AppHelper.decode("sku( no)t s*elf+ ").plus(source))
        }
    }
}
