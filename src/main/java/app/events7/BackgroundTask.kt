/*
 * Runs one of three unrelated jobs as a Runnable, chosen by taskType, and casts its four generic
 * slots to the types that job expects. Type 0 scores a clicked button with ModelManager, records
 * the predicted label and may log it. Type 1 passes a batch of touch-move coordinates to the
 * Cocos2dx native layer. Any other type resizes an ImageView to a drawable's aspect ratio and then
 * shows the drawable. The casts run outside every try block, so a caller that puts the wrong
 * object in a slot gets a ClassCastException from run.
 */
package app.events7

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.audio2.AppLogger
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.facebook.FacebookSdk
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView
import com.alnera.video.vibe.lib_commons.model.UserInfo
import app.crash.CrashLogger
import org.cocos2dx.lib.Cocos2dxLib
import org.json.JSONObject
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.Utility
import java.util.Locale

class BackgroundTask(
    @JvmField val initParam: Any,
    @JvmField val param1: Any,
    @JvmField val param2: Any,
    @JvmField val param3: Any,
    @JvmField val taskType: Int
):Runnable {
    /**
     * Builds a type-0 task. The arguments are reordered so that buttonText lands in param2 and the
     * listener in param3, which is what the casts in branch 0 expect.
     */
    constructor(
        screenName: JSONObject,
        estimatedButtonText: String,
        clickListener: ButtonClickListener,
        buttonText: String
    )  : this(screenName, estimatedButtonText, buttonText, clickListener, 0)
    override fun run() {
        when(taskType)
        {
            0->{
                val buttonDetails =  initParam as JSONObject
                val dense =  param1 as String
                val buttonText =  param2 as String
                val clickListener =  param3 as ButtonClickListener
                // Nothing is predicted while ButtonClickListener's class is listed in
                // CrashLogger.disabledObjects.
                if (CrashLogger.disabledObjects.contains(ButtonClickListener::class.java)) {
                    return
                }
                try {
                    // The app name, lowercased in the default locale, feeds both feature
                    // extraction and the text input.
                    val language =
                        Utility.getAppName(FacebookSdk.getApplicationContext())
                            .lowercase(Locale.getDefault())
                    val input =
                        CouponDetail.extractFeatures(language, buttonDetails)
                    val text =
                        CouponDetail.buildInput(dense, clickListener.screenName, language)
                    if (input != null) {
                        // The model gets a batch of one, with one dense vector and one text
                        // string, so result[0] is the single predicted label.
                        val result = ModelManager.predict(
                            ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                            arrayOf(input),
                            arrayOf(text)
                        )
                        if (result != null) {
                            val event = result[0]
                            // Every label is recorded, "other" included, but only labels other
                            // than "other" go on to logPredictedEvent.
                            ABTestRequest.record(buttonText, event)
                            if (event != "other") {
                                ButtonClickListener.ClickTrackingHelper.logPredictedEvent(event, dense, input)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                } catch (t: Throwable) {
                    CrashLogger.log(ButtonClickListener::class.java, t)
                }
            }
            1->{
                val instance =  initParam as Cocos2dxGLSurfaceView
                val ids =  param1 as IntArray
                val xs = param2 as FloatArray
                val ys = param3 as FloatArray
                val r = instance.renderer2
                // Touches are dropped until a renderer exists and reports engineReady, so no
                // native call is made before then.
                if (r != null && r.engineReady) {
                    Cocos2dxLib.nativeTouchesMove(ids, xs, ys)
                }
            }
            else -> {
                val resource =  param1 as Drawable
                val imageView =  param2 as ImageView
                val user =  param3 as UserInfo
                runCatching {
                    if (resource is BitmapDrawable) {
                        // A recycled bitmap can't be drawn, so the view is left as it is.
                        if (resource.bitmap.isRecycled) return@runCatching
                    }
                    // This is width over height as a float. For example, a 400x200 drawable in a
                    // view 150px tall gives a ratio of 2.0 and a width of 300.
                    val ratio = resource.intrinsicWidth / resource.intrinsicHeight.toFloat()
                    val pictureViewWidth = (imageView.height * ratio).toInt()
                    // The computed width is saved on the user record as well as applied to the
                    // view.
                    user.tagWidth = pictureViewWidth
                    ViewUtils.setWidth(pictureViewWidth, imageView)
                    imageView.setImageDrawable(resource)
                }.onFailure {
                    // Any failure in the block, including one from setWidth or setImageDrawable,
                    // is logged here rather than rethrown.
                    AppLogger.ErrorLogger.e(AppHelper.removeMarkers("Ima(geW)all*Ada+pte,r"), it.message ?: AppHelper.removeMarkers(""))
                }
            }
        }
    }
}
