package app.ui.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * The list state of a lazy list that starts at [item] and scrolls back to it whenever its index in
 * [items] changes (the Kotlin form of app.render.util.ComposeUtils.rememberListScrollState).
 */
@Composable
fun <T> rememberListScrollState(items: List<T>, item: T): LazyListState {
    val index = items.indexOf(item)
    // A missing item starts the list at 0 and does not scroll.
    val state = rememberLazyListState(if (index < 0) 0 else index)
    LaunchedEffect(index) {
        if (index >= 0) {
            val info = state.layoutInfo
            // An item already fully inside the viewport is left where it is.
            val shown = info.visibleItemsInfo.any {
                it.index == index && it.offset >= 0 && it.offset + it.size <= info.viewportEndOffset
            }
            if (!shown) state.scrollToItem(index, 0)
        }
    }
    return state
}
