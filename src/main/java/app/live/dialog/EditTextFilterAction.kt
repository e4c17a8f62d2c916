/*
 * Reads the EditText's current text. Only when the predicate accepts it is the text replaced with
 * a value from AppHelper.removeMarkers; otherwise it stays.
 */
package app.live.dialog

import android.view.View
import android.widget.EditText
import app.text.AppHelper

class EditTextFilterAction(val editText: EditText, private val predicate: (String) -> Boolean) : (View) -> Unit {
    override fun invoke(v: View) {
        val str = editText.text.toString()
        if (predicate.invoke(str)) {
            editText.setText(AppHelper.removeMarkers(""))
        }
    }
}
