/*
 * Computes a per-process log tag once, on the first getLogTag call, and caches it for the process
 * lifetime; application must be assigned before that call, because the lazy block reads it and an
 * unassigned lateinit property throws.
 */
package app.lifecycle7

import android.app.Application
import app.text.removeMarkers
import app.upload.AppUtils
import kotlin.math.min

/**
 * @Description 金蝉日志打印辅助类
 */
object GartaTiaLogger {

    /** 日志标签：主进程使用固定名称，其他进程取进程名冒号后部分的末尾至多10个字符 */
    private val logTag = lazy {
        "%-1(0.1)0s".removeMarkers().format(
            if (AppUtils.isMainProcess(application)) {
                "Mai(n".removeMarkers()
            } else {
                val v = AppUtils.getProcessName(application).split(":".removeMarkers()).toTypedArray()
                if (v.size > 1) {
                    val v1 = v[1]
                    val len = v1.length
                    // Keeps the last min(10, len) characters of the second piece: a 14-character
                    // piece gives its last 10, and a 4-character piece stays whole.
                    v1.substring(len - min(10, len))
                } else {
                    "unk(now)n".removeMarkers()
                }
            }
        ).run { "GartaTia.lifecycle.Logger_" + this }
    }

    lateinit var application: Application

    @JvmStatic
    fun getLogTag(): String {
        return logTag.value
    }

}
