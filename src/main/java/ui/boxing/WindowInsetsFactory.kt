package ui.boxing

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import co5.bRh
import co5.c0B_2

// Default insets for ContentBox
val WindowInsetsFactory: @Composable () -> WindowInsets = {
    bRh(c0B_2.iZ.c3().zq)
}
