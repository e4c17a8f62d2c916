package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import app.home.HomeViewModel
import app.analytics3.EventTracker
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import app.empty.ThemeProvider
import androidx.lifecycle.ViewModelProvider

/**
 * Centered, content-sized dialog built in Compose. It logs a change-icon popup event when its view
 * is created and again when the fragment is destroyed.
 */
class ComposeDialogFragment : BaseDialogFragment() {

    override fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getGravity(): Int = Gravity.CENTER

    override fun isCancelableOnTouchOutside(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Width fills the parent and height follows the Compose content.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setContent {
                ThemeProvider.ProvideTheme {
                    // Keyed on this fragment, so one OpenScreensAction survives recompositions.
                    val screens = remember(this@ComposeDialogFragment) { OpenScreensAction(this@ComposeDialogFragment) }
                    DialogScreen(screens)
                }
            }
        }
    }

    override fun onInitViews() {
        val vm = ViewModelProvider(requireActivity()).get(
            HomeViewModel::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.logChangeIconPopup(StringDecoder.decode("sho(w"))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventTracker.logChangeIconPopup(StringDecoder.decode("clo(se"))
    }
}
