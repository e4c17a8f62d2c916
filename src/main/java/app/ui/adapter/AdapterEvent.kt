package app.ui.adapter

/**
 * A signal on VideoRecoAdapter.events. The adapter collects the flow while its FragmentActivity is
 * alive and plays its current item (playCurrent) for each signal it receives.
 */
enum class AdapterEvent {
    /** Play the current item. */
    PlayCurrent
}
