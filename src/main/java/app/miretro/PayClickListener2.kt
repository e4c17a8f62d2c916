/*
 * Handles taps on a payment-page button. It disables the button, reads the pay method selected in
 * the activity's coin adapter, and then either opens a trader bottom sheet or runs the order flow.
 * The order flow reports pay events and checks a required preset account. It then asks the view
 * model for a create-order slot, and either creates a VIP or normal order or reports the error.
 * All state is read from the passed activity: its adapter, payment parameters, product, track
 * parameters and view model. Whichever branch runs, the button becomes clickable again 600 ms
 * later.
 */
package app.miretro

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.GooglePayManager
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.call4.CallTextHelper
import app.chat.api.LogUtil
import app.coroutines.AppScopes
import app.home.PayViewModel
import app.audio2.ActivityTracker as LiveRoomState
import app.log3.FlagDefaults
import app.login2.PayPageActivity as PaymentActivity
import app.pay3.TraderSheetFragment
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The listener keeps only the tapped view and the activity, so every value a tap uses is read from
 * the activity at the moment of that tap.
 */
class PayClickListener2(
    clickTarget: TextView,
    val activity: PaymentActivity
) : View.OnClickListener {

    /**
     * Stored as a plain View because only clickability and postDelayed are used on it.
     */
    val clickTarget: View = clickTarget

    /**
     * Posted by onClick to undo the isClickable = false that each tap sets first.
     */
    class ResetClickableTask(val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    override fun onClick(view: View) {
        // Blocks repeat taps until ResetClickableTask runs 600 ms later.
        clickTarget.isClickable = false
        val pa = activity
        // The selection is only inspected when the trader option is shown; otherwise coin stays
        // null and the order path runs. The size check guards against an index past the end: with
        // 3 methods, index 3 yields null.
        val coin = if (pa.showTrader) {
            val adapter = pa.coinAdapter
            val methods = adapter.payMethods
            if (methods.size > adapter.selectedIndex) methods[adapter.selectedIndex] else null
        } else {
            null
        }

        // A null coin, or any type other than "trader", goes to the order path.
        if (coin?.type == "trader") {
            // This result becomes the sheet's only argument.
            val displayCoins = pa.paymentParam.findDisplayCoins()
            showTraderSheet(pa, displayCoins)
        } else {
            // This record is built and dispatched on every non-trader tap before the selected
            // method is checked, so it is sent even when no method is selected.
            val payRecord = EventRecord(AppHelper.decode("act(ion)_pa*y_s+ku"))
            val orderKey = CallTextHelper.storeAndReturn(
                "cre(ate)_or*der",
                payRecord,
                AppHelper.decode("sub(_ac)tio*n"),
                "has(_sk)u"
            )
            val paramKey =
                LogUtil.reportFlag(GooglePayManager.initialized, payRecord, orderKey, "has(_gp")
            // The parameter value is the affordability result written as the text true or false.
            payRecord.putParam(paramKey.toString(), "${pa.viewModel.payService.value.isAffordable(pa.paymentParam.productsData)}")
            FlagDefaults.dispatchWithDefaults(payRecord, false, 3)

            Logger.info(AppHelper.decode("dq-(Pay)men*tAc+tiv,ity"), AppHelper.decode("cre(ate)Ord*er"))

            // The selection is read again with the same bounds check, because coin is always null
            // when the trader option is hidden.
            val payAdapter = pa.coinAdapter
            val payMethods = payAdapter.payMethods
            val selectedPayMethod =
                if (payMethods.size > payAdapter.selectedIndex) payMethods[payAdapter.selectedIndex] else null

            if (selectedPayMethod != null) {
                // 检查必填的预设账号格式
                var phoneNumber = AppHelper.decode("")
                val billingConfig = selectedPayMethod.presetAccountModel
                // hasError is true only for a required preset account that lacks the expected
                // prefix or is not exactly 11 characters long. For example, a 10-character account
                // fails whatever its prefix is. A missing or optional preset leaves phoneNumber at
                // its initial value and raises no error.
                var hasError: Boolean =
                    if (billingConfig != null && billingConfig.isRequired) {
                        phoneNumber = billingConfig.account
                        !phoneNumber.startsWith(AppHelper.decode("03")) || phoneNumber.length != 11
                    } else {
                        false
                    }

                // This is evaluated only when the account check has passed, so a failed check
                // does not take the create-order slot.
                val canCreateOrder =
                    !hasError && pa.viewModel.tryAcquireCreateOrder(selectedPayMethod.value, selectedPayMethod.type)

                // 生成校验失败时上报的错误信息
                var errorInfo = if (hasError) {
                    // Account JSON takes priority over the not-allowed JSON because canCreateOrder
                    // is false whenever hasError is true. errorInfo is read only by the
                    // continue-error report further down. The account is passed to the builder
                    // through a Ref holder.
                    AppUtils.buildJsonString(AccountJsonBuilder(Ref.ObjectRef<String>().apply { element = phoneNumber }))
                } else if (!canCreateOrder) {
                    AppUtils.buildJsonString(NotAllowedJsonBuilder(pa))
                } else {
                    AppHelper.decode("")
                }


                if (hasError) {
                    // Each failure case shows a single toast, checked in the same priority order
                    // as errorInfo.
                    ToastUtils.showShortToast(pa.getString(R.string.v9l))
                } else if (!canCreateOrder) {
                    // The interval falls back to 0 when the user config or its client pay config
                    // is absent, so the message can still be formatted.
                    val config = UserConfigStore.getUserConfig()
                    val text2 = ResourceUtils.getFormattedString(
                        R.string.fzn,
                        *arrayOf(config?.clientPayConfig?.createOrderInterval ?: 0)
                    )
                    ToastUtils.showShortToast(text2)
                }

                if (!hasError && canCreateOrder) {
                    // The continue event is logged before the order is requested, so it is sent
                    // even if order creation fails later.
                    var sceneName = pa.paymentParam.payScene.name
                    var fromCache = pa.product.fromCache.toString()
                    val productType = pa.paymentParam.productType
                    val title = pa.trackParams.title
                    val subtitle = pa.trackParams.subtitle
                    val description = pa.trackParams.description
                    val methodValue = selectedPayMethod.value
                    val methodType = selectedPayMethod.type
                    val reportEnabled = LiveRoomState.pipActive
                    val reportValue = LiveRoomState.pipActive.toString()
                    Analytics.logPayAction(
                        AppHelper.decode("pay(_pa)ge"),
                        AppHelper.decode("pay(_pa)ge_*con+tin,ue"),
                        sceneName,
                        fromCache,
                        null,
                        null,
                        null,
                        methodValue,
                        description,
                        productType,
                        null,
                        null,
                        title,
                        null,
                        null,
                        subtitle,
                        methodType,
                        null,
                        null,
                        null,
                        null,
                        null,
                        reportValue,
                        null,
                        12479600
                    )

                    // A second record is dispatched with the same flags as the first one.
                    val checkoutRecord = EventRecord(AppHelper.decode("beg(in_)che*cko+ut"))
                    FlagDefaults.dispatchWithDefaults(checkoutRecord, false, 3)
                    val orderProduct = pa.product
                    val orderMethodValue = selectedPayMethod.value
                    val orderMethodType = selectedPayMethod.type
                    // The start time is stamped just before the order request, so it marks when
                    // the request began.
                    pa.startTime4 = System.currentTimeMillis()
                    pa.loadingDialog.show()
                    // OrderCreateCoroutine is this launch's body: once the pay apps are scanned
                    // it dispatches the order_create event.
                    AppScopes.ioScope.launch(block = OrderCreateCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
                    // Only the exact productType "type_vip" takes the VIP path. Any other value
                    // creates a normal order, which also passes the gift bag type, the act type
                    // and the call channel.
                    if (pa.paymentParam.productType == "type_vip") {
                        Logger.info(
                            AppHelper.decode("dq-(Pay)men*tAc+tiv,ity"),
                            AppHelper.decode("gen(era)te *vip+ or,der- ") + orderProduct.id
                        )

                        pa.viewModel.createVipOrder(
                            orderProduct,
                            pa.paymentParam.targetUid,
                            orderMethodValue,
                            pa.paymentParam.productsData.reason,
                            orderMethodType,
                            pa.trackParams.subtitle,
                            pa.trackParams.title,
                            pa.paymentParam.payScene,
                            phoneNumber
                        )
                    } else {
                        Logger.info(
                            AppHelper.decode("dq-(Pay)men*tAc+tiv,ity"),
                            AppHelper.decode("gen(era)te *coi+n o,rde-r ") + orderProduct.id
                        )

                        pa.viewModel.createNormalOrder(
                            orderProduct,
                            pa.paymentParam.targetUid,
                            orderMethodValue,
                            pa.paymentParam.liveGiftBagType,
                            pa.paymentParam.productsData.reason,
                            orderMethodType,
                            pa.trackParams.subtitle,
                            pa.trackParams.title,
                            pa.paymentParam.payActType,
                            pa.paymentParam.payScene,
                            pa.paymentParam.callChannelId,
                            phoneNumber
                        )
                    }

                    // After the order request starts, a create-order event is logged. It adds the
                    // target uid and both pay amounts, which the continue event left null.
                    var orderSceneName = pa.paymentParam.payScene.name
                    var orderFromCache = orderProduct.fromCache.toString()
                    val new_targetUid = pa.paymentParam.targetUid
                    val orderProductType = pa.paymentParam.productType
                    val product = pa.product
                    val originPayAmount =
                        product.originPayAmount
                    val originPayAmount2 = pa.product.shortPayAmount
                    val orderTitle = pa.trackParams.title
                    val orderSubtitle = pa.trackParams.subtitle
                    val orderDescription = pa.trackParams.description
                    val orderReportValue = LiveRoomState.pipActive.toString()
                    Analytics.logPayAction(
                        AppHelper.decode("pay(_pa)ge"),
                        AppHelper.decode("pay(_pa)ge_*cre+ate,_or-der"),
                        orderSceneName,
                        orderFromCache,
                        new_targetUid,
                        null,
                        null,
                        orderMethodValue,
                        orderDescription,
                        orderProductType,
                        originPayAmount,
                        originPayAmount2,
                        orderTitle,
                        null,
                        null,
                        orderSubtitle,
                        orderMethodType,
                        null,
                        null,
                        null,
                        null,
                        null,
                        orderReportValue,
                        null,
                        12476512
                    )
                } else {
                    // This branch is reached when the account check failed or no create-order slot
                    // was granted. The event carries errorInfo in the position that the success
                    // events leave null.
                    var sceneName = pa.paymentParam.payScene.name
                    var fromCache = pa.product.fromCache.toString()
                    val productType = pa.paymentParam.productType
                    val title = pa.trackParams.title
                    val subtitle = pa.trackParams.subtitle
                    val description = pa.trackParams.description
                    val methodValue = selectedPayMethod.value
                    val methodType = selectedPayMethod.type
                    val reportEnabled = LiveRoomState.pipActive
                    val reportValue = LiveRoomState.pipActive.toString()
                    Analytics.logPayAction(
                        AppHelper.decode("pay(_pa)ge"),
                        AppHelper.decode("pay(_pa)ge_*con+tin,ue_-err.or"),
                        sceneName,
                        fromCache,
                        null,
                        null,
                        errorInfo,
                        methodValue,
                        description,
                        productType,
                        null,
                        null,
                        title,
                        null,
                        null,
                        subtitle,
                        methodType,
                        null,
                        null,
                        null,
                        null,
                        null,
                        reportValue,
                        null,
                        12479536
                    )
                }
            }

        }

        // Posted on every tap, whichever branch ran, to re-enable the view 600 ms later. When no
        // method is selected, this and the first record are the only effects of the tap.
        clickTarget.postDelayed(ResetClickableTask(clickTarget), 600L)
    }

    /**
     * Builds a TraderSheetFragment with sku as its string argument and shows it. Traders are
     * assigned only when the activity has some, so an empty list leaves the fragment's own default
     * in place.
     */
    private fun showTraderSheet(pa: PaymentActivity, sku: String) {
        val frag = TraderSheetFragment()
        val bundle = Bundle()
        bundle.putString(AppHelper.decode("arg(_di)amo*nd"), sku)
        frag.arguments = bundle
        if (pa.traderInfos.isNotEmpty()) {
            frag.traders = pa.traderInfos
        }
        frag.show((pa.supportFragmentManager), AppHelper.decode("Res(ell)erB*ott+omS,hee-t"))

        // The reseller inlet click is logged after the sheet's show has been requested.
        Analytics.logResellerInlet(AppHelper.decode("cli(ck"), AppHelper.decode("res(ell)er"))

    }
}
