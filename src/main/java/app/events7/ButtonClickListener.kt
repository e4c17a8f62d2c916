/*
 * Wraps a view's existing click listener so that each click still runs the original handler and
 * then tries to classify and log the click as a suggested event. attachClickListener installs the
 * wrapper at most once per view hash code. It writes the wrapper straight into the view's listener
 * field by reflection when it can, and otherwise uses setOnClickListener. On a click,
 * logClickEvent resolves the button text and stops if sendMappedEvent finds an existing mapping;
 * otherwise it hands a type-0 BackgroundTask to a non-UI thread, which may end in
 * logPredictedEvent. Each stage first checks CrashLogger.disabledObjects and reports failures to
 * CrashLogger instead of throwing them into the click handler.
 */
package app.events7

import android.os.Bundle
import android.view.View
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.InternalAppEventsLogger
import app.dispatch.DispatchTask
import app.crash.CrashLogger
import com.facebook.internal.Utility
import app.text.AppHelper
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Locale

class ButtonClickListener(
    action: View,
    screen: View,
    screenName: String
) :
    View.OnClickListener {
    /**
     * This is read at construction, which happens before the wrapper is installed, so it holds the
     * listener the view had before; running it first keeps the app's own click behaviour.
     */
    @JvmField
    val originalOnClickListener: View.OnClickListener? = ViewHierarchy.getExistingOnClickListener(action)
    /**
     * The views are held weakly, so the listener doesn't keep a screen alive; logClickEvent gives
     * up once either view has been collected.
     */
    @JvmField
    val screenViewRef: WeakReference<View> = WeakReference(screen)
    @JvmField
    val actionViewRef: WeakReference<View> = WeakReference(action)
    /**
     * The name is lowercased with the default locale, and then a fixed substring is removed before
     * it is sent.
     */
    @JvmField
    val screenName: String =
        screenName.lowercase(Locale.getDefault()).replace(AppHelper.removeMarkers("act(ivi)ty"), AppHelper.removeMarkers(""))

    override fun onClick(v: View) {
        if (CrashLogger.disabledObjects.contains(this)) {
            return
        }
        runCatching {
            // The original listener runs first, so a logging failure can't stop it; if the
            // original throws, logClickEvent is skipped and the error goes to CrashLogger.
            originalOnClickListener?.onClick(v)
            logClickEvent()
        }.onFailure {
            CrashLogger.log(this, it)
        }
    }

    fun logClickEvent() {
        if (CrashLogger.disabledObjects.contains(this)) {
            return
        }
        runCatching {
            val screen = screenViewRef.get()
            val view = actionViewRef.get()
            if (screen == null || view == null) {
                // Because runCatching is inline, this return exits logClickEvent itself, not only
                // the lambda.
                return
            }
            try {
                // estimatedButtonText comes from the view alone, and buttonText comes from the
                // view plus that estimate; a null buttonText ends the click with nothing logged.
                val estimatedButtonText = CameraController.resolveScreen(view)
                val buttonText = ABTestRequest.resolveEvent(view, estimatedButtonText) ?: return
                // A true result means a mapping already existed and has been dispatched or
                // skipped, so no model prediction runs.
                if (ClickTrackingHelper.sendMappedEvent(buttonText, estimatedButtonText)) {
                    return
                }
                // Despite its name, this object holds the view description and the screen name,
                // and it becomes the task's buttonDetails.
                val screenName = JSONObject()
                screenName.put(AppHelper.removeMarkers("vie(w"), CameraController.resolveView(screen, view))
                screenName.put(AppHelper.removeMarkers("scr(een)nam*e"), this.screenName)
                // This is rechecked right before the prediction task is handed to
                // Utility.runOnNonUiThread.
                if (CrashLogger.disabledObjects.contains(this)) {
                    return
                }
                try {
                    // The model runs off the UI thread, so the click returns without waiting for
                    // the prediction.
                    Utility.runOnNonUiThread(
                        BackgroundTask(
                            screenName,
                            estimatedButtonText,
                            this,
                            buttonText
                        )
                    )
                } catch (t: Throwable) {
                    CrashLogger.log(this, t)
                }
            } catch (ignored: Exception) {
            }
        }.onFailure {
            CrashLogger.log(this, it)
        }
    }

    companion object ClickTrackingHelper {
        /**
         * Holds the hash codes of views that already have a wrapper. Two distinct views with equal
         * hash codes count as one, and no locking guards the set.
         */
        @JvmField
        val trackedHashes = HashSet<Int>()

        fun attachClickListener(action: View, screen: View, name: String) {
            // The hash is taken first but recorded only after installation, so a view is marked
            // even when the reflective write fell back or failed.
            val hash = action.hashCode()
            if (CrashLogger.disabledObjects.contains(ButtonClickListener::class.java)) {
                return
            }
            try {
                // A second call for the same view returns here, so a wrapper is never wrapped
                // again.
                if (trackedHashes.contains(hash)) {
                    return
                }
            } catch (t: Throwable) {
                CrashLogger.log(ButtonClickListener::class.java, t)
            }
            val listener = ButtonClickListener(action, screen, name)
            if (!CrashLogger.disabledObjects.contains(ViewHierarchy::class.java)) {
                try {
                    var mListenerInfoField: Field? = null
                    var mOnClickListenerField: Field? = null
                    try {
                        // If any lookup fails, at least one field stays null and the code below
                        // falls back to setOnClickListener.
                        val viewClass: Class<*> = Class.forName(AppHelper.removeMarkers("and(roi)d.v*iew+.Vi,ew"))
                        mListenerInfoField = viewClass.getDeclaredField("mListenerInfo")
                        val listenerInfoClass: Class<*> =
                            Class.forName(AppHelper.removeMarkers("and(roi)d.v*iew+.Vi,ew\$-Lis.ten/erI0nfo"))
                        mOnClickListenerField = listenerInfoClass.getDeclaredField("mOnClickListener")
                    } catch (ignored: ReflectiveOperationException) {
                    }

                    if (mListenerInfoField == null || mOnClickListenerField == null) {
                        action.setOnClickListener(listener)
                    } else {
                        mListenerInfoField.isAccessible = true
                        mOnClickListenerField.isAccessible = true
                        var mListenerInfo: Any? = null
                        try {
                            mListenerInfoField.isAccessible = true
                            mListenerInfo = mListenerInfoField[action]
                        } catch (ignored: IllegalAccessException) {
                        }
                        // This is null when the view never had listener info or when the read was
                        // refused; both cases use setOnClickListener.
                        if (mListenerInfo == null) {
                            // no listener was set originally
                            action.setOnClickListener(listener)
                        } else {
                            // Unlike Android's setOnClickListener, writing the field directly
                            // leaves the view's clickable flag unchanged.
                            mOnClickListenerField[mListenerInfo] = listener
                        }
                    }
                } catch (ignored: Exception) {
                } catch (t: Throwable) {
                    CrashLogger.log(ViewHierarchy::class.java, t)
                }
            }
            try {
                if (!CrashLogger.disabledObjects.contains(ButtonClickListener::class.java)) {
                    trackedHashes.add(hash)
                }
            } catch (t: Throwable) {
                CrashLogger.log(ButtonClickListener::class.java, t)
            }
        }

        @JvmStatic
        fun logPredictedEvent(eventName: String, buttonText: String, denseData: FloatArray) {
            // There are two paths. A predicted event is logged locally through
            // InternalAppEventsLogger and the method returns. Otherwise, if the name is a logged
            // event, the dense features and button text are posted with a GraphRequest.
            if (!CrashLogger.disabledObjects.contains(ABTestResponse::class.java)) {
                var isPredictedEvent: Boolean
                try {
                    isPredictedEvent = ABTestResponse.isPredictedEvent(eventName)
                } catch (t: Throwable) {
                    // A failed check counts as not predicted, so control falls through to the
                    // second path.
                    isPredictedEvent = false
                    CrashLogger.log(ABTestResponse::class.java, t)
                }

                if (isPredictedEvent) {
                    val holder = InternalAppEventsLogger(FacebookSdk.getApplicationContext())
                    val configStore = holder
                    if (CrashLogger.disabledObjects.contains(configStore)) {
                        return
                    }
                    try {
                        val parameters = Bundle()
                        parameters.putString(AppHelper.removeMarkers("_is(_su)gge*ste+d_e,ven-t"), AppHelper.removeMarkers("1"))
                        parameters.putString(AppHelper.removeMarkers("_bu(tto)n_t*ext"), buttonText)
                        configStore.logEventImplicitly(eventName, parameters)
                    } catch (t: Throwable) {
                        CrashLogger.log(configStore, t)
                    }
                    return
                }
            }
            if (!CrashLogger.disabledObjects.contains(ABTestResponse::class.java)) {
                try {
                    // Nothing is sent when the name is not a logged event, or when the check
                    // itself throws.
                    if (!ABTestResponse.isLoggedEvent(eventName)) {
                        return
                    }
                } catch (t: Throwable) {
                    CrashLogger.log(ABTestResponse::class.java, t)
                    return
                }
                val eventData = Bundle()
                try {
                    eventData.putString(AppHelper.removeMarkers("eve(nt_)nam*e"), eventName)
                    val metadata = JSONObject()
                    val denseDataBuilder = StringBuilder()
                    // Every float is followed by the separator, the last one included, so n values
                    // produce n separators.
                    for (d in denseData) {
                        denseDataBuilder.append(d).append(AppHelper.removeMarkers(","))
                    }
                    metadata.put(
                        AppHelper.removeMarkers("den(se"),
                        denseDataBuilder.toString()
                    )
                    metadata.put(AppHelper.removeMarkers("but(ton)_te*xt"), buttonText)
                    eventData.putString(AppHelper.removeMarkers("met(ada)ta"), metadata.toString())
                    // The request path is built from the application id, and executeAsync returns
                    // without waiting for the response.
                    val postRequest = GraphRequest.newPostRequest(
                        null,
                        String.format(
                            Locale.US,
                            AppHelper.removeMarkers("%s/(sug)ges*ted+_ev,ent-s"),
                            FacebookSdk.getApplicationId()
                        ), null, null
                    )
                    postRequest.parameters = eventData
                    postRequest.executeAsync()
                } catch (ignored: JSONException) {
                }
            }
        }

        @JvmStatic
        fun sendMappedEvent(
            buttonText: String,
            estimatedButtonText: String
        ): Boolean {
            // Returns false only when no mapping exists. Otherwise it returns true, and dispatches
            // a type-2 DispatchTask unless the mapping is "other". For example, a mapping of
            // "other" returns true and sends nothing.
            var predictionMapping: String? = null
            if (!CrashLogger.disabledObjects.contains(ABTestRequest::class.java)) {
                try {
                    // If ABTestRequest is disabled or the lookup throws, the mapping stays null
                    // and the caller goes on to predict.
                    predictionMapping =
                        ABTestRequest.queryEvent(buttonText)
                } catch (t: Throwable) {
                    CrashLogger.log(ABTestRequest::class.java, t)
                }
            }
            if (predictionMapping == null) {
                // predictionMapping == null - no mapping for this event, we're done
                return false
            }
            if (predictionMapping != "other") {
                Utility.runOnNonUiThread(
                    DispatchTask(
                        2,
                        predictionMapping,
                        estimatedButtonText
                    )
                )
            }
            return true
        }
    }
}
