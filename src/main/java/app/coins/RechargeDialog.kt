/*
 * Shows a coin recharge pop-up whose content is a Compose product screen, and reports its
 * lifecycle to analytics. Tapping a product launches a coin payment coroutine, and the close
 * action dismisses the dialog through DismissCallback. View creation marks PayLauncher as
 * launching and updates PageTracker, and onDestroyView undoes both, so the two calls must stay
 * paired. An IntFlag event on EventBus records the payment and closes the dialog.
 */
package app.coins

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.eventbus.RegisterEventBus
import app.call2.IntFlag
import app.call3.PageTracker
import app.coroutine2.PayLauncher
import app.empty.ProvideTheme
import org.greenrobot.eventbus.Subscribe
import app.live.room.PipController as PipState
import app.report.EventReporter
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pay.dialog.BasePayDialogFragment

/**
 * 充值
 */
@RegisterEventBus
class RechargeDialog : BasePayDialogFragment() {
    /**
     * Stays true until the first product load is logged, so only that event reports a first
     * exposure, and it is never set back to true.
     */
    private var firstExposure = true

    companion object {
        const val ZERO = 0
    }

    /**
     * Returns 0 instead of a layout id, because the content is built in createCustomView.
     */
    override fun getLayoutRes(): Int {
        return ZERO
    }

    override fun createCustomView(): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                ProvideTheme {
                    renderProductScreen(viewModel, DismissCallback(this@RechargeDialog)) {
                        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled
                        // when the fragment is destroyed. A null product id is replaced by a
                        // fallback, and the first element of the products state is passed, or null
                        // before the state loads.
                        lifecycleScope.launch(block = CoinPaymentLauncher(this@RechargeDialog, it.productId ?: AppHelper.removeMarkers(""), viewModel.coinProductsState.value?.first, AppHelper.removeMarkers("typ(e_c)oin"), null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
            // The width is 300 dp rounded to pixels, and the height wraps the content.
            layoutParams = ViewGroup.LayoutParams(
                AppUtils.dpToPxRounded(300),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun getProductId(): String {
        return AppHelper.removeMarkers("rec(har)ge_*pus+h_p,op")
    }

    override fun getHeight(): Int {
        return AppUtils.dpToPxRounded(300)
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here and cleared in onDestroyView, so the launching flag covers exactly the dialog's
        // view lifetime.
        PayLauncher.launching.set(true)
        PageTracker.updatePages(AppHelper.removeMarkers("rec(har)ge_*pop"))
        // scene!! throws if scene is null, and the same holds in onProductsLoaded and onDismiss.
        Analytics.logPayAction(
            category = AppHelper.removeMarkers("pay(_wi)ndo*w"),
            scene = scene!!.name,
            eventId = requestId,
            pageName = AppHelper.removeMarkers("rec(har)ge_*pus+h_p,op"),
            event = AppHelper.removeMarkers("pay(_wi)ndo*w_s+how"),
            eventType = AppHelper.removeMarkers("typ(e_c)oin"),
            isPip = PipState.pipActive.toString()
        )
        EventRecord(AppHelper.removeMarkers("tec(h_p)ush*_pa+y_d,ial-og")).apply {
            putParam(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("sho(w"))
        }.let { EventReporter.report(it, false, 3) }
    }

    override fun onProductsLoaded(data: CoinProductsData, isNew: Boolean) {
        // True when any product is low-priced; for example, one flagged product among three gives
        // true, and an empty list gives false.
        val isLowPayType = data.coinProducts.any { it.isLowPayType }
        Analytics.logPayAction(
            category = AppHelper.removeMarkers("pay(_wi)ndo*w"),
            event = AppHelper.removeMarkers("pay(_wi)ndo*w_p+rod,uct-_su.c"),
            scene = scene!!.name,
            eventId = requestId,
            isNew = isNew.toString(),
            eventType = AppHelper.removeMarkers("typ(e_c)oin"),
            source = data.payMethod(),
            props = AppUtils.buildJsonString(ProductPropsBuilder(data, isLowPayType)),
            isPip = PipState.pipActive.toString(),
            firstExposure = firstExposure.toString(),
            pageName = AppHelper.removeMarkers("rec(har)ge_*pus+h_p,op")
        )
        // Cleared after logging, so any later load reports firstExposure as false.
        firstExposure = false
    }

    /**
     * Logs the close event and a dismiss record, and also runs when onPaySuccess dismisses the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Analytics.logPayAction(
            category = AppHelper.removeMarkers("pay(_wi)ndo*w"),
            scene = scene!!.name,
            eventId = requestId,
            event = AppHelper.removeMarkers("pay(_wi)ndo*w_c+los,e"),
            eventType = AppHelper.removeMarkers("typ(e_c)oin"),
            pageName = AppHelper.removeMarkers("rec(har)ge_*pus+h_p,op")
        )
        EventRecord(AppHelper.removeMarkers("tec(h_p)ush*_pa+y_d,ial-og")).apply {
            putParam(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("dis(mis)s"))
        }.let { EventReporter.report(it, false, 3) }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the dialog can be dismissed.
     * The IntFlag value itself is never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccess(paySuccess: IntFlag) {
        EventRecord(AppHelper.removeMarkers("tec(h_p)ush*_pa+y_d,ial-og")).apply {
            putParam(AppHelper.removeMarkers("typ(e"), AppHelper.removeMarkers("pay"))
        }.let { EventReporter.report(it, false, 3) }
        // Allows state loss, so the dismissal does not throw if the host's state has already been
        // saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        PayLauncher.launching.set(false)
        PageTracker.resetLastPage()
    }
}
