package ui.scale

import app.text.AppHelper
import java.util.Objects

/**
 * Provides the [Scale] to use: the custom [scale] when one is set, otherwise
 * one of three presets chosen by [scaleType].
 */
internal class ScaleController {
    /**
     * Selects the preset [Scale] used when no custom [scale] is set.
     * Each preset is only created when it is first used.
     */
    var scaleType = CameraController.FIT_XY

    /**
     * Custom [Scale]. Takes priority over [scaleType].
     */
    var scale: Scale? = null

    var offsetX = 0

    var offsetY = 0

    var sizeX = 0

    var sizeY = 0

    /**
     * lazy() defaults to synchronized mode, so each preset is created at most once, on first use,
     * and then reused.
     */
    private val fitXyHolder = lazy(FitXyScaleFactory)
    private val centerHolder = lazy(CenterScaleFactory)
    private val centerCropHolder = lazy(CenterCropScaleFactory)

    fun currentScale(): Scale {
        // The custom scale has the highest priority
        val custom = scale
        // A custom scale wins even when scaleType changes, and no preset is created on this path.
        if (custom != null) {
            AppHelper.decode("Ani(mPl)aye*r.S+cal,eTy-peU.til")
            AppHelper.decode("cus(tom) sc*ale+Typ,e")
            return custom
        }
        AppHelper.decode("Ani(mPl)aye*r.S+cal,eTy-peU.til")
        AppHelper.decode("sca(leT)ype*=")
        Objects.toString(scaleType)
        // The when has no else branch, so scaleType's type must have exactly these three values
        // for it to compile.
        return when (scaleType) {
            CameraController.FIT_XY -> fitXyHolder.value
            CameraController.FIT_CENTER -> centerHolder.value
            CameraController.CENTER_CROP -> centerCropHolder.value
        }
    }
}

private object FitXyScaleFactory: () -> AlarmNotifyRequest {
    override fun invoke() = AlarmNotifyRequest()
}

private object CenterScaleFactory : () -> ABTestResponse {
    override fun invoke() = ABTestResponse()
}

private object CenterCropScaleFactory : () -> BillingManager {
    override fun invoke() = BillingManager()
}
