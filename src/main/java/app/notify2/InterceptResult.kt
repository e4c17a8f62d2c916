/*
 * Pairs a handler's label with whether it handled the intent. toString renders both fields through
 * the shared text-builder helpers.
 */
package app.notify2

import app.crash.launch.TextBuilders
import app.socket.MessageLogFilter
import app.text.AppHelper

data class InterceptResult(val type: String, val handled: Boolean) {
    override fun toString(): String = buildString {
        append(AppHelper.decode("Not(ifi)cat*ion+Res,ult-(ty.pe="))
        MessageLogFilter.appendTexts(this, type, ", r(esu)lt=")
        TextBuilders.appendPair(this, handled, ')')
    }
}
