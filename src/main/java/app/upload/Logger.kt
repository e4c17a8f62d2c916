/*
 * Forwards each log call unchanged to an app.api4.Logger obtained through
 * ResourceHelper.requireService.
 */
package app.upload

import app.locator.ResourceHelper

object Logger : app.api4.Logger {
    @JvmStatic
    val delegate: app.api4.Logger by lazy { ResourceHelper.requireService(app.api4.Logger::class.java) }

    override fun d(tag: String, msg: String?) {
        delegate.d(tag, msg)
    }

    override fun e(tag: String, msg: String?) {
        delegate.e(tag, msg)
    }

    override fun i(tag: String, msg: String?) {
        delegate.i(tag, msg)
    }

    override fun v(tag: String, msg: String?) {
        delegate.v(tag, msg)
    }

    override fun w(tag: String, msg: String?) {
        delegate.w(tag, msg)
    }

    override fun e(tag: String, msg: String?, tr: Throwable?) {
        delegate.e(tag, msg, tr)
    }
}
