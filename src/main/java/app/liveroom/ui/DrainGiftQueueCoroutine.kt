/*
 * Shows won-gift confirmation dialogs one after another from the holder's wonGifts stack until the
 * counter in times reaches zero. Each pass pops a gift, picks the layout and dialog flags from
 * sendAll, fills in the coin and amount text, and wires the OK button to DismissTopDialogAction.
 * It then shows the dialog, pushes it onto dialogStack and suspends for delayMs before the next
 * pass.
 */
package app.liveroom.ui

import android.widget.TextView
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.ResourceUtils
import app.click.ClickCallback
import app.format.ErrorLogHelper2
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * 循环弹礼物确认弹窗
 * 1. pop出礼物数据
 * 2. 构建弹窗
 * 3. 弹窗显示
 * 4. 延时
 */
internal suspend fun GameGiftShareHolder.drainGiftQueue(times: Ref.IntRef) {
    while (times.element != 0) {
        // times is decremented only after a dialog has been shown, so a count of 3 means three
        // dialogs. A pass with an empty wonGifts leaves the count unchanged.
        if (wonGifts.isNotEmpty()) {
            val context = host
            val gift = wonGifts.pop()
            val all: Boolean = sendAll
            val onConfirm = DismissTopDialogAction(this)
            val customView = if (all) {
                LayoutInflaterHolder.inflater(context).inflate(R.layout.dc6, null)
            } else {
                LayoutInflaterHolder.inflater(context).inflate(R.layout.dcd, null)
            }
            //创建弹窗
            val create = DialogFactory.createCustomDialog(context, customView, all, all, false, false, true, false, 0f, 432)
            val getWon = ErrorLogHelper2.findView(create, false, false, customView, R.id.gf7) as TextView
            val getCount = customView.findViewById<TextView>(R.id.gfo)
            val tvOk = customView.findViewById<TextView>(R.id.g0n)

            getWon.text = gift.wonCoins.toString()
            // The gift amount fills the placeholder of the localized format string.
            getCount.text = String.format(ResourceUtils.getString3(R.string.vfp), gift.giftAmount)

            //设置点击监听
            ClickListeners.setOnClick(tvOk, ClickCallback(onConfirm))
            create.show()
            this.dialogStack.push(create)
            delay(delayMs)
            times.element--
        }
    }
    return
}
