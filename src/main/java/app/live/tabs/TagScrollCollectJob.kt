/*
 * Suspends while collecting TabEvent values into a TagScrollReceiver for the party-wall fragment.
 */
package app.live.tabs

import app.events3.TabEvent
import kotlinx.coroutines.flow.Flow

internal class TagScrollCollectJob(
    private val flow: Flow<TabEvent>,
    private val owner: PartyWallFragment,
) {
    suspend fun collect() {
        flow.collect(
            TagScrollReceiver(owner)
        )
    }
}
