package app.ui.util

import app.viewmodel2.StateHolder

/**
 * Hands this request's errors to EventForwarder, as DialogUtils.resetState does; the extension form
 * the room dialogs call after their own observers.
 */
fun StateHolder<*>.withAutoReset() = DialogUtils.resetState(this)
