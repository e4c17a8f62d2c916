package app.upload3

import app.upload3.SvgaItem as PayCacheManager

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
     * re-enters createOrder with null arguments.
     */
    suspend operator fun invoke(result: Any?): Any? {
        pmResult = result
        // 标记为从挂起点恢复
        pmLabel = pmLabel or Int.MIN_VALUE
        return owner.createOrder(null, null)
    }
}
