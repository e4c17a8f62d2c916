package app.relation2

import app.coroutines.DefaultUserProvider
import app.coroutines.LaunchMode
import app.coroutines.ModeHandler
import app.dialog.Feedback
import app.dialog.TokenAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** Keeps one reject handler per token, created on first request; the Reject counterpart of ChannelCache. */
class FlowMapProvider(
    private val cache: MutableMap<String, (TokenAction.Reject) -> Unit>,
    private val scope: CoroutineScope,
    private val flow: MutableSharedFlow<Feedback>,
) : (String) -> (TokenAction.Reject) -> Unit {
    override fun invoke(token: String) = cache.getOrPut(token) {
        ModeHandler<TokenAction.Reject>(
            LaunchMode.IgnoreNew,
            Ref.ObjectRef(),
            scope,
            RelationStateCollector(flow, null) as suspend CoroutineScope.(TokenAction.Reject) -> Unit,
            lazy(DefaultUserProvider)
        )
    }
}
