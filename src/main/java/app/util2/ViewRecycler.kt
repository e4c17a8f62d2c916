/*
 * Tears down view hierarchies so they drop references to drawables, listeners, adapters and
 * WebViews. recycleTree collects a tree's ViewGroups and runs a RecycleTask, which calls
 * recycleChildren on each group. recycleChildren calls recycleView on every leaf and on the group
 * itself, then empties the group and tags it under R.id.n0l. A group tagged Boolean true under
 * R.id.oby is left alone together with its whole subtree. The behaviour switches start at -1,
 * meaning not yet read; each is read once from MemoryOptManager.config and cached. Each cleanup
 * step catches and logs its own failure, so one error does not stop the steps after it.
 */
package app.util2

import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.bJD
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.core.MemoryOptManager
import app.format.DispatchTask
import app.text.AppHelper
import com.alnera.video.vibe.R
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * View回收工具类
 *
 */
object ViewRecycler {
    
    // 是否在布局期间移除视图
    var removeInLayout = -1
    
    // 动画清理方式，1 表示投递到主线程处理
    var cancelAnimation = -1
    
    // 是否启用回收功能
    var recycleEnabled = -1
    
    // Webview模式: 0不回收，1不清理数据，2清理数据
    @JvmField
    var webViewMode = -1
    
    /**
     * 记录错误日志
     */
    @JvmStatic
    fun logError(e: Throwable) {
        // Passes the throwable along so its stack trace reaches the log.
        Log.e(AppHelper.removeMarkers("Rel(eas)eVi*ewU+til,s"), AppHelper.removeMarkers("err(or"), e)
    }
    
