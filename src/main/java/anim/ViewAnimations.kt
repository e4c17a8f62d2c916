package anim

import android.view.View

/**
 * Puts a view back at rest: any running animation is cleared and the vertical offset a slide left
 * behind is undone. NavigationBridge calls it on the gift panel's container when a fresh panel is
 * added (a reused panel slides in instead).
 */
fun View.resetAnimation() {
    clearAnimation()
    translationY = 0f
}
