/*
 * Immutable node of a review tree: a selection flag, a reason, a note and nested child states of
 * the same type. toString builds its text from a decoded prefix and appender helpers, closing the
 * child list with ')'.
 */
package app.audit.dialog

import app.strings.StringAppender as BooleanAppender
import app.crash.launch.TextBuilders as ListAppender
import app.strings.StringAppender
import app.text.AppHelper

data class AuditReviewState(
    val selected: Boolean,

    val reason: String,

    val note: String,

    val items: List<AuditReviewState>,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Sup(erA)dmi*nAu+dit,Ite-mIn.fo(/sel0ect1ed="))
        BooleanAppender.appendWith(builder, selected, ", r(eas)on=")
        StringAppender.appendWith(builder, reason, ", t(ext)=")
        StringAppender.appendWith(builder, note, ", s(ubI)tem*s=")
        return ListAppender.appendClosing(builder, items, ')')
    }
}
