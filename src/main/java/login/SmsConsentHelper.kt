package login

import androidx.activity.ComponentActivity
import app.login4.ReceiverHandler

/**
 * What the SMS code screen keeps for SMS user consent: the host activity, the receiver registered
 * for retrieved messages, the callback that takes a filled-in code and the source reported with it.
 */
class SmsConsentHelper {
    var activity: ComponentActivity? = null
    val receiver: ReceiverHandler = ReceiverHandler(this)
    var resultCallback: ((String) -> Unit)? = null
    var idToken: String? = null
}
