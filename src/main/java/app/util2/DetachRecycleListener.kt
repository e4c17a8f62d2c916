/*
 * Runs a held Runnable when its view leaves the window, by posting it to the view's queue. It then
 * unregisters itself, so the task is posted only on the first detach.
 */
package app.util2

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 视图脱离窗口监听器，用于处理视图脱离时的回收
 *
 */
internal class DetachRecycleListener(
    val view: View,
    val runnable: Ref.ObjectRef<Runnable>
) : View.OnAttachStateChangeListener {
    
    override fun onViewDetachedFromWindow(v: View) {
        view.post(runnable.element)
        
        // 移除自己，避免内存泄漏
        view.removeOnAttachStateChangeListener(this)
    }
    
    override fun onViewAttachedToWindow(v: View) {
        // 不处理附加事件
    }
}
