package com.alnera.video.vibe.game

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The social game's container, worked out from SocialGameController and DispatchTask: a
 * background view the controller colours, the content view that hosts the game, and a loading
 * overlay (progress bar and text) that the controller fills while a native game loads. The
 * controller starts the loading with setLoading(gameId, true); its hide task ends it with
 * setLoading(gameId, false).
 */
class SocialGameViewGroup(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val backgroundView = View(context)
    val contentView = FrameLayout(context)
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    val progressText = TextView(context)
    val loadingView = LinearLayout(context)

    /** The game whose loading is shown; null while no loading is shown. */
    var loadingGameId: String? = null

    /**
     * Hides the loading overlay. setLoading posts it on the content view so the overlay goes only
     * after the content's pending layout; the controller removes it when the view is dropped.
     */
    val pendingTask = Runnable {
        loadingView.visibility = defaultState
    }

    init {
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        progressBar.max = 100
        loadingView.orientation = LinearLayout.VERTICAL
        loadingView.gravity = Gravity.CENTER_HORIZONTAL
        loadingView.addView(progressBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        loadingView.addView(progressText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        loadingView.visibility = defaultState
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * true shows the overlay for gameId with the bar at 0; false hides it, but only for the game
     * whose loading is shown (or when none is), so a late hide for another game leaves it up.
     */
    fun setLoading(gameId: String, loading: Boolean) {
        contentView.removeCallbacks(pendingTask)
        if (loading) {
            loadingGameId = gameId
            progressBar.progress = 0
            loadingView.visibility = View.VISIBLE
        } else if (loadingGameId == null || loadingGameId == gameId) {
            loadingGameId = null
            contentView.post(pendingTask)
        }
    }

    /**
     * Puts the game engine's view into the content view, filling it (bJD's game start hands it the
     * delegate's view); a null view, or one already shown there, is left as it is.
     */
    fun attachGameView(gameView: View?) {
        if (gameView == null || gameView.parent === contentView) return
        contentView.addView(gameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object {
        /** Visibility of the loading overlay while no game is loading. */
        const val defaultState: Int = View.GONE
    }
}
