/*
 * Finishes the game page whenever any ErrorInfo arrives, ignoring its contents.
 */
package app.splash2

import app.game.ui.GameActivity
import app.result2.ErrorInfo

class FinishOnResult(private val page: GameActivity) : Function1<ErrorInfo, Unit> {
    override fun invoke(value: ErrorInfo) {
        page.finish()
    }
}
