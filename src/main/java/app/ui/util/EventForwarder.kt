/*
 * Passes an error's code and message on to CameraController.reportError.
 */
package app.ui.util

import app.result2.ErrorInfo

object EventForwarder : Function1<ErrorInfo, Unit> {
    override fun invoke(p1: ErrorInfo) {
        CameraController.reportError(p1.code, p1.message)
    }
}
