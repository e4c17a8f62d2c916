package app.net

import app.lazy.MediaUtils
import app.viewmodel2.FlowViewModel
import kotlinx.coroutines.flow.Flow

/**
 * This request flow wrapped in a FlowViewModel with a fresh event channel, as
 * MediaUtils.createBufferedFlow builds it; nothing runs until it is collected.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.createBufferedFlow(): FlowViewModel<T> = MediaUtils.createBufferedFlow(this) as FlowViewModel<T>
