/*
 * Bundles a list of Action rules, an optional edit text and two flags as a data class, so equals,
 * hashCode, copy and componentN are generated from all four properties in declaration order.
 */
package app.live.model

import app.crash.launch.TextBuilders
import app.format.BooleanAppender
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper

data class ActionConfig(
    val rules: List<Action>,
    val editText: String?,
    val visible: Boolean,
    val enabled: Boolean,
) {
    /**
     * Overrides only the generated toString: properties are handed to helpers in declaration
     * order, and the last call gets enabled and ')' and returns the finished string.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gif(tFo)rAc*tio+nEd,ito-rSt.ate/(in0fo="))
        TextBuilders.appendValue(builder, rules, ", r(ule)Url*=")
        MessageLogFilter.appendField(builder, editText, ", e(dit)abl*e=")
        BooleanAppender.appendField(builder, visible, ", s(ava)ble*=")
        return TextBuilders.appendAndClose(builder, enabled, ')')
    }
}
