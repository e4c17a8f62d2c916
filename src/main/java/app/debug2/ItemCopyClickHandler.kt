/*
 * Click callback for a list of label/content pairs that copies the clicked item's content to the
 * clipboard, shows a short toast, and returns true.
 */
package app.debug2

import android.content.Context
import android.view.View
import app.audio2.ResourceUtils
import app.audio2.SystemUtils
import app.audio2.ToastUtils
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment
import com.alnera.video.vibe.R

class ItemCopyClickHandler(aboutFragment: AboutFragment, list: ArrayList<LabelContent>) :
    Function2<View, Int, Boolean> {
    private val context: Context = aboutFragment
    private val items: List<LabelContent> = list
    override fun invoke(view: View, i: Int): Boolean {
        // The position must be a valid index into items, otherwise an IndexOutOfBoundsException is
        // thrown before anything is copied.
        val content = this.items[i].content
        SystemUtils.copyToClipboard(this.context, content)
        ToastUtils.showShortToast(ResourceUtils.getString3(R.string.vlt))
        return true
    }
}
