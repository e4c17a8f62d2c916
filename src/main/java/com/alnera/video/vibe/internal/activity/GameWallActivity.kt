/*
 * Hosts a GameWallFragment opened with From.NewPage under a header whose title comes from string
 * resource f1p. The back button finishes the activity.
 */
package com.alnera.video.vibe.internal.activity

import android.widget.ImageView
import android.widget.TextView
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.storage.FragmentUtils
import app.text.AppHelper
import app.ui6.BaseActivity
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.fragment.game.GameWallFragment

internal class GameWallActivity : BaseActivity() {

    private lateinit var titleView: TextView
    private lateinit var backButton: ImageView

    override fun initViews() {}

    override fun onPostInit() {
        titleView = findViewById(R.id.g4g)
        backButton = findViewById(R.id.nra)
        titleView.text = ResourceUtils.getString3(R.string.f1p)
        // A new fragment is added through FragmentUtils each time onPostInit runs, without first
        // looking up an existing one.
        FragmentUtils.addFragment(
            supportFragmentManager, R.id.ntc,
            GameWallFragment.newInstance(GameWallFragment.From.NewPage)
        )
        ClickListeners.setClickListener(backButton) { finish() }
    }

    override fun isTabletLayout(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int =
        R.layout.guu

    override fun onResume() {
        super.onResume()
        // Logs the same resource title that onPostInit shows, so the event matches the visible
        // header.
        EventTracker.logGameLobbyAll(
            AppHelper.removeMarkers("sho(w"),
            ResourceUtils.getString3(R.string.f1p)
        )
    }

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
