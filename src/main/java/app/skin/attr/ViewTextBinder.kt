/*
 * Reapplies string resources to a view. For each Attribute named text or hint, applyAttributes
 * looks up its resId through AppResources and sets the result when the view is a TextView; other
 * names and other views are ignored.
 */
package app.skin.attr

import android.view.View
import android.widget.TextView
import resources.AppResources

class ViewTextBinder {
    var view: View? = null
    var attributes: List<Attribute>? = null
    fun applyAttributes() {
        // attributes must be set before this call, or the non-null assertion throws.
        for (attribute in attributes!!) {
            val attrName = attribute.name
            val resId = attribute.resId
            if (attrName == "text") {
                if (view is TextView) {
                    val textView = view as TextView
                    val text = AppResources.getString2(resId)
                    textView.text = text
                }
            } else if (attrName == "hint") {
                if (view is TextView) {
                    val textView = view as TextView
                    val hint = AppResources.getString2(resId)
                    textView.hint = hint
                }
            }
        }
    }
}
