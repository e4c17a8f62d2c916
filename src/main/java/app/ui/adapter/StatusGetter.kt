/*
 * A private zero-argument function object that returns CommonUtils.isInterviewee(), boxed as Any,
 * on each call.
 */
package app.ui.adapter

import app.coroutine.intrinsics.CommonUtils

private object StatusGetter : () -> Any {
    override fun invoke(): Any = CommonUtils.isInterviewee()
}
