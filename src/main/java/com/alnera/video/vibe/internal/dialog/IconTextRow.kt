package com.alnera.video.vibe.internal.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A row of the summon dialog: the icon [top] (a drawable resource), then [leftLabel] (the title)
 * and [label] (the subtitle) after it. Called with the composer a compiled composable body is
 * handed; SummonDialogContentComposable is its restart block, which replays the three values with
 * the changed flags and [defaultsFlags].
 */
fun IconTextRow(top: Int, leftLabel: String, label: String, composer: Composer, changedBits: Int, defaultsFlags: Int) {
    val k = composer.startRestartGroup(1440151867)
    val row: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(top), null, Modifier.size(24.dp))
            Text(text = leftLabel, modifier = Modifier.padding(start = 8.dp), color = Color.Black, fontSize = 14.sp)
            Spacer(Modifier.size(8.dp))
            Text(text = label, color = Color.Gray, fontSize = 12.sp)
        }
    }
    (row as (Composer, Int) -> Unit).invoke(k, 0)
    k.endRestartGroup()?.updateScope(SummonDialogContentComposable(top, leftLabel, label, changedBits, defaultsFlags))
}
