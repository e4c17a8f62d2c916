/*
 * Logs an ErrorInfo: it builds a StringBuilder holding a prefix, the error code and a separator,
 * then passes it with the message, Logger and a tag to appendAndPutEntry.
 */
package app.home

import app.audio2.Logger
import app.core.GlideOptionsFactory
import app.result2.ErrorInfo
import app.socket.MessageLogFilter
import app.text.AppHelper

object VipPromotionErrorLogger : (ErrorInfo) -> Unit {
    override fun invoke(e: ErrorInfo) {
        val logger = Logger
        val tag = AppHelper.removeMarkers("Vip(Pro)mot*ion+Vie,wMo-del")
        GlideOptionsFactory.appendAndPutEntry(
            StringBuilder().also {
                it.append(AppHelper.removeMarkers("cod(e="))
                MessageLogFilter.appendTexts(it, e.code, ",me(ssa)ge=")
            },
            e.message,
            logger,
            tag
        )
    }
}
