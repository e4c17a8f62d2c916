/*
 * Supplies a game's row content: its start-live icon at 22dp, then its name in 13sp text, or a
 * decoded fallback label when gameName is null.
 */
package game.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.NetworkImage
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/**
 * Returns a RowScope lambda rather than composing directly, so the caller places it inside its own
 * Row.
 */
fun GameInfoRow(gameInfo: GameInfo): @Composable RowScope.() -> Unit = {
    NetworkImage(
        url = gameInfo.startLiveIcon,
        placeholder = null,
        modifier = Modifier
            .padding(start = 10.dp, top = 5.dp, end = 4.dp, bottom = 5.dp)
            .size(22.dp)
    )
    Text(
        text = gameInfo.gameName ?: StringDecoder.decode("Def(aul)t"),
        modifier = Modifier.padding(end = 10.dp),
        fontSize = 13.sp
    )
}
