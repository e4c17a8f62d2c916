/*
 * Dialog callback that writes the entered text into the holder's title view, ignoring the rule
 * argument.
 */
package app.live4

import app.live.dialog.InputRule

/**
 * 标题设置函数类
 * 实现了当输入对话框中文本变化时，更新封面图片标题的操作
 * @param holder 封面图片持有者，提供UI访问能力
 */
class TitleTextSetter(private val holder: CoverImageHolder): Function2<InputRule, String, Unit> {
    override fun invoke(type: InputRule, text: String) {
        // 更新标题视图的文本内容
        holder.titleView.text = text
    }
}
