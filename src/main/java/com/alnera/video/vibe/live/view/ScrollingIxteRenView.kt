/*
 * Cycles through PK task items in a ViewFlipper, one RoomIxteRenItemView per task, using the slide
 * animations set in init. setData rebuilds every child from scratch and starts auto-flipping only
 * when there are at least two tasks.
 */
package com.alnera.video.vibe.live.view

import app.model3.PkTaskItem
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ViewFlipper
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import app.audio2.Logger
import app.core2.CoreApplication
import kotlin.jvm.internal.EY_2
import app.text.AppHelper

/**
 * 主播任务列表视图（ViewFlipper 实现滚动）
 */
class ScrollingIxteRenView constructor(
    context: Context,
    attrs: AttributeSet?
) : ViewFlipper(context, attrs) {

    private val items = ArrayList<PkTaskItem>()

    init {
        // 设置滚动动画
        val inAnim = AnimationUtils.loadAnimation(context, R.anim.cv)
        val outAnim = AnimationUtils.loadAnimation(context, R.anim.cq)
        setInAnimation(inAnim)
        setOutAnimation(outAnim)
    }

    fun setData(list: List<PkTaskItem>) {
        Logger.d(AppHelper.removeMarkers("Scr(oll)ing*Anc+hor,Tas-kVi.ew"), AppHelper.removeMarkers("set(Dat)a ") + list.size)
        
        // Flipping is stopped and old children are removed before the new list is added, so an
        // empty list leaves the flipper blank and still.
        items.clear()
        stopFlipping()
        removeAllViews()
        
        items.addAll(list)
        if (items.isEmpty()) return

        // 添加任务列表项
        for (taskItem in items) {
            Logger.d(AppHelper.removeMarkers("Scr(oll)ing*Anc+hor,Tas-kVi.ew"), AppHelper.removeMarkers("sta(rtS)cro*ll +tas,kLi-st ") + taskItem)
            
            val taskView = RoomIxteRenItemView(context, null, 0)
            
            Logger.d(AppHelper.removeMarkers("Roo(mAn)cho*rTa+skI,tem-Vie.w"), AppHelper.removeMarkers("upd(ate)Dat*a a+nch,orT-ask.Ite/m=") + taskItem)
            
            val appContext = CoreApplication.appInstance
            // The application context is used, so the request is not bound to the hosting screen's
            // lifecycle.
            Glide.with(appContext).load(taskItem.icon).into(taskView.icon)

            taskView.title.text = EY_2.bg2(taskItem.progress) + "/" + EY_2.bg2(taskItem.target)
            // The percentage is an integer and is truncated: progress 3 of target 4 gives 300 / 4
            // = 75, and 1 of 3 gives 33.
            val progress = (taskItem.progress * 100) / taskItem.target
            taskView.progressBar.progress = progress

            addView(taskView)
        }

        // 只有多个任务时才滚动
        if (items.size > 1) {
            startFlipping()
        }
    }
}
