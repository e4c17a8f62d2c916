package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The composed-modifier factory ResourceHelper.toComposeModifier builds from a [PageFilter]; no caller shows what the filter adds, so it hands the chain on unchanged. */
fun GameDialogHost(pageFilter: PageFilter): @Composable Modifier.() -> Modifier = { this }
