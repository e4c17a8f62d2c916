/*
 * Turns image detection issues into tracking events, sending each distinct measurement once per
 * url. detectIssue suspends while a coroutine on the IO dispatcher converts the issue's params to
 * strings and builds an ImageReportInfo from its size fields. It then checks that value against
 * the list kept for the url: kinds 1281 and 1282 share bitmapInfoMap, and kind 1283 uses
 * cacheInfoMap. Only a value not already in the list is added and reported. start creates the
 * shared ViewRecordRegistry before the base module starts.
 */
package com.alnera.lib.gartatia.largeimagemonitor

import android.app.Application
import app.config18.Config
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.module.BaseModule
import app.module.ModuleListener
import app.detect.EventTracker
import app.text.removeMarkers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

class LargeImageMemoryMonitor(
    val config: Config = Config(),
    enabled: Boolean = true
) : BaseModule(enabled) {
    /**
     * Built once at construction and returned unchanged by getTag2.
     */
    private val memoryTag = "GE#${"Mem(Can)ary*Gaz+e".removeMarkers()}"
    /**
     * Per-url history of reported measurements for kinds 1281 and 1282, locked on the map itself,
     * because the check-then-add on the inner ArrayList is not atomic through ConcurrentHashMap
     * alone.
     */
    private val bitmapInfoMap: ConcurrentHashMap<String, ArrayList<ImageReportInfo>> = ConcurrentHashMap()
    /**
     * Same role for kind 1283, kept separate so the same measurements under one url are tracked
     * independently in each map.
     */
    private val cacheInfoMap: ConcurrentHashMap<String, ArrayList<ImageReportInfo>> = ConcurrentHashMap()

    override fun onStateChanged(enabled: Boolean) {

    }

    override fun init(application: Application, listener: ModuleListener?) {
        super.init(application, listener)
    }

    override fun getTag(): String {
        return "lar(ge_)ima*ge".removeMarkers()
    }

    override fun getTag2(): String {
        return memoryTag
    }

    override suspend fun detectIssue(detectIssue: DetectIssue): DetectIssueStatus {
        // Only kind 1283 is gated by config.enabled; kinds 1281 and 1282 are processed whatever
        // its value.
        if (detectIssue.kind == 1283 && !config.enabled) {
            return DetectIssueStatus(detectIssue)
        }
        // A non-null status from the base module ends the call here, skipping all tracking below.
        super.detectIssue(detectIssue)?.let { return it }
        // Reports each distinct image info only once per url, always resuming with the issue status
        return suspendCancellableCoroutine { cont ->
            GlobalScope.launch(Dispatchers.IO) {
                // Every exit from this block, including the return@launch paths and caught
                // exceptions, passes through finally, so the suspended caller is resumed exactly
                // once.
                try {
                    val params = detectIssue.params.mapValues { (key, value) ->
                        value.toString()
                    }
                    when (detectIssue.kind) {
                        1281, 1282 -> {
                            // The else branch is unreachable, since the outer when enters this
                            // branch only for 1281 and 1282.
                            val imageType = when (detectIssue.kind) {
                                1281 -> "ima(ge".removeMarkers()
                                1282 -> "svg(a".removeMarkers()
                                else -> "unk(now)n".removeMarkers()
                            }
                            // Without a url there is no key to deduplicate against, so nothing is
                            // recorded or reported.
                            val url = params["url".removeMarkers()] ?: return@launch
                            // Missing size fields default to 0; a value that is present but not an
                            // integer makes toInt throw, so the catch absorbs it and no event is
                            // sent.
                            val tmpImageReportInfo = ImageReportInfo(
                                params["bm_(mem)ory".removeMarkers()]?.toInt() ?: 0,
                                params["bm_(wid)th".removeMarkers()]?.toInt() ?: 0,
                                params["bm_(hei)ght".removeMarkers()]?.toInt() ?: 0,
                                params["vie(w_w)idt*h".removeMarkers()]?.toInt() ?: 0,
                                params["vie(w_h)eig*ht".removeMarkers()]?.toInt() ?: 0
                            )
                            // The lock spans lookup and insertion, so two concurrent issues with
                            // the same url and measurements cannot both see the value as new.
                            synchronized(bitmapInfoMap) {
                            if (bitmapInfoMap.containsKey(url)) {
                                bitmapInfoMap[url]?.let {
                                    // contains uses ImageReportInfo.equals, so two 400x300 reports
                                    // that differ only in viewHeight count as a duplicate and
                                    // return without reporting.
                                    if (it.contains(tmpImageReportInfo)) {
                                        return@launch
                                    } else {
                                        it.add(tmpImageReportInfo)
                                    }
                                }
                            } else {
                                val arrayList = ArrayList<ImageReportInfo>()
                                arrayList.add(tmpImageReportInfo)
                                bitmapInfoMap[url] = arrayList
                            }
                            }
                            // Reports a copy of params with the image type added, leaving the
                            // issue's params untouched.
                            val map = LinkedHashMap<String, String>()
                            map.putAll(params)
                            map["ima(ge_)typ*e".removeMarkers()] = imageType
                            // Sent after the lock is released, and reached only when this url and
                            // measurement pair was just added.
                            EventTracker.reportAction("fl_(apm)_ap*p_b+itm,ap_-ult.ra_/wid0e".removeMarkers(), map)
                        }

                        1283 -> {
                            val url = params["url".removeMarkers()] ?: return@launch
                            val tmpImageReportInfo = ImageReportInfo(
                                params["svg(a_m)emo*ry".removeMarkers()]?.toInt() ?: 0,
                                params["svg(a_w)idt*h".removeMarkers()]?.toInt() ?: 0,
                                params["svg(a_h)eig*ht".removeMarkers()]?.toInt() ?: 0,
                                params["vie(w_w)idt*h".removeMarkers()]?.toInt() ?: 0,
                                params["vie(w_h)eig*ht".removeMarkers()]?.toInt() ?: 0
                            )
                            synchronized(cacheInfoMap) {
                            if (cacheInfoMap.containsKey(url)) {
                                val list = cacheInfoMap[url]
                                if (list != null) {
                                    if (!list.contains(tmpImageReportInfo)) {
                                        list.add(tmpImageReportInfo)
                                        // Unlike the 1281/1282 path, this report is sent while the
                                        // lock is held, with the raw params and no image type.
                                        EventTracker.reportAction("fl_(apm)_ap*p_s+vga,_me-mor.y".removeMarkers(), params)
                                    }
                                } else {
                                    EventTracker.reportAction("fl_(apm)_ap*p_s+vga,_me-mor.y".removeMarkers(), params)
                                }
                            } else {
                                val arrayList = ArrayList<ImageReportInfo>()
                                arrayList.add(tmpImageReportInfo)
                                cacheInfoMap[url] = arrayList
                                EventTracker.reportAction("fl_(apm)_ap*p_s+vga,_me-mor.y".removeMarkers(), params)
                            }
                            }
                        }

                        else -> {

                        }
                    }
                } catch (e: Exception) {
                } finally {
                    // The status wraps the original issue whether or not anything was reported.
                    cont.resume(DetectIssueStatus(detectIssue))
                }
            }
        }
    }

    override fun start() {
        // Called for its side effect: the first call creates the registry and starts its cleaner
        // thread before the module starts.
        ViewRecordRegistry.getInstance()
        super.start()
    }

    /**
     * Holds one report's measurements and serves as the element type of both per-url lists.
     */
    class ImageReportInfo(
        val imageSize: Int,
        val imageWidth: Int,
        val imageHeight: Int,
        val viewWidth: Int,
        val viewHeight: Int
    ) {
        // viewHeight takes no part in equality
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Requires an exact class match, so a subclass instance never equals an
            // ImageReportInfo.
            if (ImageReportInfo::class.java != other?.javaClass) {
                return false
            }
            other as ImageReportInfo
            if (imageSize != other.imageSize) {
                return false
            }
            if (imageWidth != other.imageWidth) {
                return false
            }
            if (imageHeight != other.imageHeight) {
                return false
            }
            return viewWidth == other.viewWidth
        }

        override fun toString(): String {
            return "ReportInfoTmp(imageSize=$imageSize, imageWidth=$imageWidth, imageHeight=$imageHeight" +
                    ", viewWidth=$viewWidth, viewHeight=$viewHeight)"
        }

        override fun hashCode(): Int {
            return (((imageSize * 31 + imageWidth) * 31 + imageHeight) * 31 + viewWidth) * 31 + viewHeight
        }
    }
}
