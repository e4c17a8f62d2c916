package app.audio2

import android.view.View

/**
 * Sets a click listener that ignores a second tap within 800 ms of the last accepted one; a null
 * view is left alone.
 */
fun <T : View> T?.setClickListener(click: (View) -> Unit) {
    ClickListeners.setThrottledClickListener(this, 800L, click)
}

/**
 * The same throttled click listener as [setClickListener], under the name some callers use.
 */
fun <T : View> T?.withClickListener(click: (View) -> Unit) = setClickListener(click)

/**
 * The same throttled click listener as [setClickListener], under the name some callers use.
 */
fun <T : View> T?.onClick(click: (View) -> Unit) = setClickListener(click)
