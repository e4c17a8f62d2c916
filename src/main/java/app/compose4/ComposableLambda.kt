/*
 * Wraps a composable block so that calls of arity zero to five each run inside a restart group
 * keyed by key, and remembers which recompose scopes ran it so that swapping the block recomposes
 * them. Each invoke opens the group, records the scope through recordScope, ORs this lambda's
 * changed bits for its arity into the flags, casts block to the matching function type and calls
 * it, then registers a restart lambda on the scope that endRestartGroup returns. recordScope fills
 * currentScope and trackedScopes during composition; updateBlock drains both by invalidating every
 * entry.
 */
package app.compose4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.InternalComposeApi
import app.feedback2.AppUtils
import kotlin.jvm.internal.Lambda

/**
 * Composable lambda that records the recompose scopes reading it and invalidates them
 * when its block is replaced.
 */
class ComposableLambda(
    val key: Int,
    block: Lambda<*>,
    val trackScopes: Boolean
) : (Composer, Int) -> Any?,
    (Any?, Composer, Int) -> Any?,
    (Any?, Any?, Composer, Int) -> Any?,
    (Any?, Any?, Any?, Composer, Int) -> Any?,
    (Any?, Any?, Any?, Any?, Composer, Int) -> Any?,
    (Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Any? {
    /**
     * Held as Any? and cast on each call to the FunctionN for the invoked arity, so a block of
     * another arity throws ClassCastException there; it is public and may be set to null, which
     * updateBlock then treats as empty.
     */
    var block: Any? = block
    /**
     * Holds the first scope recorded, or a later one that isEquivalentScope matches to it, which
     * then takes its place.
     */
    private var currentScope: RecomposeScope? = null
    /**
     * Created on the first scope that is not equivalent to currentScope; a new scope replaces the
     * first equivalent entry instead of being appended.
     */
    private var trackedScopes: ArrayList<RecomposeScope>? = null

    /**
     * The comparison uses equals, so passing the same block does nothing. With trackScopes false,
     * or when block was null before, only the field changes; otherwise every recorded scope is
     * invalidated and forgotten, and each must record itself again on its next run.
     */
    fun updateBlock(newBlock: Lambda<*>) {
        if (block != newBlock) {
            val wasEmpty = block == null
            block = newBlock

            if (!wasEmpty && trackScopes) {
                // Scopes that read the old block have to recompose.
                currentScope?.let { it.invalidate(); currentScope = null }
                trackedScopes?.let { scopes -> scopes.forEach { it.invalidate() }; scopes.clear() }
            }
        }
    }

    override operator fun invoke(composer: Composer, changed: Int): Any? {
        // recordScope reads the scope from the composer returned by startRestartGroup, so it has to run after
        // this call.
        val restartComposer = composer.startRestartGroup(key)
        recordScope(restartComposer)
        // Adds this arity's bits to changed: 2 when changed(this) is true, otherwise 1, shifted by
        // shiftBits with the arity as position. For arity 0 that is 4 or 2.
        val dirtyChanged = changed or if (restartComposer.changed(this))
            ComposeHelpers.shiftBits(2, 0) else ComposeHelpers.shiftBits(1, 0)
        @Suppress("UNCHECKED_CAST")
        val result = (block as Function2<Composer, Int, Any?>).invoke(restartComposer, dirtyChanged)
        // When endRestartGroup() returns a scope, it gets a reference that calls this invoke again with the
        // new composer and the flags it is given.
        restartComposer.endRestartGroup()?.let {
            // Unlike the arity one to five overloads, this path does not rewrite changed through
            // AppUtils.mixBits before the rerun.
            it.updateScope(ComposableLambdaReference(
                2, this, ComposableLambda::class.java, "invoke",
                "invoke(Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;", 8
            ) as (Composer, Int) -> Unit)
        }
        return result
    }

    override operator fun invoke(a: Any?, composer: Composer, changed: Int): Any? {
        val restartComposer = composer.startRestartGroup(key)
        recordScope(restartComposer)
        // For arity 1, shiftBits(2, 1) is 2 shl 4 = 32 and shiftBits(1, 1) is 16, so dirty1 gains
        // 32 when changed(this) is true, else 16.
        val dirty1 = changed or if (restartComposer.changed(this))
            ComposeHelpers.shiftBits(2, 1) else ComposeHelpers.shiftBits(1, 1)
        @Suppress("UNCHECKED_CAST")
        val result = (block as Function3<Any?, Composer, Int, Any?>)(a, restartComposer, dirty1)
        // The restart lambda ignores the flags it receives and reuses the changed value of this
        // call.
        restartComposer.endRestartGroup()?.let {
            // The restart reuses the captured argument and passes the original changed through
            // AppUtils.mixBits (the runtime's updateChangedFlags) with bit 0 forced on.
            it.updateScope({ nc: Composer, _: Int -> invoke(a, nc, AppUtils.mixBits(changed) or 1) })
        }
        return result
    }

    override operator fun invoke(a1: Any?, a2: Any?, composer: Composer, changed: Int): Any? {
        val restartComposer = composer.startRestartGroup(key)
        recordScope(restartComposer)
        val dirty1 = changed or if (restartComposer.changed(this))
            // For arity 2 the shift is 7, giving 256 or 128.
            ComposeHelpers.shiftBits(2, 2) else ComposeHelpers.shiftBits(1, 2)
        @Suppress("UNCHECKED_CAST")
        val result = (block as Function4<Any?, Any?, Composer, Int, Any?>)(a1, a2, restartComposer, dirty1)
        restartComposer.endRestartGroup()?.let {
            it.updateScope({ nc: Composer, _: Int -> invoke(a1, a2, nc, AppUtils.mixBits(changed) or 1) })
        }
        return result
    }

    override operator fun invoke(a1: Any?, a2: Any?, a3: Any?, composer: Composer, changed: Int): Any? {
        val restartComposer = composer.startRestartGroup(key)
        recordScope(restartComposer)
        val dirty1 = changed or if (restartComposer.changed(this))
            ComposeHelpers.shiftBits(2, 3) else ComposeHelpers.shiftBits(1, 3)
        @Suppress("UNCHECKED_CAST")
        val result = (block as Function5<Any?, Any?, Any?, Composer, Int, Any?>)(a1, a2, a3, restartComposer, dirty1)
        restartComposer.endRestartGroup()?.let {
            it.updateScope({ nc: Composer, _: Int -> invoke(a1, a2, a3, nc, AppUtils.mixBits(changed) or 1) })
        }
        return result
    }

    override operator fun invoke(a1: Any?, a2: Any?, a3: Any?, a4: Any?, composer: Composer, changed: Int): Any? {
        val restartComposer = composer.startRestartGroup(key)
        recordScope(restartComposer)
        val dirty1 = changed or if (restartComposer.changed(this))
            ComposeHelpers.shiftBits(2, 4) else ComposeHelpers.shiftBits(1, 4)
        @Suppress("UNCHECKED_CAST")
        val result = (block as Function6<Any?, Any?, Any?, Any?, Composer, Int, Any?>)(
            a1, a2, a3, a4, restartComposer, dirty1
        )
        restartComposer.endRestartGroup()?.let {
            it.updateScope({ nc: Composer, _: Int -> invoke(a1, a2, a3, a4, nc, AppUtils.mixBits(changed) or 1) })
        }
        return result
    }

    override operator fun invoke(a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, composer: Composer, changed: Int): Any? {
        val restartComposer = composer.startRestartGroup(key)
        recordScope(restartComposer)
        val dirty1 = changed or if (restartComposer.changed(this))
            // For arity 5 the shift is 16, giving 131072 or 65536.
            ComposeHelpers.shiftBits(2, 5) else ComposeHelpers.shiftBits(1, 5)
        @Suppress("UNCHECKED_CAST")
        val result = (block as Function7<Any?, Any?, Any?, Any?, Any?, Composer, Int, Any?>)(
            a1, a2, a3, a4, a5, restartComposer, dirty1
        )
        restartComposer.endRestartGroup()?.let {
            it.updateScope({ nc: Composer, _: Int -> invoke(a1, a2, a3, a4, a5, nc, AppUtils.mixBits(changed) or 1) })
        }
        return result
    }

    /** Remembers the current recompose scope so it can be invalidated when the block changes. */
    @OptIn(InternalComposeApi::class)
    fun recordScope(composer: Composer) {
        // With trackScopes false nothing is recorded, so updateBlock never has a scope to
        // invalidate.
        if (trackScopes) {
            val scope = composer.recomposeScope
            if (scope != null) {
                // recordUsed runs for every non-null scope, before the equivalence check decides
                // where the scope is kept.
                composer.recordUsed(scope)

                // isEquivalentScope is true for a null currentScope, so the first scope seen
                // becomes currentScope; after that a RecomposeScopeImpl replaces it when the
                // anchors match or currentScope is no longer valid.
                if (ComposeHelpers.isEquivalentScope(currentScope, scope)) {
                    currentScope = scope
                } else {
                    val allScopes = trackedScopes
                    if (allScopes == null) {
                        trackedScopes = arrayListOf(scope)
                    } else {
                        // The foundIndex == -1 test keeps the first match although the loop visits
                        // the whole list. Example: with currentScope A, scope B gives [B], then B2
                        // with B's anchor gives [B2], then C with its own anchor gives [B2, C].
                        var foundIndex = -1
                        allScopes.forEachIndexed { index, compareScope ->
                            if (foundIndex == -1 && ComposeHelpers.isEquivalentScope(compareScope, scope)) {
                                foundIndex = index
                            }
                        }
                        if (foundIndex != -1) {
                            allScopes[foundIndex] = scope
                        } else {
                            allScopes.add(scope)
                        }
                    }
                }
            }
        }
    }
}
