package app.anim

import kotlinx.coroutines.flow.collectLatest

/**
 * Any mode other than Unlimited or Buffered collects nothing and returns at once.
 */
internal suspend fun BannerFlowCollector(
    mode: BufferCapacity,
    banner: AnimatedViewHost
) {
    when (mode) {
        // Only the newest banner is handled; a running handler is cancelled by the next one.
        is BufferCapacity.Unlimited -> banner.events.collectLatest { banner.showView(it) }
        // Every banner is handled in order.
        is BufferCapacity.Buffered -> banner.events.collect { banner.showView(it) }
        else -> Unit
    }
}
