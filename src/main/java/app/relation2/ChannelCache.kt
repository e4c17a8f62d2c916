/*
 * Maps each token string to a handler for TokenAction.Accept values. A handler is built the first
 * time a token is asked for, and the stored one is returned after that.
 */
package app.relation2

import app.coroutines.DefaultUserProvider
import app.coroutines.LaunchMode
import app.coroutines.ModeHandler
import app.dialog.Feedback
import app.dialog.TokenAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

// Keeps one handler per token, created on first request.
class ChannelCache(
    private val cache: MutableMap<String, (TokenAction.Accept) -> Unit>,
    private val scope: CoroutineScope,
    private val flow: MutableSharedFlow<Feedback>,
) : (String) -> (TokenAction.Accept) -> Unit {
    /**
     * The map passed in is the only store, so a token's handler lives as long as that map does.
     */
    override fun invoke(token: String) = cache.getOrPut(token) {
        // Each handler runs RelationEventCollector against the shared Feedback flow in the given
        // scope. The cast adapts the collector to the suspend lambda type that ModeHandler takes.
        ModeHandler<TokenAction.Accept>(
            LaunchMode.IgnoreNew,
            Ref.ObjectRef(),
            scope,
            RelationEventCollector(flow, null) as suspend CoroutineScope.(TokenAction.Accept) -> Unit,
            lazy(DefaultUserProvider)
        )
    }
}
