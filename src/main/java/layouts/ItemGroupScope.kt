package layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The scope a group of items is drawn in, one under another (the admin audit dialog's reason rows
 * and sub-reason rows, AttachmentListContent and SelectionGroupContent).
 */
interface ItemGroupScope {
    /** Stretches the item across the group's width when [fill] is true; otherwise it keeps its own width. */
    fun Modifier.fillItem(fill: Boolean): Modifier
}

private object ColumnItemGroupScope : ItemGroupScope {
    override fun Modifier.fillItem(fill: Boolean): Modifier =
        if (fill) this.fillMaxWidth() else this.wrapContentWidth()
}

/** Draws [content]'s items one under another, [spacing] apart. */
@Composable
fun ItemGroup(
    modifier: Modifier = Modifier,
    spacing: Dp = 8.dp,
    content: @Composable ItemGroupScope.() -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(spacing)) {
        ColumnItemGroupScope.content()
    }
}
