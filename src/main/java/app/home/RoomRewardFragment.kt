/*
 * Sets target.state to true for any ErrorInfo, ignoring its contents.
 */
package app.home

import app.result2.ErrorInfo

class RoomRewardFragment(
    private val target: LuckyGiftViewModel,
) : (ErrorInfo) -> Unit {
    override fun invoke(p1: ErrorInfo) {
        target.state.value = true
    }
}