    /**
     * 清理RecyclerView
     */
    fun clearRecyclerView(recyclerView: RecyclerView?, handleListeners: Boolean) {
        // A null view is ignored. Each step below has its own try, so a failure while clearing the
        // adapter still lets the pool and the listeners be cleared.
        recyclerView ?: return
        
        // 清理适配器
        try {
            if (recyclerView.adapter != null) {
                recyclerView.adapter = null
            }
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理回收池
        try {
            val pool = recyclerView.recycledViewPool
            // Drops the ViewHolders kept for reuse so their item views are no longer held by the
            // pool.
            pool.clear()
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理监听器
        if (handleListeners) {
            // Listeners are removed only when handleListeners is true. recycleView passes false in
            // its early calls and true in its last call.
            try {
                recyclerView.setRecyclerListener(null)
            } catch (e: Throwable) {
                logError(e)
            }
            
            try {
                recyclerView.clearOnChildAttachStateChangeListeners()
            } catch (e: Throwable) {
                logError(e)
            }
            
            try {
                recyclerView.clearOnScrollListeners()
            } catch (e: Throwable) {
                logError(e)
            }
        }
    }
    
    /**
     * 收集ViewGroup中的所有View
     */
    fun collectViews(viewGroup: ViewGroup, views: ArrayList<View>) {
        // A Boolean true under R.id.oby opts this group and everything below it out. Any other
        // value, or no tag at all, lets collection continue.
        val ignore = viewGroup.getTag(R.id.oby)
        if (ignore != null && ignore is Boolean && ignore) {
            return
        }

        // Collection is pre-order, so a parent is added before its descendants. Only ViewGroups go
        // into the list; leaf views are reached later through recycleChildren.
        views.add(viewGroup)
        
        // 遍历所有子View
        for (child in viewGroup.children) {
            if (child is ViewGroup) {
                collectViews(child, views)
            }
        }
    }
    
    /**
     * 回收视图树
     * @param from 来源标识
     * @param viewTree 要回收的视图树
     */
    @JvmStatic
    fun recycleTree(from: String, viewTree: View?) {
        viewTree ?: return
        
        // 不要做延时
        val delayMillis = 0L

        // allNum and the timing are measured only with debug logging on; otherwise both stay 0.
        val allNum = Ref.IntRef()
        val fromWeak = WeakReference(viewTree)
        val count = MemoryOptManager
        
        if (count.isDebug) {
            allNum.element = countViews(viewTree)
        }
        
        val startTime = if (count.isDebug) SystemClock.uptimeMillis() else 0L
        
        val views = ArrayList<View>()
        
        // If the root is a plain View, or an opted-out group, views stays empty and the method
        // returns without recycling anything.
        if (viewTree is ViewGroup) {
            collectViews(viewTree, views)
        }
        
        if (views.isEmpty()) {
            return
        }

        // For the "Activity" source the root is taken out of the pass. Its own leaf children and
        // listeners are left alone, while every group below it is still recycled.
        if(from == "Activity") {
            views.remove(viewTree)
        }

        // Only weak references go into the task, so the task does not keep the views alive.
        // Entries collected in the meantime are skipped in RecycleTask.run.
        val copies = ArrayList<WeakReference<View>>(views.size)        
        for (view in views) {
            copies.add(WeakReference(view))
        }
        
        val cost = Ref.LongRef()
        
        if (count.isDebug) {
            cost.element = SystemClock.uptimeMillis() - startTime
        }
        
        val recycleTask = RecycleTask(
            copies,
            cost , fromWeak, from, allNum
        )
        
        // delayMillis is fixed at 0, so the task runs synchronously on the calling thread. The
        // Handler branch applies only to a positive delay.
        if (delayMillis > 0) {
            count.mainHandler.postDelayed(recycleTask, delayMillis)
        } else {
            recycleTask.run()
        }
    }
    
    /**
     * 回收子View
     */
    fun recycleChildren(viewGroup: ViewGroup?, recursive: Boolean): Int {
        // Returns the number of non-ViewGroup descendants that were recycled. For example, a group
        // holding two TextViews plus a child group with one ImageView returns 3 when recursive is
        // true. A null group, or one marked true under R.id.oby, yields 0.
        viewGroup ?: return 0
        
        val ignore = viewGroup.getTag(R.id.oby)
        if (ignore != null && ignore is Boolean && ignore) {
            return 0
        }

        // 处理子View
        var count = 0
        // Walks a snapshot of the children. Recycling a nested WebView removes it from its parent,
        // and that would otherwise change the children being iterated.
        for (child in viewGroup.children.toList()) {
            if (child is ViewGroup) {
                // 递归处理子ViewGroup
                if (recursive) {
                    count += recycleChildren(child, true)
                } else {
                    // 不需要递归，则只移除
                    if (removeInLayout == -1) {
                        removeInLayout = 1
                    }
                    
                    // removeInLayout becomes 1 on first use, and nothing in this object sets
                    // another value. Without recursion, a child group is only emptied here; its
                    // own leaves are neither recycled nor counted.
                    if (removeInLayout == 1) {
                        child.removeAllViewsInLayout()
                    } else {
                        child.removeAllViews()
                    }
                }
            } else {
                // 回收普通View
                count++
                recycleView(child)
                // Marks the leaf as processed, using the same tag that RecycleTask checks on
                // groups.
                child.setTag(R.id.n0l, true)
            }
        }
        
        // 清理ViewGroup自身
        try {
            // AdapterView groups are not recycled, emptied or tagged at this step. Only their
            // children were processed in the loop above.
            if (viewGroup !is AdapterView<*>) {
                recycleView(viewGroup)
                
                if (removeInLayout == -1) {
                    removeInLayout = 1
                }
                
                if (removeInLayout == 1) {
                    viewGroup.removeAllViewsInLayout()
                } else {
                    viewGroup.removeAllViews()
                }
                
                // The tag is set only after recycling and emptying succeed. If either throws, the
                // group stays untagged and a later RecycleTask may process it again.
                viewGroup.setTag(R.id.n0l, true)
            }
        } catch (e: Throwable) {
            logError(e)
        }
        
        return count
    }
    
    /**
     * 计数View
     */
    fun countViews(view: View?): Int {
        // Counts leaf views the same way recycleChildren counts them. A leaf passed in directly,
        // null, or a group marked true under R.id.oby gives 0. For example, a FrameLayout holding
        // a TextView and a LinearLayout with two ImageViews gives 3.
        view ?: return 0
        
        if (view !is ViewGroup) {
            return 0
        }
        
        val ignore = view.getTag(R.id.oby)
        if (ignore != null && ignore is Boolean && ignore) {
            return 0
        }
        
        // 递归计数
        var count = 0
        val children = ArrayList<View>(5)
        val childCount = view.childCount
        for (i in 0 until childCount) {
            children.add(view.getChildAt(i))
        }
        for (child in children) {
            if (child is ViewGroup) {
                count += countViews(child)
            } else {
                count++
            }
        }
        
        return count
    }
    
    /**
     * 回收单个View
     */
    fun recycleView(view: View?) {
        // Every step below depends on recycleEnabled, which is read once from
        // config.maxDecodeSize, or set to 0 when config is null. Any value other than 1 makes the
        // method return at once. Because 0 is cached, setting a config later does not turn
        // recycling on.
        if (recycleEnabled == -1) {
            recycleEnabled = MemoryOptManager.config?.maxDecodeSize ?: 0
        }

        if (recycleEnabled != 1) {
            return
        }

        // 处理RecyclerView
        if (view is RecyclerView) {
            // This call clears the adapter and the pool but keeps listeners. The full clear,
            // including listeners, happens further down.
            clearRecyclerView(view, false)
        }

        // A null view, or one without a context, gets no further cleanup.
        if (view == null || view.context == null) {
            return
        }

        // 处理RecyclerView
        if (view is RecyclerView) {
            clearRecyclerView(view, false)
        }
        
        // 清理动画
        try {
            // cancelAnimation is read once from config.maxCacheEntries. When it is 1 and an
            // animation is set, a bJD built from the view and 4 is posted to the main handler.
            // Otherwise an existing animation is cleared inline.
            if (cancelAnimation == -1) {
                cancelAnimation = MemoryOptManager.config?.maxCacheEntries ?: 0
            }
            
            if (cancelAnimation == 1 && view.animation != null) {
                val cancelTask = bJD(view, 4)
                MemoryOptManager.mainHandler.postDelayed(cancelTask, 0L)
            } else if (view.animation != null) {
                view.clearAnimation()
            }
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理点击监听器
        try {
            // Each listener is cleared in its own try, so one failing setter does not skip the
            // rest.
            view.setOnClickListener(null)
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理上下文菜单监听器
        try {
            view.setOnCreateContextMenuListener(null)
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理焦点改变监听器
        try {
            view.setOnFocusChangeListener(null)
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理按键监听器
        try {
            view.setOnKeyListener(null)
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理长按监听器
        try {
            view.setOnLongClickListener(null)
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理触摸监听器
        try {
            view.setOnTouchListener(null)
        } catch (e: Throwable) {
            logError(e)
        }
        
        // 清理背景
        if (view.background != null) {
            // The Runnable sits in a Ref so DetachRecycleListener can hold it. For an attached
            // view, the DispatchTask built from the view and 4 waits until the view detaches and
            // is posted then. For a detached view it runs at once on this thread.
            val backgroundCleaner = Ref.ObjectRef<Runnable>()
            backgroundCleaner.element = DispatchTask(view, 4)
            
            if (view.isAttachedToWindow) {
                view.addOnAttachStateChangeListener(DetachRecycleListener(view, backgroundCleaner))
            } else {
                backgroundCleaner.element.run()
            }
        }
        
        // 处理ImageView
        if (view is ImageView) {
            try {
                val drawable = view.drawable
                if (drawable != null) {
                    // The callback is removed so the drawable no longer calls back into this view.
                    // The same step is applied to compound, progress, selector, foreground and
                    // divider drawables.
                    drawable.callback = null
                }
                
                view.setImageDrawable(null)
            } catch (e: Throwable) {
                logError(e)
            }
        }
        
        // 处理TextView
        if (view is TextView) {
            try {
                for (drawable in view.compoundDrawables) {
                    if (drawable != null) {
                        drawable.callback = null
                    }
                }
                
                // Clearing the compound drawables, editor action, key listener and movement method
                // leaves the text view with no input handling.
                view.setCompoundDrawables(null, null, null, null)
                view.setOnEditorActionListener(null)
                view.keyListener = null
                view.movementMethod = null
                
                if (view is EditText) {
                    try {
                        // For EditText, the hint is replaced and the ArrayList in TextView's
                        // private mListeners field is emptied by reflection. If the field is
                        // missing or access fails, the error is logged and the cleanup already
                        // done stays in place.
                        view.hint = AppHelper.removeMarkers("")
                        
                        val mListenersField = TextView::class.java.getDeclaredField("mListeners")
                        mListenersField.isAccessible = true
                        
                        val listeners = mListenersField[view]
                        if (listeners is ArrayList<*>) {
                            listeners.clear()
                        }
                    } catch (e: Throwable) {
                        logError(e)
                    }
                }
            } catch (e: Throwable) {
                logError(e)
            }
        }
        
        // 处理ProgressBar
        if (view is ProgressBar) {
            try {
                val progressDrawable = view.progressDrawable
                if (progressDrawable != null) {
                    // The view drops its reference before the drawable loses its callback. The
                    // same order is used for the indeterminate drawable below.
                    view.progressDrawable = null
                    progressDrawable.callback = null
                }
            } catch (e: Throwable) {
                logError(e)
            }
            
            try {
                val indeterminateDrawable = view.indeterminateDrawable
                if (indeterminateDrawable != null) {
                    view.indeterminateDrawable = null
                    indeterminateDrawable.callback = null
                }
            } catch (e: Throwable) {
                logError(e)
            }
        }
        
        // 处理ListView
        if (view is ListView) {
            try {
                // The selector drawable stays set but loses its callback. The adapter and each
                // item listener are then removed one at a time.
                val selector = view.selector
                if (selector != null) {
                    selector.callback = null
                }
            } catch (e: Throwable) {
                logError(e)
            }

            try {
                if (view.adapter != null) {
                    view.adapter = null
                }
            } catch (e: Throwable) {
                logError(e)
            }

            try {
                view.setOnScrollListener(null)
            } catch (e: Throwable) {
                logError(e)
            }

            try {
                view.setOnItemClickListener(null)
            } catch (e: Throwable) {
                logError(e)
            }

            try {
                view.setOnItemLongClickListener(null)
            } catch (e: Throwable) {
                logError(e)
            }

            try {
                view.setOnItemSelectedListener(null)
            } catch (e: Throwable) {
                logError(e)
            }
        }
        
        // 处理RecyclerView
        if (view is RecyclerView) {
            // This final call also removes the recycler, child-attach and scroll listeners.
            clearRecyclerView(view, true)
        }
        
        // 处理FrameLayout
        if (view is FrameLayout) {
            try {
                val foreground = view.foreground
                if (foreground != null) {
                    foreground.callback = null
                    view.foreground = null
                }
            } catch (e: Throwable) {
                logError(e)
            }
        }
        
        // 处理LinearLayout
        if (view is LinearLayout) {
            try {
                val dividerDrawable = view.dividerDrawable
                if (dividerDrawable != null) {
                    dividerDrawable.callback = null
                    view.dividerDrawable = null
                }
            } catch (e: Throwable) {
                logError(e)
            }
        }
        
        // 处理ConstraintLayout
        if (view is ConstraintLayout) {
            try {
                view.setOnConstraintsChanged(null)
            } catch (e: Throwable) {
                logError(e)
            }
        }
        
        // 处理WebView
        if (view is WebView) {
            // A WebView is torn down only when the mode is above 0. The steps run in order: load
            // replacement content, stop loading, detach from the parent, remove children, free
            // memory, and destroy last. Removal from the view hierarchy happens before destroy,
            // and the WebView cannot be used after destroy.
            if (getWebViewMode() > 0) {
                try {
                    val count = MemoryOptManager

                    if (count.isDebug) {
                        Log.d(AppHelper.removeMarkers("Rel(eas)eVi*ewU+til,s"), "recycleWebview:$view")
                    }

                    // 根据模式处理WebView
                    if (getWebViewMode() == 2) {
                        // Passing false clears only the in-memory cache and leaves disk files.
                        // Like clearHistory below, this runs only in mode 2.
                        view.clearCache(false)
                    }

                    // 加载空页面
                    view.loadDataWithBaseURL(null, AppHelper.removeMarkers(""), AppHelper.removeMarkers("tex(t/h)tml"),
                        AppHelper.removeMarkers("utf(-8"), null)
                    view.stopLoading()
                    
                    // 从父容器中移除
                    val parent = view.parent as ViewGroup?
                    if (parent != null) {
                        parent.removeView(view)
                    }
                    
                    // 清理所有子View
                    view.removeAllViews()
                    
                    view.freeMemory()

                    if (getWebViewMode() == 2) {
                        view.clearHistory()
                    }

                    view.destroy()
                } catch (e: Throwable) {
                    logError(e)
                }
            }
        }
    }
    
    /**
     * 获取WebView模式
     */
    fun getWebViewMode(): Int {
        // The value comes from config.maxPoolSize, or 0 when config is null. Once cached, later
        // config changes are not seen.
        if (webViewMode == -1) {
            webViewMode = MemoryOptManager.config?.maxPoolSize ?: 0
        }
        return webViewMode
    }
}
