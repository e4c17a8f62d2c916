package app.upload3

import app.upload3.SvgaItem as PayCacheManager

import app.pay4.PayRequest
import kotlin.jvm.internal.Ref

class ResultContinuation(
    val owner: PayCacheManager,
) {
    // 挂起点之间保存的中间值
    var pmSpilledFirst: Any? = null
    var pmSpilledRef: Ref.ObjectRef<*>? = null
    var pmResult: Any? = null
    var pmLabel: Int = 0
    var pmSpilledSecond: Any? = null
    var pmSpilledThird: Any? = null

    /**
     * Stores the resumed result and sets the label's sign bit while keeping its lower bits, then
     * re-enters createOrder with the spilled type and request.
     */
    suspend operator fun invoke(result: Any?): Any? {
        pmResult = result
        // 标记为从挂起点恢复
        pmLabel = pmLabel or Int.MIN_VALUE
        return owner.createOrder(pmSpilledSecond as String, pmSpilledThird as PayRequest)
    }
}
