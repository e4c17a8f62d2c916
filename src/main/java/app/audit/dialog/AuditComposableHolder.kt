package app.audit.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/**
 * 封装了用于显示提示文本的 Composable Lambda。
 */
object AuditComposableHolder {

    /**
     * 渲染一段字符串资源文本，上下各留 18dp 的内边距。
     */
    val contentLambda: @Composable () -> Unit = {
        // 0. 获取字符串资源
        val textContent = stringResource(com.alnera.video.vibe.R.string.vc6)

        // 1. 字号与 Modifier
        val paddingPx = 16.sp
        val finalModifier = Modifier.padding(vertical = 18.dp)

        // 2. 获取文本样式
        val textStyle8 = MaterialTheme.typography.bodyMedium
        // 3. 文本颜色
        val textColor = Color.White

        // 4. 渲染文本元素
        Text(
            text = textContent,
            modifier = finalModifier,
            color = textColor,
            fontSize = paddingPx,
            style = textStyle8,
        )
    }
}
