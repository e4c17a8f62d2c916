package frames

/**
 * The stages of a frame's duration, in the order of android.view.FrameMetrics, then the total and
 * the GPU time; a durations array is indexed by ordinal.
 */
enum class FrameDuration {
    UNKNOWN_DELAY,
    INPUT_HANDLING,
    ANIMATION,
    LAYOUT_MEASURE,
    DRAW,
    SYNC,
    COMMAND_ISSUE,
    SWAP_BUFFERS,
    TOTAL,
    GPU
}
