/*
 * Turns system memory callbacks into cleanup work. It sets a shared low-memory flag and hands the
 * work to RecycleUtils. It also holds the process-wide state that ViewRecycler and RecycleTask
 * read: a main-thread Handler, the debug switch, the ImageConfig and the app context, plus
 * per-activity fragment lifecycle callbacks. The platform delivers callbacks only after the
 * instance is registered with a Context. While config is still null, debug logging and the
 * ViewRecycler switches derived from it stay off.
 */
package app.core

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.config2.ImageConfig
import app.text.AppHelper
import app.util2.RecycleUtils

/**
 * 内存优化管理器
 * 监听系统内存事件
 */
class MemoryOptManager : ComponentCallbacks2 {
    
    companion object {
        @JvmField
        val instance = MemoryOptManager()
        /** The same instance, under the name the Java callers read. */
        @JvmField
        val INSTANCE = instance
        /**
         * Created on first access and bound to the main looper, so tasks posted from any thread
         * run on the UI thread.
         */
        @JvmStatic
        val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        /**
         * onLowMemory sets this to true, and nothing in this class sets it back to false.
         */
        @JvmField
        var lowMemory = false
        /**
         * False while config is null, because the safe call yields null, which is not equal to
         * true.
         */
        @JvmStatic
        val isDebug get() = config?.logEnabled == true

        @JvmField
        var appContext: Context? = null
        @JvmField
        var config: ImageConfig? = null
        /**
         * Keys are strong references, so each entry keeps its activity reachable until the entry
         * is removed.
         */
        @JvmField
        val fragmentStates: HashMap<FragmentActivity, FragmentManager.FragmentLifecycleCallbacks> = HashMap()

    }
    
    /**
     * The low-memory flag is set before RecycleUtils runs. An Exception from either step is logged
     * and swallowed, so it does not propagate out of the system callback.
     */
    override fun onLowMemory() {
        try {
            val msg = "onL(owM)emo*ry"
            if (isDebug) Log.d(RecycleUtils.TAG, AppHelper.removeMarkers(msg))
            
            // 标记低内存状态
            lowMemory = true
            
            // 清理资源
            RecycleUtils.recycleAllPending()

        } catch (e: Exception) {
            Log.e(AppHelper.removeMarkers("Mem(ory)Opt*Man+age,r"), "onLowMemory, e:${e.message}", e)
        }
    }
    
    /**
     * Passes the trim level unchanged to RecycleUtils. Unlike onLowMemory, this path leaves
     * lowMemory untouched.
     */
    override fun onTrimMemory(level: Int) {
        try {
            RecycleUtils.onTrimMemory(level)

        } catch (e: Exception) {
            Log.e(AppHelper.removeMarkers("Mem(ory)Opt*Man+age,r"), "onTrimMemory, e:${e.message}", e)
        }
    }
    
    override fun onConfigurationChanged(configuration: Configuration) {
        // 不需要处理配置变更
    }
}
