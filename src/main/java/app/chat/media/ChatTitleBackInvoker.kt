/*
 * Zero-argument function that calls the view's onBackClick when it is set and does nothing when it
 * is null.
 */
package app.chat.media

import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleView

/**
 * 调用 ChatTitleView 的 onBackClick 回调。
 */
internal class ChatTitleBackInvoker(private val view: ChatTitleView) : () -> Unit {
    override fun invoke() {
        view.onBackClick?.invoke()
    }
}
