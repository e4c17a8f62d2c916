/*
 * Defines a function value rather than a class, so it can be passed directly wherever an ErrorInfo
 * callback is expected.
 */
package app.viewmodel

import app.audio2.Logger
import app.result2.ErrorInfo
import app.text.StringDecoder as TextHelper

// Logs the code and message of an error result
val IxteRenProgressLogger = { result: ErrorInfo ->
    Logger.d(
        TextHelper.removeMarkers("get(Anc)hor*Tas+kPr,ogr-ess.Lis/t"),
        buildString {
            append(TextHelper.removeMarkers("get(Anc)hor*Tas+kPr,ogr-ess.Lis/t c0ode1="))
            append(result.code)
            // Unlike the other literals, this separator is appended as written, with no marker
            // removal.
            append(",me(ssa)ge=")
            append(result.message)
        }
    )
}
