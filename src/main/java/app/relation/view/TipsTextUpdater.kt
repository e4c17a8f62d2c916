package app.relation.view

/**
 * Tick of the private-call tips countdown that AnchorVideoCallFragment.onVideoConnected starts over
 * the anchor config's tipsCountDownSec (FlowTimer): shows the seconds left in the fragment's count
 * text while the tips layout is up.
 */
class TipsTextUpdater(private val fragment: AnchorVideoCallFragment) : (Int) -> Unit {
    override fun invoke(secondsLeft: Int) {
        fragment.countText?.text = secondsLeft.toString()
    }
}
