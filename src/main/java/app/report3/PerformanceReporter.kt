/*
 * Collects CPU and memory usage samples through a BatchCache and turns each flushed batch into
 * growing comma-separated peak and average strings, for both the app and the system. onFlush adds
 * one peak and one average entry to the matching pair of accumulators and logs them. onClear trims
 * the trailing commas, logs everything and sends it with the channel through a ReportBuilder
 * looked up in ServiceLocator, then resets all eight accumulators. The accumulators are mutable
 * fields shared by the two callbacks, so one report covers every flush since the previous clear.
 */
package app.report3

import android.os.Looper
import app.batch.BatchCache
import app.filter.AppLog
import app.di3.ServiceLocator
import app.statistics.ReportBuilder
import app.text.StringDecoder.removeFence

// 性能日志上报
open class PerformanceReporter(
    val channel: String,
    flushInterval: Long,
    concurrentThreshold: Long,
    looper: Looper,
) : BatchCache.BatchListener<Double> {

    /**
     * These four key fields are compared with the keys of the flushed map in onFlush, and samples
     * stored under any other key are ignored there.
     */
    val mAppCpuUsageKey = "app(_cp)u_u*sag+e".removeFence()

    val mSysCpuUsageKey = "sys(_cp)u_u*sag+e".removeFence()

    val mAppMemoryUsageKey = "app(_me)mor*y_u+sag,e".removeFence()

    val mSysMemoryUsageKey = "sys(_me)mor*y_u+sag,e".removeFence()

    /**
     * Each of these eight accumulators holds comma-terminated entries, one for each flush that had
     * samples for its metric. onClear reads all of them and then resets them.
     */
    var mAppCpuPeak: String = "".removeFence()

    var mAppCpuAverage: String = "".removeFence()

    var mSysCpuPeak: String = "".removeFence()

    var mSysCpuAverage: String = "".removeFence()

    var mAppMemoryPeak: String = "".removeFence()

    var mAppMemoryAverage: String = "".removeFence()

    var mSysMemoryPeak: String = "".removeFence()

    var mSysMemoryAverage: String = "".removeFence()

    /**
     * Declared after the key fields, so Kotlin initializes those first. This reporter is handed to
     * the cache as its BatchListener, and flushInterval, concurrentThreshold and looper are passed
     * through unchanged.
     */
    val mCache: BatchCache<Double> =
        BatchCache(flushInterval, concurrentThreshold, this, looper)

    /**
     * Each value is cast to List<Double> without a type check, and keys are matched by equality
     * against the four key fields.
     */
    override fun onFlush(data: LinkedHashMap<*, *>) {
        for ((key, rates) in data) {
            rates as List<Double>
            if (key == mAppCpuUsageKey) {
                // maxOrNull returns null for an empty list, so an empty batch adds no entry and no
                // log line, and average is computed only when there is at least one sample. CPU
                // values are multiplied by 100 before formatting: samples 0.25 and 0.75 give a
                // peak of 75.0 and an average of 50.0.
                rates.maxOrNull()?.let {
                    val peak = it
                    mAppCpuPeak = (mAppCpuPeak + String.format(
                        java.util.Locale.ENGLISH,
                        "%.2(f".removeFence(),
                        peak * 100
                    )) + ","
                    mAppCpuAverage = (mAppCpuAverage + String.format(
                        java.util.Locale.ENGLISH,
                        "%.2(f".removeFence(),
                        rates.average() * 100
                    )) + ","
                    // The log line carries the whole accumulated strings, not only the entries
                    // this flush added.
                    AppLog.i(
                        "Rtc(Sta)tsI*nfo+Rec,ord-er".removeFence(),
                        StringBuilder()
                            .append("OnM(erg)eDa*tas+Eve,nt-->AP.P_C/PU_0USA1GE(2{".removeFence())
                            .append(mAppCpuPeak)
                            .append("}, ({")
                            .append(mAppCpuAverage)
                            .append("})".removeFence())
                            .toString()
                    )
                }
            } else if (key == mSysCpuUsageKey) {
                rates.maxOrNull()?.let {
                    val peak = it
                    mSysCpuPeak = (mSysCpuPeak + String.format(
                        java.util.Locale.ENGLISH,
                        "%.2(f".removeFence(),
                        peak * 100
                    )) + ","
                    mSysCpuAverage = (mSysCpuAverage + String.format(
                        java.util.Locale.ENGLISH,
                        "%.2(f".removeFence(),
                        rates.average() * 100
                    )) + ","
                    AppLog.i(
                        "Rtc(Sta)tsI*nfo+Rec,ord-er".removeFence(),
                        StringBuilder()
                            .append("OnM(erg)eDa*tas+Eve,nt-->SY.S_C/PU_0USA1GE(2{".removeFence())
                            .append(mSysCpuPeak)
                            .append("}, ({")
                            .append(mSysCpuAverage)
                            .append("})".removeFence())
                            .toString()
                    )
                }
            } else if (key == mAppMemoryUsageKey) {
                // Unlike the CPU branches, memory values are formatted as received, with no
                // scaling by 100.
                rates.maxOrNull()?.let {
                    val peak = it
                    mAppMemoryPeak = (mAppMemoryPeak + String.format(
                        java.util.Locale.ENGLISH,
                        "%.2(f".removeFence(),
                        peak
                    )) + ","
                    mAppMemoryAverage = (mAppMemoryAverage + String.format(
                        java.util.Locale.ENGLISH,
                        "%.2(f".removeFence(),
                        rates.average()
                    )) + ","
                    AppLog.i(
                        "Rtc(Sta)tsI*nfo+Rec,ord-er".removeFence(),
                        StringBuilder()
                            .append("OnM(erg)eDa*tas+Eve,nt-->AP.P_M/EMO0RY_1USA2GE(3{".removeFence())
                            .append(mAppMemoryPeak)
                            .append("}, ({")
                            .append(mAppMemoryAverage)
                            .append("})".removeFence())
                            .toString()
                    )
                }
            } else if (key == mSysMemoryUsageKey) {
                rates.maxOrNull()?.let {
                    val peak = it
                    mSysMemoryPeak = (mSysMemoryPeak + String.format(
                        java.util.Locale.ENGLISH,
                        "%.2(f".removeFence(),
                        peak
                    )) + ","
                    mSysMemoryAverage = (mSysMemoryAverage + String.format(
                        java.util.Locale.ENGLISH,
                        "%.2(f".removeFence(),
                        rates.average()
                    )) + ","
                    AppLog.i(
                        "Rtc(Sta)tsI*nfo+Rec,ord-er".removeFence(),
                        StringBuilder()
                            .append("OnM(erg)eDa*tas+Eve,nt-->SY.S_M/EMO0RY_1USA2GE(3{".removeFence())
                            .append(mSysMemoryPeak)
                            .append("}, ({")
                            .append(mSysMemoryAverage)
                            .append("})".removeFence())
                            .toString()
                    )
                }
            }
        }
    }

    override fun onClear() {
        // Whether a report is built depends on mAppCpuPeak alone. Each trim keeps indices 0
        // through length - 2, so an accumulator with two comma-terminated entries keeps both
        // entries, joined by a single comma.
        if (mAppCpuPeak.isNotEmpty()) {
            // 去掉末尾的分隔符
            val annelCpuPeak = mAppCpuPeak.substring(0..mAppCpuPeak.length - 2)
            val annelCpuAverage = mAppCpuAverage.substring(0..mAppCpuAverage.length - 2)
            val sysCpuPeak = mSysCpuPeak.substring(0..mSysCpuPeak.length - 2)
            val sysCpuAverage = mSysCpuAverage.substring(0..mSysCpuAverage.length - 2)
            val appMemoryPeak = mAppMemoryPeak.substring(0..mAppMemoryPeak.length - 2)
            val appMemoryAverage = mAppMemoryAverage.substring(0..mAppMemoryAverage.length - 2)
            val sysMemoryPeak = mSysMemoryPeak.substring(0..mSysMemoryPeak.length - 2)
            val sysMemoryAverage = mSysMemoryAverage.substring(0..mSysMemoryAverage.length - 2)
            // The log line lists the channel first, then peak and average for app CPU, system CPU,
            // app memory and system memory, in the same order as the report fields below.
            with(StringBuilder()) {
                append("act(ion):fl*_rt+c_s,tat-s_i.nfo/,ch0ann1el:".removeFence())
                append(channel).append(",ap(p_c)pu_*pea+k:").append(annelCpuPeak).append(",ap(p_c)pu_*avg+:")
                append(annelCpuAverage).append(",sy(s_c)pu_*pea+k:").append(sysCpuPeak).append(",sy(s_c)pu_*avg+:")
                append(sysCpuAverage).append(",ap(p_m)emo*ry_+pea,k:").append(appMemoryPeak).append(",ap(p_m)emo*ry_+svg,:")
                append(appMemoryAverage).append(",sy(s_m)emo*ry_+pea,k:").append(sysMemoryPeak).append(",sy(s_m)emo*ry_+svg,:")
                AppLog.i("iZ", append(sysMemoryAverage).toString())
            }
            (ServiceLocator.lookup(
                "fl_(rtc)_st*ats+_in,fo".removeFence()
            ) as ReportBuilder).let {
                it.put("cha(nne)l".removeFence(), channel)
                it.put("app(_cp)u_p*eak".removeFence(), annelCpuPeak)
                it.put("app(_cp)u_a*vg".removeFence(), annelCpuAverage)
                it.put("sys(_cp)u_p*eak".removeFence(), sysCpuPeak)
                it.put("sys(_cp)u_a*vg".removeFence(), sysCpuAverage)
                it.put("app(_me)mor*y_p+eak".removeFence(), appMemoryPeak)
                it.put("app(_me)mor*y_s+vg".removeFence(), appMemoryAverage)
                it.put("sys(_me)mor*y_p+eak".removeFence(), sysMemoryPeak)
                it.put("sys(_me)mor*y_s+vg".removeFence(), sysMemoryAverage)
                // All nine fields are put before setPriority and send, so the sent report carries
                // every value.
                it.setPriority(0)
                it.send()
            }
        }
        // This reset runs whether or not a report was sent, so the next batch starts with fresh
        // accumulators.
        mAppCpuPeak = "".removeFence()
        mAppCpuAverage = "".removeFence()
        mSysCpuPeak = "".removeFence()
        mSysCpuAverage = "".removeFence()
        mAppMemoryPeak = "".removeFence()
        mAppMemoryAverage = "".removeFence()
        mSysMemoryPeak = "".removeFence()
        mSysMemoryAverage = "".removeFence()
    }
}
