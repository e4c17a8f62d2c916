package com.alnera.video.vibe.internal.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.alnera.video.vibe.R

/**
 * The bonus-minutes line of the crush bonus offer, the Compose form of
 * CrushBonusDialogContentView's bonusCountText: R.string.izz filled with [count], in white at 14sp
 * as CrushBonusDialogContent draws it. Written in the compiled form that its restart block
 * ContentParamsWrapper calls, like the composables in DialogComposables: defaultBits bit 0 means
 * modifier was not supplied (the empty modifier is then used); changedBits slots are modifier 1-3
 * and count 4-6.
 */
fun BonusCountText(modifier: Modifier?, defaultBits: Int, composer: Composer, changedBits: Int, count: Int) {
    val k = composer.startRestartGroup(-1849502914)
    var bits = changedBits
    val i1 = defaultBits and 1
    var `is` = modifier
    if (i1 != 0) {
        bits = bits or 6
    } else if (changedBits and 6 == 0) {
        bits = bits or (if (k.changed(modifier)) 4 else 2)
    }
    if (changedBits and 0x30 == 0) {
        bits = bits or (if (k.changed(count)) 32 else 16)
    }
    // 18 (0x12) needs bit 0 clear and both slots reading 2 or 6.
    if ((bits and 0x13) == 18 && k.skipping) {
        k.skipToGroupEnd()
    } else {
        if (i1 != 0) {
            `is` = Modifier
        }
        val textModifier = `is`!!
        val bonusText: @Composable () -> Unit = {
            Text(stringResource(R.string.izz, count.toString()), textModifier, color = Color.White, fontSize = 14.sp)
        }
        (bonusText as (Composer, Int) -> Unit).invoke(k, 0)
    }
    val dba1 = k.endRestartGroup()
    if (dba1 != null) {
        // The resolved modifier is stored, so a defaulted modifier stays the empty modifier on
        // re-run.
        dba1.updateScope(ContentParamsWrapper(`is` ?: Modifier, defaultBits, changedBits, count))
    }
}
