package app.dialog.events

import android.content.DialogInterface
import app.live.mic.RoomMicFragment

/**
 * Dismiss listener of a dialog a host keeps in its list of open dialogs; [kind] picks the host.
 * Kind 1 (the one its caller uses) is a [RoomMicFragment] mic-invite confirm dialog: once
 * dismissed it leaves the host's list, so a later dismissDialogs no longer holds it. Other kinds
 * have no host and leave everything as it is.
 */
class DialogDismissListener(private val target: Any, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (kind == 1) {
            (target as RoomMicFragment).dialogs.removeAll { it === dialog }
        }
    }
}
