package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** This Dp as a text size in sp, so the text keeps the given dp size whatever the font scale. */
val Dp.fontSize: TextUnit
    @Composable
    get() = with(LocalDensity.current) { this@fontSize.toSp() }
