/*
 * Allows screenshots when either a per-user cloud whitelist or a local setting permits them, and
 * logs both inputs. The whitelist result is computed once per process by a lazy value, so later
 * config or user changes are not seen.
 */
package app.audio2

import app.chat.holder.CustomViewHolderFactory
import app.settings.store.AppSettings
import app.text.StringDecoder
import app.user.UserManager

/**
 * 截圖控制中心：提供統一的截圖開關判斷邏輯
 */
object ScreenshotGate {

    /**
     * 是否允許截圖
     *
     * 來源：
     * - remoteEnable：遠端配置的白名單
     * - setScreenshotEnable：本地截圖開關
     */
    fun isScreenshotEnabled(): Boolean {
        // The first read of value runs the lazy block, and every later read returns that same
        // Boolean.
        val remoteEnable = ScreenshotRemoteConfig.value
        val setScreenshotEnable = AppSettings.isScreenshotEnabled
        Logger.d(
            StringDecoder.decode("Scr(een)sho*tUt+il"),
            StringDecoder.decode("rem(ote)Ena*ble+=") + remoteEnable +
                StringDecoder.decode(",sc(ree)nsh*otE+nab,le=") + setScreenshotEnable
        )
        // Either source alone is enough to allow screenshots.
        return remoteEnable || setScreenshotEnable
    }
}

/**
 * 遠端配置：從 CloudConfig 讀取白名單，當前用戶在其中則允許截圖
 */
val ScreenshotRemoteConfig = lazy {
    // The list is read untyped, so contains matches the uid only against elements equal to it. A
    // missing config gives null, which becomes false.
    val whitelist = CustomViewHolderFactory.getCloudConfig(
        StringDecoder.decode("bas(e"),
        StringDecoder.decode("scr(een)sho*t_f+unc,tio-n")
    ).getObject(List::class.java, StringDecoder.decode("whi(te_)lis*t"), null) as List<*>?

    // 判斷當前用戶 UID 是否在白名單中
    whitelist?.contains(UserManager.getInstance().uid)
        ?: false // 若配置不存在，預設為 false
}
