/*
 * Exposes two booleans from the same cloud config group, each read once on first access and then
 * cached; the second is true only when both keys are true.
 */
package app.call3

import app.chat.holder.CustomViewHolderFactory as CustomViewMatcher
import app.text.StringDecoder.AppHelper

/**
 * 内存优化选项
 */
object MemoryOptionFlags {

    /**
     * 是否启用内存优化选项
     */
    val memoryOptionFlag: Boolean by lazy {
        // A missing key gives false; because lazy caches the result, later cloud config changes
        // are not seen while the process lives.
        CustomViewMatcher.getCloudConfig(
            AppHelper.removeMarkers("bas(e"),
            AppHelper.removeMarkers("fun(_me)mor*y_o+pt")
        ).getBoolean(AppHelper.removeMarkers("mem(ory)_en*abl+e"), false)
    }

    /**
     * 仅在内存优化选项开启时才读取的开关
     */
    val memoryOptionEnabledFlag: Boolean by lazy {
        memoryOptionFlag && CustomViewMatcher.getCloudConfig(
            AppHelper.removeMarkers("bas(e"),
            AppHelper.removeMarkers("fun(_me)mor*y_o+pt")
        ).getBoolean(AppHelper.removeMarkers("ena(ble)_fu*n1_+gli,de"), false)
    }
}
