/*
 * Keeps two process-wide values: a flag read from PermissionDialogs once, on first access, and a
 * copy-on-write list of CallEndListener instances.
 */
package app.call.report

import app.call.service.CallEndListener
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import java.util.concurrent.CopyOnWriteArrayList

object ChatDialogGate {

    // 惰性求值：不需要显示权限设置时为 true
    @JvmField
    val stateHolder: Lazy<Boolean> = lazy { !PermissionDialogs.shouldShowSettings() }

    @JvmField
    val listeners: CopyOnWriteArrayList<CallEndListener> = CopyOnWriteArrayList()
}
