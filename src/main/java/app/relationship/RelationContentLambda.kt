/*
 * Invokable composable that renders PagedListScreen with the fragment's view model.
 */
package app.relationship

import androidx.compose.runtime.Composable

class RelationContentLambda(
    val page: PagedListFragment,
) {
    @Composable
    operator fun invoke() {
        PagedListScreen(page.viewModel)
    }
}
