/*
 * Finishes the held activity for any ErrorInfo it gets, null included; the argument is not read.
 */
package app.splash2

import app.game.ui.GameActivity
import app.result2.ErrorInfo
import kotlin.jvm.internal.Lambda

class ActivityFinisher(val activity: GameActivity) : Lambda<Unit>(1), (ErrorInfo?) -> Unit {
    override fun invoke(errorInfo: ErrorInfo?) {
        activity.finish()
    }
}
