/*
 * Keeps a message RecyclerView pinned to its last item when its height changes, for example when
 * the keyboard opens, until the user first drags it. Layout changes feed onLayoutChange, which
 * triggers scrollToBottom. That method either runs scrollToBottomRunnable at once or posts it
 * after the next layout. A drag sets isUserScrolled, cancels any pending post and unregisters both
 * listeners for good.
 */
package com.netease.nim.uikit.business.session.module.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.log.LogHelper
import app.audio2.AppLogger
import app.text.AppHelper

/**
 * We listen for changes to the height of the RecyclerView,
 * and if there is a change, we scroll to the bottom,
 * but only if the user hasn't started dragging the list.
 */
class MessageListRecyclerViewLayoutScrollFixer(
    private val adapter: MsgAdapter,
    private val recyclerView: RecyclerView,
) : View.OnLayoutChangeListener,RecyclerView.OnScrollListener() {
    /**
     * Zero means no layout has been seen yet.
     */
    private var lastHeight = 0

    /**
     * Set only by a drag and never reset, so auto-scrolling ends permanently for this instance.
     */
    private var isUserScrolled = false
    /**
     * Rechecks isUserScrolled when it runs, because a posted copy may execute after a drag has
     * started.
     */
    val scrollToBottomRunnable=Runnable{
        if (!isUserScrolled) {
            try {
                val bottom = adapter.bottomDataPosition
                AppLogger.ErrorLogger.d(
                    AppHelper.removeMarkers("Mes(sag)eLi*stR+ecy,cle-rVi.ew"),
                    AppHelper.removeMarkers("scr(oll)ToB*ott+om ") + bottom
                )
                // A position of -1 returns without scrolling.
                if (bottom==-1){
                    return@Runnable
                }
                recyclerView.scrollToPosition(bottom)
            } catch (e: Exception) {
                LogHelper.appendAndLog(
                    "scr(oll)ToB*ott+om ,fai-lur.e ",
                    StringBuilder(),
                    e,
                    AppLogger.ErrorLogger,
                    AppHelper.removeMarkers("Mes(sag)eLi*stR+ecy,cle-rVi.ew")
                )
            }
       }
    }

    /**
     * The listener is removed before being added, so this object is registered at most once per
     * listener list.
     */
    init {
        releaseListener()
        recyclerView.addOnLayoutChangeListener(this)
        recyclerView.addOnScrollListener(this)
    }

    private fun releaseListener() {
        recyclerView.removeOnLayoutChangeListener(this)
        recyclerView.removeOnScrollListener(this)
    }

    /**
     * If the view is laid out with no layout pending, it scrolls immediately. Otherwise any queued
     * copy is removed and one is posted, so at most one is waiting.
     */
    private fun scrollToBottom() {
        if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
            scrollToBottomRunnable.run()
        } else {
            recyclerView.removeCallbacks(scrollToBottomRunnable)
            recyclerView.post(scrollToBottomRunnable)
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val height = bottom - top
        LogHelper.appendAndLog(
            StringBuilder().append(AppHelper.removeMarkers("onL(ayo)utC*han+ge ")).append(height).append(' ')
                .append(lastHeight).append(' '),
            isUserScrolled,
            AppLogger.ErrorLogger,
            AppHelper.removeMarkers("Mes(sag)eLi*stR+ecy,cle-rVi.ew")
        )
        // Example: the height goes 1200 to 800, so it scrolls. The first layout, 0 to 1200, and an
        // unchanged 800 to 800 do not.
        if (lastHeight != height) {
            if (!isUserScrolled && lastHeight != 0) {
                scrollToBottom()
            }
        }
        lastHeight = height
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        LogHelper.appendAndLog(
            "onS(cro)llS*tat+eCh,ang-ed ",
            StringBuilder(),
            newState,
            AppLogger.ErrorLogger,
            AppHelper.removeMarkers("Mes(sag)eLi*stR+ecy,cle-rVi.ew")
        )
        // dragging,remove scroll to bottom
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Only SCROLL_STATE_DRAGGING counts as user scrolling; programmatic scrolls and flings
            // that start without a drag do not set this.
            isUserScrolled = true
            recyclerView.removeCallbacks(scrollToBottomRunnable)
            // release listener
            releaseListener()
        }
    }

    companion object {
        private const val TAG = "MessageListRecyclerView"

        /**
         * The new instance is not stored; it stays alive through the RecyclerView's listener
         * registrations until a drag unregisters it.
         */
        @JvmStatic
        fun fix(
            adapter: MsgAdapter,
            view: RecyclerView
        ) {
            MessageListRecyclerViewLayoutScrollFixer(
                adapter,
                view
            )
        }
    }
}
