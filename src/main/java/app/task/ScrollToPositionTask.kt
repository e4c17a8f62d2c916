package app.task

import chat.GiftPanelView

/**
 * Posted to the gift panel's list after new gift data is set: selects, and scrolls the list to,
 * the gift named by the panel's selectGiftId (GiftPanelView.selectInitialGift, which nothing else
 * calls). Worked out from its one caller, GiftPanelDataCallback, which posts
 * ScrollToPositionTask(panel, 6) when a select-gift id was passed in, so that the scroll runs after
 * the list's pending layout. [kind] is the action's index among the lambdas R8 merged into this
 * class; 6 is the only one any caller posts.
 */
class ScrollToPositionTask(@JvmField val panel: GiftPanelView, @JvmField val kind: Int) : Runnable {
    override fun run() {
        panel.selectInitialGift()
    }
}
