/*
 * Single-argument callback that reloads the owner's bag data only when the given error's code
 * equals "4001".
 */
package app.bag

import app.result2.ErrorInfo
import kotlin.jvm.internal.Lambda

class ErrorCodeHandler(
    val owner: BagPreviewFragment,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(rawErrorInfo: Any?) {
        val errorInfo = rawErrorInfo as ErrorInfo
        if (errorInfo.code == "4001") {
            owner.loadBagData()
        }
    }
}
