/*
 * Handles a gift combo tap or long press: it shows the gift animation view, gives haptic feedback,
 * starts the send animation and logs the combo. Vibration failures are caught and logged, so the
 * animation launch and analytics still run. The send animation is launched as a coroutine in the
 * owner's lifecycle scope only when both the combo view and the fly layout resolve to non-null.
 */
package app.liveroom.ui

import android.os.Build
import android.view.View
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.PipAndVibrationFactory
import app.audio2.VibratorHolder
import app.call2.SendGiftEvent
import app.core2.CoreApplication
import androidx.core.content.ContextCompat as PermissionHelper
import app.text.AppHelper
import app.viewmodel.GiftSender.GiftSendParams
import kotlinx.coroutines.launch
import ui.popup2.CommonUtils

class VibrateFeedbackCallback(
    private val owner: GiftViewBinder,
    private val giftParams: GiftSendParams,
    private val giftEvent: SendGiftEvent
) : (Boolean) -> Unit {
    override fun invoke(isLongPress: Boolean) {
        val svgaView = owner.svgaView
        if (svgaView != null) {
            svgaView.setVisibility(View.VISIBLE)
        }

        val currentSvgaView = owner.svgaView
        // When svgaView exists and its zq is false, up() is called on it; with no view, or with zq
        // true, playMode switches to Repeat instead.
        if (currentSvgaView != null && !currentSvgaView.zq) {
            owner.svgaView?.up()
        } else {
            owner.playMode = GiftViewBinder.PlayMode.Repeat
        }

        val vibratorLazy = VibratorHolder.vibratorLazy
        val sdkInt = Build.VERSION.SDK_INT
        // On API 33+ vibration is skipped unless the permission is granted
        run vibration@{
            if (sdkInt >= 33) {
                val result: Int = PermissionHelper.checkSelfPermission(
                    CoreApplication.appInstance,
                    AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.VI.BRA/TE")
                )
                // A result other than 0, the granted value, exits only the vibration block; the
                // animation and analytics below still run.
                if (result != 0) {
                    return@vibration
                }
            }

            val vibrator = vibratorLazy.value
            // Nothing vibrates when the lazy vibrator is null or the device reports no vibrator.
            if (vibrator != null && vibrator.hasVibrator()) {
                try {
                    if (sdkInt >= 26) {
                        val effect =
                            PipAndVibrationFactory.oneShotVibration(255.coerceIn(1, 255))
                        vibratorLazy.value?.vibrate(effect)
                    } else {
                        vibratorLazy.value?.vibrate(71L)
                    }
                } catch (error: Exception) {
                    Logger.logWithStack(
                        "vib(rat)eCl*ick+ ",
                        StringBuilder(),
                        error,
                        Logger,
                        AppHelper.removeMarkers("vib(rat)ion*Hel+per")
                    )
                }
            }
        }

        val params = giftParams
        val sendEvent = giftEvent
        // Both lazy values must be non-null for the animation to launch; if either is null, the
        // step is skipped without logging.
        val svgaView2 = owner.comboView.value
        if (svgaView2 != null) {
            val provider2 = owner.flyLayout.value
            if (provider2 != null) {
                CommonUtils.toLifecycleScope(owner.lifecycleOwner).launch {
                    GiftSendAnimation(params, owner, sendEvent, provider2, svgaView2, isLongPress).execute()
                }
            }
        }

        // Logged on every invocation, whether or not the animation launched, with a label chosen
        // by isLongPress.
        Analytics.logCombo(
            AppHelper.removeMarkers(
                if (isLongPress) {
                    "lon(g_p)res*s"
                } else {
                    "cli(ck"
                }
            )
        )
    }
}
