/*
 * Forwards to MeFragment.onGemClick, the same target as OnRefreshAction.
 */
package app.profile

internal class RefreshReference(private val receiver: MeFragment) : () -> Unit {
    override fun invoke() = receiver.onGemClick()
}
