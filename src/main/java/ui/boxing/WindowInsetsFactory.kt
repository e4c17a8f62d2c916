package ui.boxing

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

// Default insets for ContentBox
val WindowInsetsFactory: @Composable () -> WindowInsets = {
    WindowInsets.systemBars.only(WindowInsetsSides.Vertical)
}
