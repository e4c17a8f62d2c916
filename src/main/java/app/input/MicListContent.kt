/*
 * Builds lazy-grid content for a list of items. Invoking an instance with a LazyGridScope adds one
 * grid item per entry, and ItemRowsContent renders each one using the list, the invite flag, both
 * callbacks and the context.
 */
package app.input

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import app.live.model.RoomEvent as AppInfoEntity
import app.live.model.Action as RelationshipEntity
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.composableAs

class MicListContent(
    val items: List<RelationshipEntity>,
    val canInvite: Boolean,
    val onMemberClick: (AppInfoEntity) -> Unit,
    val onCountChange: (Int) -> Unit,
    val context: Context,
) : (LazyGridScope) -> Unit {

    override fun invoke(p1: LazyGridScope) {
        val count = items.size
        // No key or span is passed, so items are identified by position and use the default span,
        // and every content type is null.
        p1.items(
            count,
            null,
            null,
            { null },
            composableAs<@Composable LazyGridItemScope.(Int) -> Unit>(composableLambdaInstance(
                544281248,
                true,
                ItemRowsContent(items, canInvite, onMemberClick, onCountChange, context)
            ))
        )
    }
}
