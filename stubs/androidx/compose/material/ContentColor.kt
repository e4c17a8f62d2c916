// Stand-in for Jetpack Compose material (androidx.compose.material: LocalContentColor), which no registry
// serves at a version that fits compose 1.6.5.
package androidx.compose.material

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colour that [Text] uses when neither the call nor its style gives one. */
val LocalContentColor = compositionLocalOf { Color.Black }
