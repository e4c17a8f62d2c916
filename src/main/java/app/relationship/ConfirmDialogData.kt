/*
 * Holds the text and kind for a relationship confirm dialog, with equality over all four fields
 * and a hash that mixes them in the same order.
 */
package app.relationship

import app.dialog.RelationKind
import app.hash.HashHelper
import app.text.AppHelper

data class ConfirmDialogData(
    val title: String,
    val message: String?,
    val actionLabel: String?,
    val type: RelationKind
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmDialogData) return false
        val that = other
        if (title != that.title) return false
        if (message != that.message) return false
        if (actionLabel != that.actionLabel) return false
        return type == that.type
    }

    /**
     * The title's hash times 31 seeds the mix, message then actionLabel go through
     * HashHelper.HashCombiner.combine with factor 31, and the type's hash is added last, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        val i = title.hashCode() * 31
        val messageHash = HashHelper.HashCombiner.combine(message, i, 31)
        val labelHash: Int = HashHelper.HashCombiner.combine(actionLabel, messageHash, 31)
        return type.hashCode() + labelHash
    }

    /**
     * Builds the text from marker strings passed through AppHelper.removeMarkers, each followed by
     * one field, and closes it with a parenthesis.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(AppHelper.removeMarkers("Con(fir)mSe*ndR+ela,tio-nsh.ipG/ift0Dia1log2Dat3a(i4mgU5rl="))
        sb.append(title)
        sb.append(AppHelper.removeMarkers(", g(ift)Nam*e="))
        sb.append(message)
        sb.append(AppHelper.removeMarkers(", t(arg)etN*ame+="))
        sb.append(actionLabel)
        sb.append(AppHelper.removeMarkers(", t(ype)="))
        sb.append(type)
        sb.append(')')
        return sb.toString()
    }
}
