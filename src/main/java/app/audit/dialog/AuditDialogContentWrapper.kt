package app.audit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * The audit push dialog's content: PlaceholderContent's card, whose one button runs [onClick].
 */
@Composable
fun AuditDialogContentWrapper(onClick: () -> Unit) {
    val content = remember(onClick) { PlaceholderContent(onClick) }
    content()
}
