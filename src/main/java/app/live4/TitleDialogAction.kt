/*
 * Logs the click, then opens the title input dialog prefilled with the current title. The entered
 * text is written back by TitleTextSetter.
 */
package app.live4

import app.live.core.DialogManager
import app.live.dialog.InputDialogFactory
import app.live.dialog.InputRule
import app.storage.ActivityUtils
import app.text.StringDecoder

/**
 * 标题对话框操作类
 * 实现了点击标题后显示输入对话框的操作
 * @param holder 封面图片持有者，提供视图和对话框管理能力
 */
class TitleDialogAction(private val holder: CoverImageHolder): Function0<Unit> {
    override fun invoke() {
        // 上报点击事件
        CoverImageHolder.reportEntryEvent(holder, StringDecoder.removeMarkers("tit(le"), StringDecoder.removeMarkers("cli(ck"))

        // 获取宿主Activity并进行检查
        val hostActivity = holder.host
        // The click is already logged at this point, even when the host is gone and no dialog
        // opens.
        if (ActivityUtils.isGone(hostActivity)) return

        // 创建并显示输入对话框，允许用户编辑标题
        val dialog = InputDialogFactory.createInputDialog(hostActivity, InputRule.Title, holder.titleView.text.toString(), TitleTextSetter(holder))
        // Stored on the holder so onCleanup can dismiss it.
        holder.dialog = dialog
        DialogManager.showDialog(dialog, null)
    }
}
