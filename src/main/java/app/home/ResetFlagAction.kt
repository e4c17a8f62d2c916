/*
 * Error callback that ignores the error's details and posts true to the owning
 * LuckyGiftViewModel's state.
 */
package app.home

import app.result2.ErrorInfo

class ResetFlagAction(
    private val owner: LuckyGiftViewModel
) : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        owner.state.post(true)
    }
}
