/*
 * Forwards to MeFragment.onCashClick, which opens the silver bean exchange route.
 */
package app.profile

internal class OnExchangeClickAction(private val receiver: MeFragment) : () -> Unit {
    override fun invoke() = receiver.onCashClick()
}
