/*
 * Holds one process-wide anchor configuration and answers feature checks from it. It also provides
 * three small helpers: a delayed action on the main thread, a throttled click modifier and a
 * Bundle-to-PersistableBundle copy. The getters only return configured values after
 * setAnchorConfig (or a direct write to the field) has run. Until then, and whenever a sub-config
 * or flag is missing, each getter falls back to 0 or false.
 */
package app.ui4

import androidx.compose.ui.Modifier
import gesture.singleClickable
import android.os.Bundle
import android.os.PersistableBundle
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AnchorConfigHelper {

    /**
     * Exposed to Java as a plain static field, so callers can also replace it or set it to null
     * without going through setAnchorConfig.
     */
    @JvmField
    var anchorConfig: AnchorConfigData? = null


    /**
     * 专辑需上传数量
     */
    fun getAlbumNeedUploadCount():Int{
        if (anchorConfig?.albumConfig != null){
            return anchorConfig?.albumConfig?.needUploadCount?:0
        }else{
            return 0
        }
    }

    /**
     * 私信消息是否合并
     */
    @JvmStatic
    fun isImListMerge():Boolean{
        // Elvis binds tighter than &&, so this reads as "showUseConfig != null && (imListMerge ?:
        // false)"; a present config with a null flag also yields false.
        return anchorConfig?.showUseConfig != null && anchorConfig?.showUseConfig?.imListMerge?:false
    }

    /**
     *控制呼出功能权限
     */
    @JvmStatic
    fun isOutboundCallEnabled():Boolean{
        return anchorConfig?.outboundCallConfig != null && anchorConfig?.outboundCallConfig?.enableOutboundCall?:false
    }

    fun launchAfterDelay(
        duration: Long,
        unit: TimeUnit,
        action: () -> Unit
    ) {
        // The coroutine runs on GlobalScope and is tied to no lifecycle, and no Job is returned,
        // so the action still fires after the delay even if the caller is gone.
        GlobalScope.launch(Dispatchers.Main) {
            // For example, duration 2 with TimeUnit.SECONDS gives a 2000 ms delay.
            delay(unit.toMillis(duration))
            action()
        }
    }

    fun setAnchorConfig(config: AnchorConfigData) {
        this.anchorConfig = config
    }


    /**
     * 防抖点击扩展（冷却期800ms）
     */
    fun Modifier.throttledClickable(
        enabled: Boolean = true,
        onClick: () -> Unit,
        throttleDuration: Long = 800L
    ): Modifier = singleClickable(enabled, throttleDuration, onClick)


    /**
     * 将 Bundle 转换为 PersistableBundle（丢弃不支持的类型）
     */
    fun Bundle.toPersistableBundle(): PersistableBundle {
        val persistableBundle = PersistableBundle()
        for (key in this.keySet()) {
            // Keys whose value is null are skipped, so they are absent from the result.
            val value = this[key] ?: continue
            // Unlisted types such as Float or Parcelable are dropped. A nested PersistableBundle
            // is kept under its own key.
            when (value) {
                is Int -> persistableBundle.putInt(key, value)
                is Long -> persistableBundle.putLong(key, value)
                is Double -> persistableBundle.putDouble(key, value)
                is String -> persistableBundle.putString(key, value)
                is Boolean -> persistableBundle.putBoolean(key, value)
                is IntArray -> persistableBundle.putIntArray(key, value)
                is LongArray -> persistableBundle.putLongArray(key, value)
                is DoubleArray -> persistableBundle.putDoubleArray(key, value)
                is Array<*> -> {
                    // isArrayOf checks the array's runtime element type, so only a real String
                    // array is copied.
                    if (value.isArrayOf<String>()) {
                        @Suppress("UNCHECKED_CAST")
                        persistableBundle.putStringArray(key, value as Array<String>)
                    }
                    // 其他 Array 类型丢弃（如 ParcelableArray）
                }
                is BooleanArray -> persistableBundle.putBooleanArray(key, value)
                is PersistableBundle -> persistableBundle.putPersistableBundle(key, value)
                else -> {}
            }
        }
        return persistableBundle
    }
}
