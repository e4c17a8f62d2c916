package app.relationship

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.paging.compose.collectAsLazyPagingItems
import app.relation2.RelationActionViewModel

/**
 * The relationship notifications list: the pages of [RelationActionViewModel.actionFlow], whose
 * item actions go to [RelationActionViewModel.dispatch]; the view model's events refresh the list
 * or show a toast while the screen is shown.
 */
@Composable
fun PagedListScreen(viewModel: RelationActionViewModel) {
    val pagingItems = viewModel.actionFlow.collectAsLazyPagingItems()
    LaunchedEffect(viewModel, pagingItems) {
        RefreshEventCollector(viewModel, pagingItems).collectEvents()
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        content = PagedListLambda(pagingItems) { viewModel.dispatch(it) }
    )
}
