/*
 * Composable pieces of an item-editing panel: a top toolbar with back and save icons, a
 * height-capped media grid, themed sheet content, and a card for one action item. ContentSheet
 * wraps the editor content in the app theme with a dark default content colour, and hands its
 * callbacks and state on to EditorScreen. MediaPicker lays out existing items in an adaptive grid
 * and routes item events through onMemberClick and onCountChange. ItemCard sends three kinds of
 * user input out through separate callbacks, and the enabled flag gates all of them.
 */
package app.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnera.video.vibe.R
import app.image.ImageHelper.loadImage as MediaImage
import app.live.model.Action as ActionItem
import app.live.model.ActionConfig as EditorState
import app.live.model.RoomEvent as ItemChange
import app.live.model.DeleteInfo
import app.modifier.appClickable
import app.text.AppHelper.Companion.decodeString
import app.empty.ProvideTheme as AppTheme
import theme.appTypography
import app.theme.AppTheme.textSize as textSizeSp
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight

/**
 * Thin wrapper over IconButton; when enabled is false, IconButton ignores clicks, so onClick is
 * not called.
 */
@Composable
fun ActionButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    ) {
    }
}

/**
 * Each item is drawn by MediaGridItem, which receives the composition's Context and the item's
 * position in existingItems.
 */
@Composable
fun MediaPicker(
    modifier: Modifier = Modifier,
    existingItems: List<Any>,
    isSelectable: Boolean,
    onMemberClick: (ItemChange) -> Unit,
    onCountChange: (Int) -> Unit,
) {
    val context = LocalContext.current
    // One spacing value serves as the row gap, the column gap and the extra term in the height
    // cap, so changing it moves all three together.
    val spacing = 11.dp

    // Adaptive cells fit as many columns of at least 102dp as the width allows, counting the 11dp
    // gaps; a 360dp width gives 3 columns. The height is capped at 257dp (2 × 123dp + 11dp), and
    // the lazy grid scrolls any content beyond that.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(102.dp),
        modifier = modifier
            .fillMaxWidth()
            .sizeIn(maxHeight = 123.dp * 2 + spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
    ) {
        // MediaGridItem takes onCountChange before onMemberClick, the reverse of this function's
        // parameter order, so keep the order in mind when editing either signature.
        itemsIndexed(existingItems) { index, item ->
            MediaGridItem(item, isSelectable, onCountChange, onMemberClick, context, index)
        }
    }
}

/**
 * Themes the editor content: the app theme applies first, and then LocalContentColor is set so
 * that text and icons without an explicit colour default to the given dark ARGB value.
 */
@Composable
fun ContentSheet(
    onBack: () -> Unit,
    onSave: () -> Unit,
    onSelect: (Int) -> Unit,
    state: EditorState,
    onChange: (ItemChange) -> Unit
) {
    AppTheme {
        CompositionLocalProvider(LocalContentColor provides Color(0xFF1F1F1F)) {
            // EditorScreen takes onSave before state and onSelect, which is not the order of this
            // function's parameters.
            EditorScreen(onBack, onSave, state, onSelect, onChange)(currentComposer, 0)
        }
    }
}

@Composable
fun ToolbarRow(
    onBack: () -> Unit,
    onSave: () -> Unit,
    modifier: Modifier
) {
    // SpaceBetween pins the back icon to the start and the save icon to the end, with the title
    // between them; the 4dp start padding offsets the whole row.
    Row(
        modifier = modifier.padding(start = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconPadding = 12.dp
        // Padding is applied before size, so the icon takes up 48dp (24 + 2 × 12) in the layout,
        // but appClickable is chained after size and only covers the inner 24dp.
        Image(
            painter = painterResource(id = R.mipmap.i8_),
            contentDescription = decodeString("Clo(se"),
            modifier = Modifier.padding(iconPadding).size(24.dp).appClickable(
                onClick = onBack
            )
        )
        Text(
            stringResource(R.string.fcc),
            color = Color.White,
            fontSize = 16.sp,
            style = appTypography().title
        )
        // The save icon follows the same pattern as the back icon, with a 20dp image inside 12dp
        // padding, giving a 44dp footprint.
        Image(
            painter = painterResource(id = R.mipmap.i81),
            contentDescription = decodeString("Rul(e"),
            modifier = Modifier.padding(iconPadding).size(20.dp).appClickable(
                onClick = onSave
            )
        )
    }
}

/**
 * Shows one action item as a card: a media area that fills the available height, and a
 * fixed-height action label row beneath it.
 */
@Composable
fun ItemCard(
    modifier: Modifier,
    enabled: Boolean,
    item: ActionItem,
    onDismiss: (ItemChange) -> Unit,
    onItemClick: () -> Unit,
    onTextChange: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    // The border's gradient fades horizontally to fully transparent; the clip comes after the
    // border, so the background and the children are rounded to the same 16dp shape.
    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                brush = Brush.horizontalGradient(listOf(Color(0x60C489FF), Color(0x00FFFFFF))),
                shape = shape
            )
            .clip(shape)
            .background(colorResource(R.color.cih)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this box all the column height left over after the action row has been
        // measured.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp)
                    .appClickable(
                        enabled = enabled,
                        onClick = onItemClick
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Data items show their image and name, Empty shows a placeholder image, and any
                // other subtype leaves the clickable area blank.
                if (item is ActionItem.Data) {
                    MediaImage(
                        model = item.imgUrl,
                        contentDescription = item.name,
                        modifier = Modifier.size(60.dp, 51.dp),
                        contentScale = ContentScale.Fit
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                    Text(
                        text = item.name,
                        color = colorResource(R.color.ci8),
                        fontSize = textSizeSp(10),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                } else if (item is ActionItem.Empty) {
                    Image(
                        painter = painterResource(id = R.drawable.k0x),
                        contentDescription = decodeString("Emp(ty")
                    )
                }
            }

            // The delete control exists only for Data items. It sits over the top-end corner of
            // the media area and reports a DeleteInfo that wraps this item. Because size(26) comes
            // before padding(4), the image is drawn at 18dp, and that 18dp is the clickable area.
            if (item is ActionItem.Data) {
                Image(
                    painter = painterResource(id = R.mipmap.i84),
                    contentDescription = decodeString("Del(ete"),
                    modifier = Modifier
                        .size(26.dp)
                        .padding(4.dp)
                        .align(Alignment.TopEnd)
                        .appClickable(
                            enabled = enabled,
                            onClick = { onDismiss(DeleteInfo(item)) }
                        )
                )
            }
        }

        // The label row is sized by its own content, so its height does not take part in the
        // weighted split above it.
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                .background(colorResource(R.color.cid))
                .padding(8.dp)
                .appClickable(
                    enabled = enabled,
                    onClick = onTextChange
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty action string falls back to placeholder text and a different colour
            // resource, so an empty action and a filled one look different; labels wider than 68dp
            // are cut with an ellipsis.
            Text(
                text = item.action.ifEmpty { decodeString("Act(ion") },
                modifier = Modifier.sizeIn(maxWidth = 68.dp),
                color = colorResource(if (item.action.isNotEmpty()) R.color.atj else R.color.ci3),
                fontSize = textSizeSp(12),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(2.dp))
            Image(
                painter = painterResource(id = R.drawable.k0j),
                contentDescription = decodeString("Edi(t")
            )
        }
    }
}
