/*
 * Fills a lazy list with one entry per loaded paging item, and each entry is drawn by
 * ListItemContent using the paging items and the click callback.
 */
package app.relationship

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.compose.LazyPagingItems
import app.dialog.RelationshipNotificationItem
import app.dialog.TokenAction
import app.compose.composableAs

internal class PagedListLambda(
    private val pagingItems: LazyPagingItems<RelationshipNotificationItem>,
    private val onItemClick: (TokenAction) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val itemCount = pagingItems.itemSnapshotList.size
        val listItem = ListItemContent(pagingItems, onItemClick)
        val content = composableLambdaInstance(2118561620, true, listItem)
        // The count comes from the current snapshot, so it follows the items loaded so far. Null
        // keys identify rows by position, and the null content type puts every row in one reuse
        // pool.
        scope.items(itemCount, null, { null }, composableAs<@Composable LazyItemScope.(Int) -> Unit>(content))
    }
}
