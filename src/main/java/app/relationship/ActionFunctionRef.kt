/*
 * Adapts the view model's dispatch into a plain one-argument function that forwards each
 * TokenAction unchanged.
 */
package app.relationship

import app.dialog.TokenAction
import app.relation2.RelationActionViewModel

class ActionFunctionRef(private val `$receiver`: RelationActionViewModel) : Function1<TokenAction, Unit> {
    override fun invoke(p1: TokenAction) {
        `$receiver`.dispatch(p1)
    }
}
