/*
 * Holds process-wide session state and small lookup and reporting helpers for the call and
 * analytics code. The socket client, current user and current transfer are mutable singletons that
 * other code assigns. isCurrentUser, isCurrentTransferAgent and disableSocket read them.
 * getCountryCode builds a fallback chain on getTelephonyManager, and the tracking methods build
 * string maps from ActivationDataStore and StartupConfig values and pass them to reportEventMap.
 * The lookup helpers catch exceptions and return null, false or a fallback string instead of
 * throwing.
 */
package analytics

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.audio2.AppLogger
import app.call3.GazeManager
import app.connection.ConnectJob
import app.connection.WebSocketClient
import app.logging.DebugLog
import app.pelletra.ReviewUtils
import app.device4.StartupConfig
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.isSecondaryPressed
import app.text.StringUtils2
import app.text.removeMarkers
import app.tracking.EventReporter.reportEventMap
import app.userinfo.ActivationDataStore
import com.alnera.video.vibe.lib_commons.model.CallUser
import com.alnera.video.vibe.lib_commons.model.Transfer
import com.alnera.video.vibe.lib_commons.websocket.data.AliveStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

object SessionHelper {
    /**
     * Null until assigned elsewhere; disableSocket does nothing while it is null and otherwise
     * locks on the client instance itself.
     */
    var socketClient: WebSocketClient? = null

    @JvmField
    var currentUser: CallUser? = null

    @JvmField
    var currentTransfer: Transfer? = null

    // Waits for an event with a secondary button pressed (button bits 0x42) in which every change is new, then returns the first change.
    suspend fun AwaitPointerEventScope.awaitReady(): PointerInputChange {
        // Each pass suspends in awaitPointerEvent, and non-matching events are dropped. The function
        // returns only from inside the loop.
        while (true) {
            // Main pass delivers the event after the Initial pass, so a change an ancestor
            // consumed in Initial fails the isConsumed check below.
            val event = awaitPointerEvent(PointerEventPass.Main)
            if (event.buttons.isSecondaryPressed) {
                val changes = event.changes
                // Every change must be a fresh press, so with one pointer already held and another
                // landing, the held one has previousPressed true and the whole event is skipped.
                if (changes.all { !it.isConsumed && !it.previousPressed && it.pressed }) return changes[0]
            }
        }
    }

    @JvmStatic
    fun getCountryCode(context: Context): String {
        // Returns the first non-empty value among SIM country, network country and default locale
        // country; for example, with no SIM but a registered network, the network ISO code wins.
        return try {
            val tm = getTelephonyManager(context)
            if (tm != null) {
                var code = tm.simCountryIso
                if (!TextUtils.isEmpty(code)) {
                    return code
                }
                code = tm.networkCountryIso
                if (!TextUtils.isEmpty(code)) {
                    return code
                }
                // The locale fallback is reached only when a TelephonyManager exists; a null
                // manager goes straight to the removeMarkers result.
                code = Locale.getDefault().country
                if (!TextUtils.isEmpty(code)) {
                    return code
                }
                removeMarkers("")
            } else removeMarkers("")
        } catch (ex: Exception) {
            ex.printStackTrace()
            removeMarkers("")
        }
    }

