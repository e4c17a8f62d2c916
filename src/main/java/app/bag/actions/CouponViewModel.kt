package app.bag.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api4.ApplicationProvider
import app.currency.request.CouponMapper
import app.currency.request.CurrencyRequest
import app.currency.request.ResultProvider
import app.locator.getService
import app.rpc.CachePolicy
import com.alnera.lib.ralratia.RalraTia
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo
import coupon.CouponBagEmptyRequest
import kotlinx.coroutines.flow.first

/**
 * The user's coupon bag, shared by the coupon tabs of one activity: the unused, used and expired
 * coupons the backend lists, and the coupons whose exposure was already reported.
 */
class CouponViewModel : ViewModel() {
    val availableCoupons = MutableLiveData<List<CouponInfo>?>()
    val usedCoupons = MutableLiveData<List<CouponInfo>?>()
    val expiredCoupons = MutableLiveData<List<CouponInfo>?>()

    /** Ids of the unused coupons already reported as shown. */
    val selectedCouponIds: MutableSet<String> = mutableSetOf()

    private val request: CurrencyRequest by lazy {
        RalraTia.service<ApplicationProvider>()
            .application
            .getService(ResultProvider::class.java)
            .request()
    }

    /**
     * Asks the backend for the coupon bag and publishes its three lists. A failed request leaves
     * the lists as they were.
     */
    suspend fun loadCouponBag() {
        val current = request
        val response = current.source
            .fetchUserCouponBag(CouponBagEmptyRequest(), current.reason, null, null, CachePolicy.MIDDLE, "")
            .first()
        val bag = response.body ?: return
        availableCoupons.postValue(bag.unusedCouponDetailList.map(CouponMapper::toCouponInfo))
        usedCoupons.postValue(bag.usedDetailList.map(CouponMapper::toCouponInfo))
        expiredCoupons.postValue(bag.expireDetailList.map(CouponMapper::toCouponInfo))
    }
}
