package app.live.task

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency
import java.util.UUID

/** The app's Facebook app-events logger: sends events and purchases through the SDK's AppEventsLogger. */
class EventLoggerImpl(context: Context) {
    private val logger = AppEventsLogger.newLogger(context)

    /** Logs the event [name] with its [params]. */
    fun log(name: String, params: Bundle?) {
        logger.logEvent(name, params)
    }

    /**
     * Logs a purchase of [amount] in [currency]. The SDK's public purchase call takes neither the
     * implicit flag nor an operational id, so those two are not sent.
     */
    fun logPurchase(amount: BigDecimal, currency: Currency, params: Bundle?, isImplicit: Boolean, operationalId: UUID?) {
        logger.logPurchase(amount, currency, params)
    }
}
