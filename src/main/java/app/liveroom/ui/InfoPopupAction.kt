/*
 * Click handler that shows an information dialog with a title and description taken from string
 * resources. Nothing is inflated or shown when the presenter has no activity or the activity is
 * finishing. The close button is found through DialogViewHelper and wired to dismiss the same
 * dialog.
 */
package app.liveroom.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.ResourceUtils
import app.dialogview.DialogViewHelper
import app.obvoro.CloseDialogClickAction
import app.storage.ActivityUtils
import app.strings.StringUtils2
import app.ui.util.ViewUtils
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R

class InfoPopupAction(private val host: LiveUtilDialogPresenter) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val ctx = host.activity
        var title = ResourceUtils.getString3(R.string.fgg)
        var desc = ResourceUtils.getString3(R.string.fgh)
        if (ctx != null && !ActivityUtils.isFinished(ctx)) {
            val contentView = LayoutInflaterHolder.getInflater(ctx).inflate(R.layout.d_3, null)
            val dialog = DialogFactory.createCustomDialog(ctx, contentView)
            val closeBtn = DialogViewHelper.configureAndFind(dialog, true, true, contentView, R.id.o0n) as ImageView
            val titleTv = contentView.findViewById<TextView>(R.id.go8)
            val descTv = contentView.findViewById<TextView>(R.id.g4l)
            titleTv.text = title
            // A blank description hides its view instead of leaving an empty gap in the layout.
            if (StringUtils2.isBlank(desc)) {
                ViewUtils.hide(descTv)
            } else {
                descTv.text = desc
                ViewUtils.show(descTv)
            }
            // The close button dismisses through a CloseDialogClickAction bound to this dialog.
            ClickListeners.setClickListener(closeBtn, CloseDialogClickAction(dialog))
            // Checked again just before show, since showing a dialog on a finished activity fails.
            if (!ActivityUtils.isFinished(ctx)) {
                dialog.show()
            }
        }
    }
}
