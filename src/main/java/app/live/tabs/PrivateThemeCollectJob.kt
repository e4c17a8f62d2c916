/*
 * Suspends while collecting PrivateListEvent values from the flow into a PrivateThemeCollector.
 */
package app.live.tabs

import app.events3.PrivateListEvent
import kotlinx.coroutines.flow.Flow

internal class PrivateThemeCollectJob(
    private val flow: Flow<PrivateListEvent>,
    private val repo: LiveTabFragment,
) {
    suspend fun collect() {
        flow.collect(
            PrivateThemeCollector(repo)
        )
    }
}
