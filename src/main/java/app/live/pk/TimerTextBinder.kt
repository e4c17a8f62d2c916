/*
 * Copies each countdown text onto the invite dialog's reject button, which onInitViews must
 * already have assigned.
 */
package app.live.pk

class TimerTextBinder(private val mContext: PkInviteDialog) : Function1<String, Unit> {
    override fun invoke(it: String) {
        mContext.timerButton.text = it
    }

}
