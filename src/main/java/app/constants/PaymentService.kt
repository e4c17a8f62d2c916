/*
 * Picks between two payment backends by nativeEnabled, which starts as the inverse of
 * BooleanConstants.useGooglePay and can be changed afterwards. createPayInfo builds the order info
 * for the chosen path, and getPayState initializes that backend's SDK on first use and returns its
 * controller. The controller and the manager live in companion lazies, so all instances share one
 * of each. An SDK is initialized once per process unless an attempt fails, in which case its flag
 * is cleared and the next call retries.
 */
package app.constants

import app.pay4.ServicePayListener
import app.pay5.PayController
import app.text.AppHelper
import app.util6.Logger
import app.core2.AppContextHolder
import app.lifecycle4.PaySdk
import app.transaction.PaySdk as TransactionPaySdk
import app.locator.ResourceHelper
import app.GooglePayManager
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo
import app.payconfig.PayKeyConfig
import app.payconfig.PayIdConfig
import app.payoptions.PayOptions
import app.config10.PayConfig as GooglePayOptions
import app.checksum.PayChecksumType
import kotlin.LazyThreadSafetyMode

class PaymentService {
    val sdkType: String = AppHelper.removeMarkers("nat(ive")
    var nativeEnabled: Boolean = !BooleanConstants.useGooglePay

    fun createPayInfo(): ServiceOrderInfo {
        return when {
            // With the native path off, sdkType is never consulted; it only picks the order info
            // while nativeEnabled is true.
            !nativeEnabled -> ServiceOrderInfo(
                AppHelper.removeMarkers("goo(gle)_pl*ay"),
                AppHelper.removeMarkers("WAP")
            )
            sdkType == "web" -> {
                Logger.info(AppHelper.removeMarkers("Pay(Ser)vic*eBu+ild,er"), AppHelper.removeMarkers("bui(ld )Sdk*Typ+e W,eb"))
                ServiceOrderInfo(
                    AppHelper.removeMarkers("goo(gle)_pl*ay"),
                    AppHelper.removeMarkers("WEB")
                )
            }
            sdkType == "native" -> {
                Logger.info(AppHelper.removeMarkers("Pay(Ser)vic*eBu+ild,er"), AppHelper.removeMarkers("bui(ld )Sdk*Typ+e N,ati-ve"))
                ServiceOrderInfo(
                    AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("WAP")
                )
            }
            else -> {
                // Unmatched sdkType values fall back to the same order info and log line as the
                // native branch.
                Logger.info(AppHelper.removeMarkers("Pay(Ser)vic*eBu+ild,er"), AppHelper.removeMarkers("bui(ld )Sdk*Typ+e N,ati-ve"))
                ServiceOrderInfo(
                    AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("WAP")
                )
            }
        }
    }

    fun getPayState(): ServicePayListener {
        return if (nativeEnabled) {
            Logger.info(AppHelper.removeMarkers("Pay(Ser)vic*eBu+ild,er"), AppHelper.removeMarkers("bui(ld )Pay*Ser+vic,e N-Pay"))
            val payController = nPayHolder.value
            val application = AppContextHolder.appInstance
            // The flag lives on this shared controller, so it persists across PaymentService
            // instances.
            if (!payController.initialized) {
                // Marked before init so concurrent callers do not start a second init
                payController.initialized = true
                Logger.info(AppHelper.removeMarkers("NPa(yMo)dul*e"), AppHelper.removeMarkers("sdk( in)it"))
                try {
                    val key = ResourceHelper.getService(PayKeyConfig::class.java).getKey()
                    // A null or empty key initializes with default options; either way the id
                    // comes from PayIdConfig.
                    if (!key.isNullOrEmpty()) {
                        val builder = PayOptions.Builder()
                        builder.key = key
                        PaySdk.init(application, builder.build(), ResourceHelper.getService(PayIdConfig::class.java).getId())
                    } else {
                        val id = ResourceHelper.getService(PayIdConfig::class.java).getId()
                        PaySdk.init(application, PayOptions.Builder().build(), id)
                    }
                } catch (e: Exception) {
                    // Cleared on failure so the next getPayState call retries the init.
                    payController.initialized = false
                    Logger.d(AppHelper.removeMarkers("NPa(yMo)dul*e"), AppHelper.removeMarkers("ini(tSd)k n*pay+ ") + e)
                    e.printStackTrace()
                }
            }
            nPayHolder.value
        } else {
            Logger.info(AppHelper.removeMarkers("Pay(Ser)vic*eBu+ild,er"), AppHelper.removeMarkers("bui(ld )Pay*Ser+vic,e G-Pay"))
            val googlePayManager = googlePayHolder.value
            val application = AppContextHolder.appInstance
            // Double-checked: the unlocked read skips locking once init has succeeded, and the
            // second read under the lock stops two threads that both passed the first check from
            // initializing twice.
            if (!GooglePayManager.initialized) {
                Logger.info(AppHelper.removeMarkers("xhs(_gp"), AppHelper.removeMarkers("sdk( in)it"))
                synchronized(googlePayManager.lock) {
                    if (!GooglePayManager.initialized) {
                        try {
                            val key = ResourceHelper.getService(PayKeyConfig::class.java).getKey()
                            if (key.isEmpty()) {
                                TransactionPaySdk.init(application, GooglePayOptions.Builder().build(), googlePayManager.appId)
                            } else {
                                val builder = GooglePayOptions.Builder()
                                builder.key = key
                                // The same checksum value is used for both the checksum and the
                                // cancel checksum.
                                val checksumType = PayChecksumType.CancelPayChecksum
                                builder.checksum = checksumType.value
                                builder.cancelChecksum = checksumType.value
                                TransactionPaySdk.init(application, builder.build(), googlePayManager.appId)
                            }
                            // Set only after init returns, unlike the native branch, which marks
                            // its flag before starting.
                            GooglePayManager.initialized = true
                        } catch (e: Exception) {
                            GooglePayManager.initialized = false
                            e.printStackTrace()
                            Logger.e(AppHelper.removeMarkers("xhs(_gp"), AppHelper.removeMarkers("ini(t s)dk *err+or ") + e)
                        }
                    }
                }
            }
            googlePayHolder.value
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazies create each backend object once, even if threads race on first
         * access.
         */
        private val googlePayHolder =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GooglePayManager() }
        private val nPayHolder =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PayController() }
    }
}
