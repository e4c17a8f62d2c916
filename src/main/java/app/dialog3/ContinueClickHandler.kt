package app.dialog3

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.text.removeMarkers as decode
import com.alnera.video.vibe.DatingApplication

/**
 * 通知引导弹窗「继续」按钮点击处理
 * - 上报点击事件并标记等待从设置页返回
 * - Android 8.0 及以上跳转系统应用通知设置页，失败时走备用入口
 * - 更低版本直接走备用入口
 */
class ContinueClickHandler(
    private val dialog: NotificationSettingsDialog,
) : (View) -> Unit {

    /**
     * Runs as the click callback. It logs the event, sets the return flag, then tries the intent
     * on API 26 and above. On older versions, or if starting the intent throws, it falls back to
     * dialog.openAppNotificationSettings().
     */
    override fun invoke(view: View) {

        dialog.logEvent("con(tin)ue".decode())

        // This is set before any navigation attempt, so it is true on both the intent path and the
        // fallback path.
        dialog.awaitingSettingsReturn = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val context = DatingApplication.instance
                val intent = Intent(
                    "and(roi)d.s*ett+ing,s.A-PP_.NOT/IFI0CAT1ION2_SE3TTI4NGS".decode()
                ).apply {
                    // The URI carries this app's package name, taken from the application
                    // instance.
                    data = Uri.parse(
                        "pac(kag)e:".decode() + context.packageName
                    )
                }
                dialog.startActivity(intent)
            } catch (e: Exception) {
                // Any exception from building or starting the intent is printed and routed to the
                // fallback entry.
                e.printStackTrace()
                dialog.openAppNotificationSettings()
            }
        } else {
            dialog.openAppNotificationSettings()
        }
    }
}
