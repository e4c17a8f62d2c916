/*
 * Stateless singleton click handler that ignores every click.
 */
package app.live.dialog

import android.view.View

/**
 * 空白点击 — 什么都不做。
 */
object NoOpViewAction : (View) -> Unit {
    override fun invoke(v: View) {
        // no-op
    }
}
