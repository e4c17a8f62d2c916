package app.login4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import login.SmsConsentHelper

/**
 * Receives the SMS Retriever broadcast and opens the user-consent screen for the retrieved message
 * from the helper's activity; the result comes back to that activity with request code 2.
 */
class ReceiverHandler(private val helper: SmsConsentHelper) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) {
            return
        }
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) {
            return
        }
        @Suppress("DEPRECATION")
        val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT) ?: return
        val activity = helper.activity ?: return
        @Suppress("DEPRECATION")
        activity.startActivityForResult(consentIntent, 2)
    }
}
