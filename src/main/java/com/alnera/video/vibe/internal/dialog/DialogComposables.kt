package com.alnera.video.vibe.internal.dialog

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import clickable.throttledClickable
import colors.SheetBackground
import com.alnera.video.vibe.R
import app.group.model.GroupInfo
import kotlinx.coroutines.flow.Flow
import theme.appTypography

/**
 * Bottom sheet listing the groups emitted by [flow]; shows an empty-state message when there are none.
 */
@Composable
fun DialogContent(
    flow: Flow<List<GroupInfo>>,
    title: String,
    onSelect: (String) -> Unit
) {
    // Read here because the click lambda below is not composable and cannot read LocalContext.
    val context = LocalContext.current

    // Until the first emission the list is empty, so the empty-state message shows first.
    val state by flow.collectAsState(emptyList())
    val items = remember(state) { state }
    // Resolved during composition because stringResource cannot be called inside the click
    // handler.
    val caption = stringResource(R.string.izh)

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Only the top corners are rounded because the sheet sits flush against the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SheetBackground, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                stringResource(R.string.fd0),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                textAlign = TextAlign.Center,
                color = Color(0xFF000000),
                fontSize = 16.sp,
                style = appTypography().titleStyle
            )

            if (items.isEmpty()) {
                LoadingIndicator()
            } else {
                // Capped at 480dp so the sheet stays bounded, and longer lists scroll inside it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 480.dp)
                ) {
                    items(
                        items = items,
                        key = ItemTextSelector
                    ) { item ->
                        ItemRow(item = item) { name ->
                            // Picking the entry that is already shown only reports it
                            if (name == title) {
                                // This matches only if title equals the full row text, count
                                // suffix included. For example, "Family(3)" matches but "Family"
                                // does not.
                                Toast.makeText(context, caption, Toast.LENGTH_SHORT).show()
                            } else {
                                // onSelect receives the group id as a string, not the row text.
                                ItemSelectionAction(onSelect, item).invoke()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A single group row; clicking it passes the displayed text to [onClick].
 */
@Composable
fun ItemRow(
    item: GroupInfo,
    onClick: (String) -> Unit
) {
    // Name "Family" with 3 members gives "Family(3)". A count of 0 or less gives "Family", and a
    // null name with 3 members gives "(3)".
    val text = buildString {
        append(item.name ?: "")
        val memberCount = item.memberCount
        if (memberCount > 0) {
            append("($memberCount)")
        }
    }

    val horizontalPadding = 16.dp

    // clickable comes before height and padding, so the whole 76dp row, bottom padding included,
    // takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .throttledClickable { onClick(text) }
            .height(76.dp)
            .padding(
                start = horizontalPadding,
                end = horizontalPadding,
                bottom = 20.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.mipmap.i3j),
            contentDescription = null,
            modifier = Modifier.size(56.dp)
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = text,
            color = Color(0xFF262628),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTypography().bodyStyle
        )

        Spacer(modifier = Modifier.width(20.dp))
    }
}

/**
 * Message shown when the group list is empty.
 */
@Composable
fun LoadingIndicator() {
    // A fixed 140dp keeps the empty sheet from collapsing to just its title.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(R.string.fd2),
            color = Color(0xFF8A8A8A),
            fontSize = 13.sp
        )
    }
}
