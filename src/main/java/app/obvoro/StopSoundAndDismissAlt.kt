/*
 * Works the same way as StopSoundAndDismiss: it stops the sound player, runs the action, and then
 * dismisses the LtrDialog.
 */
package app.obvoro

import android.view.View
import app.ui6.LtrDialog
import com.netease.nim.base.common.sound.AVChatSoundPlayer

class StopSoundAndDismissAlt(
    private val dialog: LtrDialog,
    private val action: () -> Unit
) : (View?) -> Unit {

    override fun invoke(view: View?) {
        AVChatSoundPlayer.instance().stop()
        this.action.invoke()
        this.dialog.dismiss()
    }
}
