package app.ui.list

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * The click action of one [SelectableLabelItem] cell, which remembers it per index: flips that
 * index's entry in the selection map. A missing entry counts as unselected, as the cell reads it
 * (only an explicit true is selected), so the first click selects. The map is a snapshot state
 * map, so the cell's background and text colour, both read from it, change on the next
 * composition.
 */
class ToggleItemAction(
    private val selection: SnapshotStateMap<Int, Boolean>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        selection[index] = selection[index] != true
    }
}
