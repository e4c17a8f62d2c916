/*
 * Builds a live-room panel from a single LiveRoomState and reports user actions through three
 * callbacks. A rounded, translucent block holds a titled horizontal row of cards built from
 * micSeats, with the card equal to banner marked selected, and below it a GameList of giftList
 * when that list is non-empty. Under the block sits a horizontally scrollable row with up to two
 * 46 dp controls, each shown only when its state allows. No state is changed here; callers must
 * update commonUiState for selections to appear.
 */
package app.game.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics3.EventTracker
import app.audio2.ToastUtils
import game.ui.showAnnouncementDialog as AnnouncementDialog
import game.ui.GameList
import game.ui.MicWaySelector as GameSelector
import game.ui.SectionTitle as LabeledText
import game.ui.ActionRow as SelectableCard
import app.live.tools.MicState
import app.text.AppHelper
import app.ui.color.AppColors
import androidx.compose.foundation.horizontalScroll as horizontalScrollable
import androidx.compose.foundation.rememberScrollState as rememberHorizontalScrollState
import app.ui.list.rememberListScrollState
import theme.appTypography
import app.user.isAnchor
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

@Composable
fun GameListContent(
    modifier: Modifier = Modifier,
    commonUiState: LiveRoomState,
    categoryClick: (String) -> Unit,
    gameClick: (MicState) -> Unit,
    gameClickWithPriceJudge: (GameInfo) -> Unit
) {
    Column(modifier = modifier) {
        // Padding is applied before and after the background, so the outer 12 dp sets the side
        // inset and the inner values pad the content inside the rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .background(AppColors.withAlpha(AppColors.surface, 0.3f), RoundedCornerShape(12.dp))
                .padding(top = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Center
        ) {
            LabeledText(stringResource(R.string.v_p), Modifier.padding(start = 12.dp))
            Spacer(Modifier.height(10.dp))
            // The list state is given both micSeats and the current banner, so it is tied to the
            // list contents and the selection.
            val listState = rememberListScrollState(commonUiState.micSeats, commonUiState.banner)
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start)
            ) {
                // A card is selected when its item equals banner by equals(), so a null banner
                // leaves every card unselected.
                items(commonUiState.micSeats) { gameItem ->
                    val selected = commonUiState.banner == gameItem
                    // Tapping a card never changes the selection from here: an unselected card
                    // only shows the R.string.fus toast, and a selected one does nothing.
                    SelectableCard(
                        Modifier.fillMaxWidth(),
                        { if (!selected) ToastUtils.show(R.string.fus) },
                        selected
                    ) { {
                        Text(
                            text = stringResource(gameItem.stringRes),
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                            color = AppColors.onSurface,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = appTypography().bodyStyle
                        )
                    } }
                }
            }
            // The spacer sits inside this check so that no empty 12 dp gap is left when giftList
            // is empty.
            if (commonUiState.giftList.isNotEmpty()) {
                Spacer(Modifier.height(12.dp))
                // The click is forwarded to gameClickWithPriceJudge first and the event is logged
                // afterwards, so logging happens for every tap regardless of what the callback
                // decides.
                GameList(commonUiState.giftList, commonUiState.featuredGift) { gameInfo ->
                    gameClickWithPriceJudge(gameInfo)
                    // Each label is passed through AppHelper.removeMarkers, and the last one
                    // depends on isAnchor() at the moment of the tap.
                    EventTracker.logModifyInformation(
                        AppHelper.removeMarkers("the(me"),
                        AppHelper.removeMarkers("cli(ck"),
                        AppHelper.removeMarkers("in_(liv)es"),
                        AppHelper.removeMarkers(if (isAnchor()) "anc(hor" else "use(r")
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        // The row scrolls horizontally on its own state, and its children are centred with 38 dp
        // between them.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScrollable(rememberHorizontalScrollState()),
            horizontalArrangement = Arrangement.spacedBy(38.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (commonUiState.rankEntries.isNotEmpty()) {
                // Entries and selection are passed as lambdas, so the selector reads the current
                // state each time it calls them. If rankEntry is null and no entry is enabled, the
                // selection lambda yields null.
                GameSelector(
                    Modifier.size(46.dp),
                    { commonUiState.rankEntries },
                    // Without an explicit selection, the first enabled entry is used.
                    { commonUiState.rankEntry ?: commonUiState.rankEntries.firstOrNull { it.enabled } },
                    { gameClick(it) }
                )
            }
            // The announcement control is gated only by enabled and passes each chosen value
            // straight to categoryClick.
            if (commonUiState.enabled) {
                AnnouncementDialog(
                    Modifier.size(46.dp),
                    { commonUiState.title },
                    { categoryClick(it) }
                )
            }
        }
    }
}
