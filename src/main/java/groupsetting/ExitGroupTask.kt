package groupsetting

import app.home.PeriodicReporter
import app.home.SessionViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that leaves the view model's group through PeriodicReporter, which sends the
 * request, marks the cached membership as quit and emits GroupLeft.
 */
class ExitGroupTask(val viewModel: SessionViewModel2, val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PeriodicReporter.report(viewModel)
    }
}
