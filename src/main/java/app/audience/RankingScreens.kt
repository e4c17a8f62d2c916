package app.audience

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.modifier.appClickable
import com.alnera.video.vibe.R

/**
 * The hourly-ranking rules screen's own composables, as ScreenContentLayout lays them out: the
 * header row in the 48dp above its scrolling column, then the room, game and gift rule sections
 * stacked in that column. (The screen itself, themed, is ShareUtils.ThemedContent.)
 */
object RankingScreens {

    /** The header row: the screen's title and a close icon whose tap runs [onAction]. */
    @Composable
    fun RankingHeader(onAction: () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.ranking_rules_title),
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(R.mipmap.i8_),
                contentDescription = null,
                modifier = Modifier.size(24.dp).appClickable(onClick = onAction)
            )
        }
    }

    /** The room ranking's rules. */
    @Composable
    fun RoomRankingRules() {
        RulesSection(R.string.ranking_rules_room_title, R.string.ranking_rules_room)
    }

    /** The game ranking's rules. */
    @Composable
    fun GameRankingRules() {
        RulesSection(R.string.ranking_rules_game_title, R.string.ranking_rules_game)
    }

    /** The gift ranking's rules. */
    @Composable
    fun GiftRankingRules() {
        RulesSection(R.string.ranking_rules_gift_title, R.string.ranking_rules_gift)
    }

    /** One rule section across the column's width: its title over its text. */
    @Composable
    private fun RulesSection(titleRes: Int, textRes: Int) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(text = stringResource(titleRes), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = stringResource(textRes), fontSize = 12.sp)
        }
    }
}
