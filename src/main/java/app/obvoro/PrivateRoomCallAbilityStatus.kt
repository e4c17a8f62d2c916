/*
 * Renders a rounded card with an overlapping header image and a close icon (ContentCard), into
 * which StatefulToggle and BackgroundCard place a CountLabel row built from a GiftData's counts
 * and icon URL. StatefulToggle also holds a local checked flag, flipped by SelectableIcon, and
 * passes it to onChange when the second ChoiceButtons button is tapped. BackgroundCard instead
 * makes the whole count row tappable to call onOpenAlbum. Only StatefulToggle keeps state; the
 * other composables are stateless and report taps through callbacks.
 */
package app.obvoro

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.button.GradientButton
import app.image.AppImage
import app.modifier.appClickable as noRippleClick
import app.theme.AppTheme
import com.alnera.video.vibe.R

@Composable
fun StatefulToggle(
    onBack: () -> Unit,
    onChange: (Boolean) -> Unit,
    uiState: GiftData,
    isOwner: Boolean
) {
    // The flag starts false on each new entry into the composition and survives recompositions
    // through remember; onCheckedChange is the state's setter, so SelectableIcon can write to it
    // directly.
    val (checked, onCheckedChange) = remember { mutableStateOf(false) }
    ContentCard(onBack) {
        CountLabel(
            matchCount = uiState.giftCount,
            typeCount = uiState.sendCount,
            imageUrl = uiState.iconUrl,
            clickable = isOwner
        )
        // SelectableIcon passes the negated value, so each tap flips checked between true and
        // false.
        SelectableIcon(selected = checked, onClick = onCheckedChange)
        // The first button calls onBack directly, while the second reads checked at tap time, so
        // onChange gets whatever the icon shows at that moment.
        ChoiceButtons(
            onVoiceClick = onBack,
            onVideoClick = {
                onChange(checked)
            }
        )
    }
}

@Composable
fun BackgroundCard(
    onBack: () -> Unit,
    onOpenAlbum: () -> Unit,
    uiState: GiftData
) {
    ContentCard(onBack) {
        // Passing false here only selects the fsy string for typeCount; the row becomes tappable
        // through the modifier, which calls onOpenAlbum.
        CountLabel(
            matchCount = uiState.giftCount,
            typeCount = uiState.sendCount,
            imageUrl = uiState.iconUrl,
            clickable = false,
            modifier = Modifier.noRippleClick(onClick = onOpenAlbum)
        )
    }
}

@Composable
fun CountLabel(
    matchCount: Int,
    typeCount: Int,
    imageUrl: String,
    clickable: Boolean,
    modifier: Modifier = Modifier,
    textColor: Color = colorResource(R.color.cag)
) {
    // The style is built once per call and shared by all three Text items, so color and size stay
    // the same across the row.
    val textStyle = AppTheme.typography.body.copy(
        color = textColor,
        fontSize = AppTheme.textSize(14),
        lineHeight = AppTheme.textSize(17)
    )
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.fsq, matchCount), style = textStyle)
        AppImage(
            R.mipmap.ihc, null, null, null,
            Modifier
                .padding(horizontal = 3.dp)
                .size(16.dp),
            ContentScale.Crop
        )
        // The flag changes only which string formats typeCount; it adds no click handling of its
        // own.
        val lineTips = if (clickable) {
            stringResource(R.string.fsv, typeCount)
        } else {
            stringResource(R.string.fsy, typeCount)
        }
        Text(text = lineTips, style = textStyle)
        // The image comes from a URL with no ContentScale, and sizeIn caps it at 28dp on each side
        // so a large icon cannot stretch the row.
        AppImage(
            imageUrl, null, null, null,
            Modifier
                .padding(horizontal = 3.dp)
                .sizeIn(maxWidth = 28.dp, maxHeight = 28.dp)
        )
        Text(text = stringResource(R.string.fsz), style = textStyle)
    }
}

@Composable
fun ContentCard(
    onBack: () -> Unit,
    topContent: @Composable ColumnScope.() -> Unit
) {
    Box {
        // With the outer top padding of 50dp, the card starts 50dp down, while the 94dp-tall
        // header spans 0 to 94dp and overlaps the card by 44dp. The inner top padding of 50dp
        // starts content at 100dp, 6dp below the header. The Int argument to RoundedCornerShape is
        // a percent of the size.
        Column(
            modifier = Modifier
                .padding(top = 50.dp)
                .background(
                    brush = Brush.verticalGradient(
                        0f to Color(0xFFFFDADC),
                        0.3f to Color.White
                    ),
                    shape = RoundedCornerShape(16)
                )
                .padding(start = 24.dp, top = 50.dp, end = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            topContent()
        }
        // Header image overlapping the top edge of the card
        AppImage(
            R.mipmap.i24, null, null, null,
            Modifier
                .size(144.dp, 94.dp)
                .align(Alignment.TopCenter),
            ContentScale.Crop
        )
        // This is drawn last, so it sits above the header. The 60dp top padding places it 10dp
        // below the card's top edge.
        Image(
            painter = painterResource(R.mipmap.igz),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 60.dp, end = 12.dp)
                .size(24.dp)
                .noRippleClick(onClick = onBack)
        )
    }
}

@Composable
fun SelectableIcon(
    selected: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(if (selected) R.mipmap.sj1 else R.mipmap.sjc),
        contentDescription = null,
        modifier = modifier.noRippleClick(onClick = {
            onClick(!selected)
        }),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun ChoiceButtons(
    onVoiceClick: () -> Unit,
    onVideoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Both stops are the same color, which gives a flat fill while still handing
        // GradientButton the Brush it takes.
        val backgroundGradient =
            Brush.horizontalGradient(listOf(Color(0xFFEEF0F5), Color(0xFFEEF0F5)))
        GradientButton(
            onClick = onVoiceClick,
            modifier = Modifier.size(110.dp, 52.dp),
            brush = backgroundGradient
        ) {
            Text(
                text = stringResource(R.string.d73),
                fontSize = 12.sp,
                color = Color.DarkGray
            )
        }
        val backgroundGradient2 =
            Brush.horizontalGradient(listOf(Color(0xFFFE7550), Color(0xFFEF336A)))
        GradientButton(
            onClick = onVideoClick,
            modifier = Modifier.size(110.dp, 52.dp),
            brush = backgroundGradient2
        ) {
            Text(
                text = stringResource(R.string.d72),
                fontSize = 12.sp,
                color = Color.White
            )
        }
    }
}
