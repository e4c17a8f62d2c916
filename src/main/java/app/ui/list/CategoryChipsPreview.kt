package app.ui.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnera.video.vibe.R

/**
 * Note the profile screen shows in place of its header once the profile is saved on the upgrade
 * path (UserInfoObserver swaps the views): one confirm button that runs [onClick], which opens the
 * main screen. The composer and change flags are passed in by the caller's content lambda; bit 1 of
 * [defaults] means [onClick] was left out, and the button then does nothing.
 */
fun CategoryChipsPreview(onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) {
    val click: () -> Unit = if (defaults and 1 != 0) ({}) else onClick
    val content: @Composable () -> Unit = {
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            Button(onClick = click, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.iev))
            }
        }
    }
    composableLambdaInstance(-1526149178, true, content).invoke(composer, changed)
}
