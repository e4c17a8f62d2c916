/*
 * Holds the texts, button actions and an optional extra-view builder for a dialog, together with
 * its Context. equals, hashCode and toString are written by hand over every constructor value.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import app.socket.MessageLogFilter
import app.text.AppHelper

/**
 * Every field except context is a var, so equality and hash can change after creation; an instance
 * mutated while inside a hash-based set or map key is no longer found there.
 */
class CommonDialogData(
    val context: Context,
    var title: String?,
    var content: String?,
    var primaryButtonText: String?,
    var primaryAction: (() -> Unit)?,
    var secondaryButtonText: String?,
    var secondaryAction: (() -> Unit)?,
    var extraView: (() -> View)?
) {

    /**
     * Context takes part, so identical texts from two different contexts are unequal, and the
     * function fields compare by instance identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonDialogData) return false

        if (context != other.context) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (primaryButtonText != other.primaryButtonText) return false
        if (primaryAction != other.primaryAction) return false
        if (secondaryButtonText != other.secondaryButtonText) return false
        if (secondaryAction != other.secondaryAction) return false
        if (extraView != other.extraView) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the non-null context's hash, then folds each nullable field in with 31,
        // using 0 for null.
        var result = context.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (primaryButtonText?.hashCode() ?: 0)
        result = 31 * result + (primaryAction?.hashCode() ?: 0)
        result = 31 * result + (secondaryButtonText?.hashCode() ?: 0)
        result = 31 * result + (secondaryAction?.hashCode() ?: 0)
        result = 31 * result + (extraView?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Each nullable text is appended through MessageLogFilter.appendValue followed by the next
        // field's label, while the function values are appended as their own toString.
        return buildString {
            append(AppHelper.decode("Com(mon)Dia*log+Car,dVi-ewB.uil/der0(co1nte2xt="))
            append(context)
            append(AppHelper.decode(", t(itl)e="))
            MessageLogFilter.appendValue(this, title, ", c(ont)ent*=")
            MessageLogFilter.appendValue(this, content, ", p(rim)ary*But+ton,Con-ten.t=")
            MessageLogFilter.appendValue(this, primaryButtonText, ", o(nPr)ima*ryB+utt,onC-lic.k=")
            append(primaryAction)
            append(AppHelper.decode(", s(eco)nda*ryB+utt,onC-ont.ent/="))
            MessageLogFilter.appendValue(this, secondaryButtonText, ", o(nSe)con*dar+yBu,tto-nCl.ick/=")
            append(secondaryAction)
            append(AppHelper.decode(", e(xtr)aCo*nte+ntV,iew-Bui.lde/r="))
            append(extraView)
            append(')')
        }
    }

}
