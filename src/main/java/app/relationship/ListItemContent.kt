/*
 * Per-index row content for a lazy list backed by paging items: it records whether the index
 * changed, skips when Compose allows, and renders a RelationItemContent only for items that are
 * loaded.
 */
package app.relationship

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import app.compose.RelationItemContent
import app.dialog.RelationshipNotificationItem
import app.dialog.TokenAction
import kotlin.jvm.internal.Lambda

class ListItemContent(
    private val pagingItems: LazyPagingItems<RelationshipNotificationItem>,
    private val onAction: (TokenAction) -> Unit
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyItemScope,
        p2: Int,
        composer: Composer,
        p4: Int
    ) {
        val index = p2
        var changedFlags = p4
        // Only when the caller left the index bits empty does the composer decide them: 32 if the
        // index changed, 16 if it did not.
        if ((changedFlags and 0x30) == 0) {
            changedFlags = changedFlags or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping needs bits 0x80 and 0x10 set and bit 0 clear: p4 of 0x80 with an unchanged
        // index gives 0x90, which is 144.
        if ((changedFlags and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = pagingItems[index]
            // A null entry from the paging items renders nothing for this index.
            if (item != null) {
                // Called with this composer through a composable lambda; the modifier keeps its
                // default.
                val row: @Composable () -> Unit = { RelationItemContent(onAction = onAction, item = item) }
                (row as (Composer, Int) -> Unit).invoke(composer, 0)
            }
        }
    }
}
