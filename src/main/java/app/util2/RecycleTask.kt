/*
 * Runs the recycling pass that ViewRecycler.recycleTree builds. It resolves the weakly held
 * ViewGroups and passes each one not yet tagged under R.id.n0l to ViewRecycler.recycleChildren. It
 * then logs how many leaf views were recycled. costTime and totalCount carry the collection time
 * and the view count that the caller measured, and they are only folded into the final log line.
 */
package app.util2

import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.core.MemoryOptManager
import app.text.AppHelper
import com.alnera.video.vibe.R
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * 视图回收任务
 *
 */
internal class RecycleTask(
    val views: ArrayList<WeakReference<View>>,
    val costTime: Ref.LongRef,
    val viewRef: WeakReference<View>,
    val label: String,
    val totalCount: Ref.IntRef
) : Runnable {
    
    // 是否递归移除子View
    val recursive = true
    
    override fun run() {
        val startTime = SystemClock.uptimeMillis()
        
        // 收集有效的ViewGroup
        val viewGroups = ArrayList<ViewGroup>()
        for (weakRef in views) {
            // Views that have been garbage-collected come back as null and are dropped.
            // collectViews adds only ViewGroups, so the cast holds for lists that recycleTree
            // built.
            val view = weakRef?.get() as ViewGroup?
            if (view != null) {
                viewGroups.add(view)
            }
        }
        
        // 处理收集到的ViewGroup
        var total = 0
        if (viewGroups.isNotEmpty()) {
            var count = 0

            val size = viewGroups.size
            
            for (viewGroup in viewGroups) {
                // 跳过已回收的
                if (viewGroup.getTag(R.id.n0l) != null) {
                    continue
                }
                
                total += ViewRecycler.recycleChildren(viewGroup, recursive)
                count++
            }
            
            if (MemoryOptManager.isDebug) {
                Log.d(AppHelper.removeMarkers("Rel(eas)eVi*ewU+til,s"), "views:$size" + ", cost times:$count")
            }
        }
        
        // Adds the caller's collection time to this run's time. For example, 3 ms collecting plus
        // 5 ms here logs 8. Both values stay 0-based when debug is off, because the caller only
        // measures in debug mode.
        val endTime = SystemClock.uptimeMillis() - startTime + costTime.element
        val count = MemoryOptManager
        
        // With debug logging off, only the removal total and the time are logged. totalCount is
        // filled by the caller only in debug mode.
        if (count.isDebug) {
            val text = viewRef.get()
            val allNum = totalCount
            
            if (text != null) {
                Log.i(AppHelper.removeMarkers("Rel(eas)eVi*ewU+til,s"), "$label remove result:$total" + ", allNum:${allNum.element}" + ", from:${viewRef.get()}!" + " cost Time:$endTime")
            } else {
                Log.i(AppHelper.removeMarkers("Rel(eas)eVi*ewU+til,s"), "$label remove result:$total" + ", allNum:${allNum.element}" + ", from:$viewRef!" + " cost Time:$endTime")
            }
        } else {
            Log.i(AppHelper.removeMarkers("Rel(eas)eVi*ewU+til,s"), "$label remove result:$total" + "! cost Time:$endTime")
        }
    }
}
