/*
 * Stores each received relation kind in the view model's relationType state, replacing the
 * previous value.
 */
package app.relationship

import app.dialog.RelationKind
import app.relation2.RelationStateViewModel

internal class StateUpdateLambda(
    private val state: RelationStateViewModel,
) : (RelationKind) -> Unit {
    override fun invoke(relationType: RelationKind) {
        state.relationType.value = relationType
    }
}
