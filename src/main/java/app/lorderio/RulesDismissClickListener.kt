/*
 * Dismisses the owning RulesFragment when invoked with a clicked view.
 */
package app.lorderio

import android.view.View

class RulesDismissClickListener(private val owner: RulesFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.dismiss()
    }
}
