package app.live4

// Shows the empty state when a failed scan leaves no tracks.
class EmptyListCheckTask(private val panel: MusicPanel) {
    /**
     * Leaves an already populated list as it is after a failed scan.
     */
    fun invokeSuspend() {
        if (this@EmptyListCheckTask.panel.adapter.musicList.isEmpty()) {
            this@EmptyListCheckTask.panel.updateEmptyViews(true)
        }
    }
}
