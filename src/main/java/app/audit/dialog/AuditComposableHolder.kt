package app.audit.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.text.Text
import app.debug.ViewUtils
import app.empty.AppUtils
import app.gift.GiftAction
import app.log.ComposeUtils

/**
 * 封装了用于显示提示文本的 Composable Lambda。
 */
object AuditComposableHolder {

    /**
     * 渲染一段字符串资源文本，上下各留 18dp 的内边距。
     */
    val contentLambda: @Composable () -> Unit = {
        // 0. 获取字符串资源
        val textContent = ComposeUtils.getStringRes(com.alnera.video.vibe.R.string.vc6)

        // 1. 字号与 Modifier
        val paddingPx = ViewUtils.packIntToLong(16)
        val finalModifier = Modifier.padding(vertical = 18.dp)

        // 2. 获取文本样式
        val localAppState = AppUtils.currentLocalAppState()

        val textStyle8 = localAppState.textStyle
        // 3. 文本颜色
        val textColor = GiftAction.textColor

        // 4. 渲染文本元素
        Text(
            value = textContent,
            modifier = finalModifier,
            color = textColor,
            fontSize = paddingPx,
            style = textStyle8,
        )
    }
}
