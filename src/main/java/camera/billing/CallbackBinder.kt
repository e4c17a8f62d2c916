package camera.billing

import action.ActionResult
import analytics2.Tracing
import android.util.Log
import androidx.camera.view.PreviewView
import app.text.AppHelper
import billing.BillingManager
import billing.QueryType
import capture.CameraLog
import capture.SurfaceRequest
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.ListenerSet
import core.AppContext
import device.CameraHandle
import flow.CompletionListener
import app.support.Logger
import state.State
import state.StateEvent
import state.StateMachine
import trigger.Trigger

/**
 * Implements several unrelated callbacks. Each method casts first, second and third to its own
 * types, so an instance is valid only for the method it was built for.
 */
class CallbackBinder(
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : ListenerSet.Event<AnalyticsListener>,
    SynchronizationGuard.CriticalSection<Any?>,
    com.android.billingclient.api.Kw,
    CompletionListener,
    SurfaceRequest.TransformationInfoListener {

    override fun execute(): Any? {
        return DefaultScheduler.c1(
            first as DefaultScheduler?,
            second as TransportContext?,
            third as EventInternal?,
        )
    }

    override fun invoke(
        listener: AnalyticsListener,
    ) = DefaultAnalyticsCollector.aOY(
        first as AnalyticsListener.EventTime?,
        second as LoadEventInfo?,
        third as MediaLoadData?,
        listener,
    )

    override fun iZ(
        billingResult: BillingResult,
        purchaseList: List<Purchase>?,
    ) {
        val billingManager = first as BillingManager
        val purchaseType = second as String?
        val isSub = third as String?
        val responseCode = billingResult.iZ
        if (responseCode == 0) {
            // With code 0, purchaseList must be non-null, because the !! throws otherwise.
            Logger.info(BillingManager.TAG, "query unFinish purchase suc. size = ${purchaseList!!.size}")
            Tracing.getInstance().trace(
                AppContext.get(),
                AppHelper.removeMarkers("bil(lin)g_q*uer+y_p,urc-has.e_s/uc"),
                billingManager.traceId ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                billingManager.traceTag ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("msg"),
                purchaseType,
                AppHelper.removeMarkers("sku(_ty)pe"),
                isSub,
            )

            billingManager.processPurchases(purchaseType, purchaseList)
        } else {
            Logger
                .info(
                    BillingManager.TAG,
                    "query purchase fail, code: $responseCode msg: ${billingResult.c1}",
                )
            Tracing.getInstance().trace(
                AppContext.get(),
                AppHelper.removeMarkers("bil(lin)g_q*uer+y_p,urc-has.e_f/ail"),
                billingManager.traceId ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                billingManager.traceTag ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("msg"),
                purchaseType,
                AppHelper.removeMarkers("sku(_ty)pe"),
                isSub,
                AppHelper.removeMarkers("err(_co)de"),
                responseCode.toString(),
                AppHelper.removeMarkers("msg"),
                billingResult.c1,
            )

            // 查询失败
            synchronized(billingManager.listeners) {
                // Listeners get a SYNC error. The flag is true only where the tag equals
                // purchaseType.
                for (billingUpdatesListener in billingManager.listeners) {
                    billingUpdatesListener.onError(
                        QueryType.SYNC,
                        responseCode,
                        (purchaseType == billingUpdatesListener.tag),
                    )
                }
            }
        }
    }

    override fun onTransformationInfoUpdated(transformationInfo: SurfaceRequest.TransformationInfo) {
        val owner = first as PreviewView.iZ
        val cameraHandle = second as CameraHandle
        val surfaceRequest = third as SurfaceRequest
        val message = "Preview transformation info updated. $transformationInfo"
        Log.d(CameraLog.tag("PreviewView"), message, null)
        // Lens facing 0 is treated as front-facing.
        val isFrontFacing = cameraHandle.getCameraInfo().getLensFacing() == 0
        val view = owner.`this$0`
        val transform = view.EY
        val resolution = surfaceRequest.resolution
        val detail = "Transformation info set: $transformationInfo $resolution $isFrontFacing"
        Log.d(CameraLog.tag("PreviewTransform"), detail, null)
        // All transform fields are set before view.abu(), so that call sees the crop, rotations,
        // resolution and facing from one update.
        transform.c1 = transformationInfo.getCropRect()
        transform.c3 = transformationInfo.getRotationDegrees()
        transform.`is` = transformationInfo.getTargetRotation()
        transform.iZ_5 = resolution
        transform.n0_3 = isFrontFacing
        view.abu()
    }

    override fun onComplete() {
        val machine = first as StateMachine
        val action = second as ActionResult
        val trigger = third as Trigger?

        if (machine.isRunning()) {
            val result = action.result
            if (result != null) {
                machine.handleResult(trigger, result, true)
                // 检查是否有积压的，直接进行发射
                synchronized(StateMachine.LOCK) {
                    if (machine.pendingResult != null) {
                        machine.logger.log(AppHelper.removeMarkers("Upd(ati)ng *sta+te ,fro-m u.pda/te 0que1ued2 du3rin4g d5oAc6tio7n"))

                        val pair = machine.pendingResult
                        machine.postState(pair.first as State, pair.second as StateEvent)
                        machine.pendingResult = null
                    }
                }
            }
        }
    }
}
