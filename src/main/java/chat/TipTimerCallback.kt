package chat

/**
 * Runs when the gift guide tip's show time ends (TipShowAction schedules it with the guide's show
 * seconds): hides the tip and cancels the ticker kept in tipJob. The first commit's own class for
 * this is [CancelFetchAction] (same capture, same steps; its netCall is tipJob).
 */
typealias TipTimerCallback = CancelFetchAction
