/*
 * Runs a network reachability check for a call and reports how it went as analytics events. The
 * companion reads every setting from one remote config section, each once on first access, and
 * keeps it for the life of the process, so later config changes are not seen. runQualityTest
 * checks the enabled flag and the host, builds a CheckState whose callback passes true or false to
 * the caller and records the outcome with the target user and chat IDs, and then starts
 * ReportStartTask on a background coroutine.
 */
package app.call.report

import app.analytics2.EventRecord
import app.audio2.CheckCallback
import app.audio2.CheckState
import app.audio2.ReportStartTask
import app.call4.CallTextHelper
import app.live.ui3.BottomInsetListener
import app.chat.holder.CustomViewHolderFactory
import app.report.EventReporter
import app.text.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 质量测试类
 * @param targetUid 目标用户ID
 * @param chatId 聊天ID
 */
class QualityTestConfig(
    val targetUid: String,  // 传入的目标用户ID
    val chatId: String   // 传入的聊天ID
){
    /**
     * Each lazy value reads its key only on first use, so this object never rereads it.
     */
    companion object {
        // 懒加载质量测试开关
        val qualityTestEnabled: Boolean by lazy {
            // The default is 1, so the test stays on unless the config gives a different integer.
            CustomViewHolderFactory.getConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("cal(l_q)ual*ity+_te,st"))
                .getInt(StringDecoder.decode("tes(t_a)v_e*nab+le"), 1) == 1  // 质量测试启用标记
        }
        /**
         * Falls back to 500_000 when the key is missing.
         */
        val uploadBitrate: Int by lazy {
            CustomViewHolderFactory.getConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("cal(l_q)ual*ity+_te,st"))
                .getInt(StringDecoder.decode("tes(t_a)v_u*plo+ad_,bit-rat.e"), 500_000)      // 上传码率
        }
        val downloadBitrate: Int by lazy {
            CustomViewHolderFactory.getConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("cal(l_q)ual*ity+_te,st"))
                .getInt(StringDecoder.decode("tes(t_a)v_d*own+loa,d_b-itr.ate"), 500_000)    // 下载码率
        }
        val testEnabled: Boolean by lazy {
            CustomViewHolderFactory.getConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("cal(l_q)ual*ity+_te,st"))
                .getInt(StringDecoder.decode("tes(t_i)p_e*nab+le"), 1) == 1  // IP检测启用标记
        }
        val testHost: String by lazy {
            CustomViewHolderFactory.getConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("cal(l_q)ual*ity+_te,st"))
                .getString(StringDecoder.decode("tes(t_i)p_h*ost"), StringDecoder.decode("www(.go)ogl*e.c+om"))       // IP检测的目标主机
        }

        /**
         * Passed to CheckState as its second argument; defaults to 3.
         */
        val testTime: Int by lazy {
            CustomViewHolderFactory.getConfig(StringDecoder.decode("bas(e"), StringDecoder.decode("cal(l_q)ual*ity+_te,st"))
                .getInt(StringDecoder.decode("tes(t_i)p_t*ime"), 3)      // IP检测时间参数
        }
    }


    /**
     * 开始质量测试
     */
    fun runQualityTest(
        callback: (Boolean) -> Unit
    ) {
        // Stops before any CheckState is built, so in this case the caller's callback is never
        // invoked.
        if (!testEnabled || testHost.isEmpty()) {
            EventRecord(StringDecoder.decode("act(ion)_ca*ll")).apply {
                putParam(
                    CallTextHelper.storeAndReturn("tes(t_i)p_e*rro+r", this, StringDecoder.decode("err(or"), "ip_(ena)ble"),
                    "$testEnabled" + "_" + testHost
                )
                EventReporter.report(this, false, 3)
            }
            return
        }
        val checkState = CheckState(
            testHost,
            testTime,
            object : CheckCallback {
                // The caller hears true first and the event is recorded after, with status turned
                // to text.
                override fun onResult(status: Int, content: String, time: String) {
                    callback.invoke(true)
                    EventRecord(StringDecoder.decode("cal(l_q)ual*ity+_te,st_-ip")).apply {
                        putParam(
                            CallTextHelper.storeAndReturn("1", this, StringDecoder.decode("res(ult"), "tar(get)_ui*d"),
                            targetUid
                        )
                        putParam(
                            StringDecoder.decode("cha(t_i)d"),
                            chatId
                        )
                        putParam(
                            StringDecoder.decode("sta(tus"),
                            status.toString()
                        )
                        putParam(
                            StringDecoder.decode("CON(TEN)T"),
                            content
                        )
                        putParam(
                            StringDecoder.decode("tim(e"),
                            time
                        )
                        EventReporter.report(this, false, 3)
                    }
                }
                // Mirrors onResult, but passes false and records the error message in place of
                // status, content and time.
                override fun onError(msg : String) {
                    callback.invoke(false)
                    EventRecord(StringDecoder.decode("cal(l_q)ual*ity+_te,st_-ip")).apply {
                        putParam(
                            CallTextHelper.storeAndReturn("0", this, StringDecoder.decode("res(ult"), "tar(get)_ui*d"),
                            targetUid
                        )
                        // Adds the chat ID and the error message as two key and value pairs.
                        BottomInsetListener.putTwoEntries(this,
                            StringDecoder.decode("cha(t_i)d"), chatId,
                            "msg", msg
                        )
                        EventReporter.report(this, false, 3)
                    }
                }
            },
        )
        // A state already marked finished is not started again; an error event with the flag and
        // host is recorded instead.
        if (checkState.finished || testHost.isEmpty()) {
            EventRecord(StringDecoder.decode("and(roi)d.i*nte+nt.,act-ion..CA/LL")).apply {
                putParam(
                    CallTextHelper.storeAndReturn("pin(g_e)rro*r", this, StringDecoder.decode("err(or"), "ip_(ena)ble"),
                    "${checkState.finished}" + "_" + testHost
                )
                EventReporter.report(this, false, 3)
            }
        } else {
            // Set before the task launches, so this same state would take the branch above if it
            // were checked again.
            checkState.finished = true
            @Suppress("UNCHECKED_CAST")
            val block = ReportStartTask(checkState, null) as suspend CoroutineScope.() -> Unit
            // GlobalScope ties the task to no screen or lifecycle, so it keeps running on the IO
            // pool after the caller is gone.
            GlobalScope.launch(Dispatchers.IO, block = block)
        }
    }
}
