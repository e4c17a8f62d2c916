package app.liveroom.ui

/**
 * Tick of the share dialog's countdown ([app.audio2.FlowTimer]): keeps the seconds left in
 * [GameGiftShareHolder.remainingSeconds] (from which a paused countdown restarts), shows them in
 * the dialog's timer view as the dialog first shows them ("Ns"), and closes the dialog when the
 * time is up.
 */
class CountdownTickCallback(private val holder: GameGiftShareHolder) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        holder.remainingSeconds = seconds
        holder.titleView?.text = "${seconds}s"
        if (seconds <= 0) {
            holder.shareDialog?.dismiss()
        }
    }
}
