package app.text

import app.result.Result2

/** Passes a failed result's network error to the shared handler (see AppHelper.handleNetError). */
@JvmName("handleNetErrorOf")
fun Result2<*>.handleNetError() = AppHelper.handleNetError(this)

/** Same as the receiver form. */
fun handleNetError(result: Result2<*>) = AppHelper.handleNetError(result)
