package app.bag.actions

import app.audio2.Logger
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine the coupon tabs launch to load the coupon bag into [viewModel]; a failure is
 * logged and leaves the lists unchanged.
 */
class LoadBagCoroutine(
    private val viewModel: CouponViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.loadCouponBag()
        } catch (e: Exception) {
            Logger.e("CouponViewModel", "loadCouponBag: $e")
        }
    }
}