    @JvmStatic
    fun getTelephonyManager(context: Context?): TelephonyManager? {
        return try {
            // A null context makes the !! throw, and the catch turns that into a null result, as
            // it does for a missing service.
            val service = context!!.getSystemService(removeMarkers("pho(ne"))
                ?: throw NullPointerException(removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6tel7eph8ony9.Te:lep;hon<yMa=nag>er"))

            // A service of another type throws ClassCastException here, which also ends in null.
            service as TelephonyManager
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun isCurrentUser(uid: String): Boolean {
        // An empty uid returns false even when the stored uid is also empty, so two blank ids
        // never match.
        return !TextUtils.isEmpty(uid) && currentUser != null && currentUser?.uid == uid
    }

    @JvmStatic
    fun isCurrentTransferAgent(agentId: String): Boolean {
        // An empty agentId returns false even when the stored agentId is also empty.
        return !TextUtils.isEmpty(agentId) && currentTransfer != null && currentTransfer?.agentId == agentId
    }

    fun isPackageInstalled(context: Context?, packageName: String): Boolean {
        if (context == null || TextUtils.isEmpty(packageName)) return false
        return try {
            // getPackageInfo throws for a package that is not installed, so the catch yields false
            // in that case.
            context.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun isModeActive(): Boolean {
        // The result depends only on ReviewUtils; the logging call records it but does not change
        // what is returned.
        val isRelease = ReviewUtils.isReviewVersion()
        val logger = AppLogger.ErrorLogger
        val tag = removeMarkers("Upl(oad)Log*sHe+lpe,r")
        DebugLog.logFlag("isR(eVi)ewV*ers+ion,=", StringBuilder(), isRelease, tag)
        return isRelease
    }

    @JvmStatic
    fun uploadLogIfEnabled() {
        // Uploads only when isModeActive is true, with an empty extra-data list.
        if (isModeActive()) {
            GazeManager.uploadLog(extraData = emptyList())
        }
    }

    /**
     * Sends one event mixing the caller's ids and count with activation values; number is sent as
     * decimal text, so 3 becomes "3".
     */
    fun reportActivation(number: Int, lifecycleId: String, otherId: String) {
        val navController = ActivationDataStore.getInstance()

        val appName = navController.appName
        // Values converted with toString() are reported as the text "null" when they are null.
        val entityValue = ActivationDataStore.activationType
        val fontScale = ActivationDataStore.activationSource
        val localeTag = ActivationDataStore.activationCode

        reportEventMap(
            removeMarkers("inv(oke)_in*sta+ll"),
            hashMapOf(
                removeMarkers("act") to lifecycleId,
                removeMarkers("fro(m") to otherId,
                removeMarkers("cha(nne)l") to appName,
                removeMarkers("who") to entityValue.toString(),
                removeMarkers("ins(tal)l_c*han+nel") to fontScale,
                removeMarkers("ins(tal)l_w*ho") to localeTag.toString(),
                removeMarkers("ins(tal)l_c*oun+t") to number.toString()
            )
        )
    }

    fun trackStoreSnapshot(others: String) {
        // Converting the getString result, with its null default, via toString() reports a missing
        // key as the text "null" next to the in-memory entityId.
        reportEventMap(
            removeMarkers("inv(oke)_in*sta+ll_,fai-lur.e"),
            hashMapOf(
                removeMarkers("fro(m") to others,
                removeMarkers("mmk(v") to StartupConfig.INSTANCE.getString(removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString(),
                removeMarkers("mem(ory") to ActivationDataStore.getInstance().entityId
            )
        )
    }

    fun trackCallerSnapshot(others: String) {
        // Same map as trackStoreSnapshot under a different event name.
        reportEventMap(
            removeMarkers("inv(oke)_ge*t_d+id_,fai-lur.e"),
            hashMapOf(
                removeMarkers("fro(m") to others,
                removeMarkers("mmk(v") to StartupConfig.INSTANCE.getString(removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString(),
                removeMarkers("mem(ory") to ActivationDataStore.getInstance().entityId
            )
        )
    }

    fun trackEntitySnapshot(others: String) {
        // Same map as trackStoreSnapshot under a different event name.
        reportEventMap(
            removeMarkers("inv(oke)_si*gn_+in_,fai-lur.e"),
            hashMapOf(
                removeMarkers("fro(m") to others,
                removeMarkers("mmk(v") to StartupConfig.INSTANCE.getString(removeMarkers("ent(ert)ain*_sn+s_d,id"), null).toString(),
                removeMarkers("mem(ory") to ActivationDataStore.getInstance().entityId
            )
        )
    }

    fun disableSocket() {
        val client = socketClient ?: return
        // Locking on the client makes the status read and write atomic against other code that
        // synchronizes on the same instance.
        synchronized(client) {
            val status = client.status
            // A ConnectJob is launched in the client's scope only when the client is not already
            // closing or closed; both branches leave the status as Disable.
            if (status != AliveStatus.Closing && status != AliveStatus.Closed) {
                client.status = AliveStatus.Disable
                client.scope.launch(block = ConnectJob(client, null) as suspend CoroutineScope.() -> Unit)
            } else {
                client.status = AliveStatus.Disable
            }
        }
    }

    // Calls a static lookup method found by reflection; blank results count as missing.
    fun readReflectiveValue(key: String?): String? {
        return try {
            // Any failure in class lookup, method resolution or invocation, including a non-String
            // result, lands in the catch and returns null.
            val clazz = Class.forName(removeMarkers("and(roi)d.o*s.S+yst,emP-rop.ert/ies"))
            val m = clazz.getMethod(removeMarkers("get"), String::class.java)
            // A null receiver requires a static method; key is passed as its single String
            // argument.
            val value = m.invoke(null, key) as String?
            if (StringUtils2.isBlank(value)) null else value
        } catch (ex: Exception) {
            null
        }
    }
}
