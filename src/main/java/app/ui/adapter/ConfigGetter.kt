/*
 * A private zero-argument function object that returns AppSettings.displayLevelThreshold, boxed as
 * Any, on each call.
 */
package app.ui.adapter

import app.settings.store.AppSettings

private object ConfigGetter : () -> Any {
    override fun invoke(): Any = AppSettings.displayLevelThreshold
}
