package groupsetting

import app.home.FlagStateReporter
import app.home.SessionViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that bans (true) or unbans (false) the view model's group through
 * FlagStateReporter, which sends the request and emits the view model's events.
 */
class SetGroupBanTask(val viewModel: SessionViewModel2, val banned: Boolean, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FlagStateReporter.report(viewModel, banned)
    }
}
