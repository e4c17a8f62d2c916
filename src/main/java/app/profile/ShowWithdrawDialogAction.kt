/*
 * Click handler that shows a tips dialog. It inflates the dialog layout, builds the message from
 * the user's withdraw limit, hands the confirm button a DismissClickListener6 that holds the
 * dialog, and then shows the dialog.
 */
package app.profile

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.DialogFactory
import app.storage.ActivityUtils
import app.upload3.StatusViews
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DismissClickListener6

internal class ShowWithdrawDialogAction(private val fragment: MeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // This check runs before requireContext, which throws when the fragment has no context.
        if (ActivityUtils.isInvalid(fragment.context)) {
            return
        }
        val context = fragment.requireContext()
        // A null user or a null limit shows as 0. For example, a limit of 500 gives the text
        // "500".
        val withdrawLimit = fragment.userInfo?.withdrawLimit ?: 0
        val tips1 = withdrawLimit.toString()
        val dialogView = LayoutInflaterHolder.from(context).inflate(R.layout.d_o, null, false)
        val rootLayout = dialogView.findViewById<ConstraintLayout>(R.id.n34)
        val titleView = dialogView.findViewById<TextView>(R.id.g1j)
        val noteView = dialogView.findViewById<TextView>(R.id.nlo)
        val messageView = dialogView.findViewById<TextView>(R.id.g1s)
        val confirmView = dialogView.findViewById<TextView>(R.id.g1t)
        val tipsDialog = DialogFactory.createDialog(context, dialogView, false, 4)
        // The same limit string fills both format arguments of the message resource.
        messageView.text = StatusViews.getFormattedString(R.string.f2r, tips1, tips1)
        confirmView.setOnClickListener(DismissClickListener6(confirmView, tipsDialog))
        tipsDialog.show()
    }
}
