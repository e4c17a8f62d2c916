package com.alnera.video.vibe.internal.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alnera.video.vibe.R

/**
 * A confirm card: a white rounded box holding the confirm label; a tap on it runs [onDismiss],
 * which closes the dialog. Called with the composer a compiled composable body is handed, in the
 * order DialogContentWrapper (its restart block) replays: the changed flags, the defaults mask
 * (bit 0 set: [modifier] was not supplied and the empty modifier is used), the composer, then the
 * two parameters.
 */
fun ConfirmDialog(changed: Int, defaults: Int, composer: Composer, modifier: Modifier?, onDismiss: () -> Unit) {
    val k = composer.startRestartGroup(-1873061127)
    val resolved = if (defaults and 1 != 0 || modifier == null) Modifier else modifier
    val card: @Composable () -> Unit = {
        Box(
            modifier = resolved
                .background(Color.White, RoundedCornerShape(16.dp))
                .clickable(onClick = onDismiss)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text = stringResource(R.string.dialog_confirm_text), color = Color.Black, fontSize = 16.sp)
        }
    }
    (card as (Composer, Int) -> Unit).invoke(k, 0)
    // The restart block keeps the resolved modifier, so a defaulted modifier stays the empty one.
    k.endRestartGroup()?.updateScope(DialogContentWrapper(onDismiss, resolved, changed, defaults))
}
