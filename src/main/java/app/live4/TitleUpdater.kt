/*
 * Confirms a title edit: blank or whitespace-only input shows a toast and leaves the title view
 * unchanged; otherwise the untrimmed text is written to it.
 */
package app.live4

import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.live.dialog.InputRule as LiveDialog
import com.alnera.video.vibe.R

/**
 * 标题编辑确认回调。去除首尾空白后为空则弹 Toast 提示，否则写入 [GiftTipDialog.titleTv]。
 */
class TitleUpdater(
    val holder: GiftTipDialog,
) : (LiveDialog, String) -> Unit {

    override fun invoke(dialog: LiveDialog, title: String) {
        if (title.trim().isEmpty()) {
            ToastUtils.showShortToast(
                ResourceUtils.getString3(R.string.vb_)
            )
            return
        }
        holder.titleTv.text = title
    }
}
