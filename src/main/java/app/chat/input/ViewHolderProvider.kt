/*
 * Wraps the call panel's charge button in a new LoadingAnimator on each call, or returns null
 * without a button.
 */
package app.chat.input

internal class ViewHolderProvider(val host: CallPanelView) : Function0<app.gift.wall.LoadingAnimator?> {
    override fun invoke(): app.gift.wall.LoadingAnimator? {
        return host.chargeButton?.let { view ->
            app.gift.wall.LoadingAnimator(view)
        }
    }
}
