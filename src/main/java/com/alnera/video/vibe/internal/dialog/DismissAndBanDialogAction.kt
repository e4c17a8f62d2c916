/*
 * Click handler that always dismisses its dialog. When showBan is set, it opens a confirmation
 * dialog with a ban or an unban message. That dialog's action, SendMemberBanRequest, gets the same
 * choice along with the source, group, member, scope, time bounds and callback.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import app.dialog5.MessageDialogs
import app.ui6.LtrDialog
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Ref

class DismissAndBanDialogAction(
    private val dialog: LtrDialog,
    private val showBan: Boolean,
    private val firstFlag: Ref.BooleanRef,
    private val secondFlag: Ref.BooleanRef,
    private val context: Context,
    private val source: String,
    private val groupId: String,
    private val memberId: String,
    private val scope: LifecycleCoroutineScope,
    private val startDateTime: Long?,
    private val endDateTime: Long?,
    private val callback: (Boolean) -> Unit
) : (View) -> Unit {
    override fun invoke(p1: View) {
        dialog.dismiss()
        // When showBan is false, the click does nothing beyond closing the first dialog.
        if (!showBan) return
        // Either flag being false means ban, and only both flags true means unban; for example,
        // first true and second false gives a ban.
        val isBan = !firstFlag.element || !secondFlag.element
        val message = if (isBan) context.getString(R.string.fd4) else context.getString(R.string.fdg)
        MessageDialogs.showMessageDialog(
            context,
            message,
            null,
            SendMemberBanRequest(isBan, source, groupId, memberId, scope, startDateTime, endDateTime, callback)
        )
    }
}
