package app.gift.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Coroutine that sets up the Compose view and observes its visibility.
 */
class ComposeSetupCoroutine(private val state: FetchResult) : suspend (CoroutineScope) -> Unit {
    /**
     * collectLatest suspends until the scope is cancelled. A hidden view is GONE, not INVISIBLE,
     * so it takes no layout space.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Initialize Compose UI
        state.composeView?.setContent {
            state.Content(state.uiState.value)
        }

        // Collect visibility flow and update view visibility
        state.visibleFlow.collectLatest { visible ->
            state.composeView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
