/*
 * Supplies the remembered-lambda factory, the scope equivalence test and the bit shift used by
 * ComposableLambda; the suppression grants access to the runtime's internal RecomposeScopeImpl,
 * whose valid flag and anchor isEquivalentScope reads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // RecomposeScopeImpl: Compose runtime internal

package app.compose4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.RecomposeScopeImpl
import kotlin.jvm.internal.Lambda

/** Compose runtime helpers used by [ComposableLambda]. */
object ComposeHelpers {

    @JvmField
    val sentinel = Any()

    @JvmStatic
    fun rememberComposableLambda(
        key: Int,
        block: Lambda<*>,
        composer: Composer
    ): ComposableLambda {
        // On first composition the slot holds Composer.Empty, so a tracked lambda is created and
        // stored; later compositions get the same instance and hand the new block to updateBlock.
        var lambda = composer.rememberedValue()
        if (lambda === Composer.Empty) {
            lambda = ComposableLambda(key, block, trackScopes = true)
            composer.updateRememberedValue(lambda)
        }
        lambda as ComposableLambda
        lambda.updateBlock(block)
        return lambda
    }

    @JvmStatic
    fun isEquivalentScope(a: RecomposeScope?, b: RecomposeScope?): Boolean {
        // A null a matches anything; if either scope is not a RecomposeScopeImpl, the result is
        // false.
        if (a == null) return true
        if (a is RecomposeScopeImpl && b is RecomposeScopeImpl) {
            if (!a.valid || a == b) return true
            return a.anchor == b.anchor
        }
        return false
    }

    @JvmStatic
    fun shiftBits(value: Int, position: Int): Int {
        // The shift is position % 10 * 3 + 1, so position 3 gives value shl 10, and position 10
        // wraps back to shl 1.
        return value shl (position % 10 * 3 + 1)
    }
}
