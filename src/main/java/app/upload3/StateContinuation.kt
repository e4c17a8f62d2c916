/*
 * Keeps values across suspension points for buildPayReport and, on resume, stores the result and
 * re-enters owner.buildPayReport().
 */
package app.upload3

import app.upload3.SvgaItem as PayCacheManager

class StateContinuation(
    val owner: PayCacheManager,
) {
    // 挂起点之间保存的中间值
    var stateRefFirst: kotlin.jvm.internal.Ref.BooleanRef? = null
    var stateResult: Any? = null
    /**
     * invoke ORs in the sign bit and leaves the lower bits unchanged.
     */
    var stateLabel: Int = 0
    var stateRefSecond: kotlin.jvm.internal.Ref.BooleanRef? = null
    var stateRefThird: kotlin.jvm.internal.Ref.BooleanRef? = null

    suspend operator fun invoke(result: Any?): Any? {
        stateResult = result
        // 标记为从挂起点恢复
        stateLabel = stateLabel or Int.MIN_VALUE
        return owner.buildPayReport()
    }
}
