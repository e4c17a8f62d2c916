/*
 * Provides a base dialog fragment for buying coin products. When listeners are set up, it observes
 * the PayViewModel product and toast streams. It then builds a PayRequest, lets subclasses adjust
 * it, and asks the view model to load products. onCreate fills scene, extraInfo and price from the
 * arguments. initData shows a loading dialog and sets PayLauncher.launching, which onDestroyView
 * clears. A PlayerRequest received on the main thread stops the coin PlayerRequest that
 * onDestroyView would otherwise post, and closes the dialog when its close flag is set.
 */
package pay.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.audio2.Logger
import app.call2.PlayerRequest
import app.call2.ProductKind
import app.call3.CallStateTracker
import app.coroutine2.PayLauncher
import app.dialog5.CommonDialogUtils
import app.eventbus.EventBus
import app.eventbus.RegisterEventBus
import app.game.ui.PayResultActivity
import app.home.PayViewModel
import app.logs.ChatUtils
import app.pay4.PayRequest
import app.pay4.ProductInfo
import org.greenrobot.eventbus.Subscribe
import app.splash2.DeferredAction
import app.storage.ActivityUtils
import app.text.AppHelper
import app.ui6.BaseFragment2
import app.upload3.SvgaItem as PayCacheManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@RegisterEventBus
abstract class BasePayDialogFragment : BaseFragment2() {

    /**
     * Created once per instance and passed into every ProductInfo built by startPurchase, so
     * repeated purchases from one dialog share it.
     */
    val requestId = ChatUtils.createUniqueId()

    open fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    var scene: EventScene? = null

    open fun getRequestCode(): Int {
        return DEFAULT_INDEX
    }

    private val themeResId = R.style.vin

    protected open fun getPaymentType(): String {
        return AppHelper.decode("typ(e_c)oin")
    }

    open fun getGravity(): Int = Gravity.BOTTOM

    open fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Lazy, so it is built on first use with requireContext(). initData and onResume show and
     * dismiss the same instance.
     */
    val loadingDialog: Dialog by lazy {
        CommonDialogUtils.showLoadingDialog(requireContext(), false)
    }

    /**
     * 子类实现：当产品数据加载完成后的业务逻辑
     */
    protected abstract fun onProductsLoaded(data: CoinProductsData, fromCache: Boolean)

    protected abstract fun getProductId(): String

    // 在抽象类中定义 ViewModel
    val viewModel by lazy {
        ViewModelProvider(this).get(PayViewModel::class.java)
    }

    protected open fun configureRequest(request: PayRequest) {
        // 默认不做任何修改
    }

    /** Subclass hook before paying; the base class has nothing to prepare. */
    protected open fun onPreparePay() {
    }

    var price = 0
    var extraInfo = PayExtraInfo()

    private val mainHandler = Handler(Looper.getMainLooper())

    val payTarget by lazy {
        arguments?.getString(AppHelper.decode("pay(_ta)rge*t_u+id")) ?: AppHelper.decode("")
    }

    /**
     * The request is built first and then passed to the subclass hook. It is loaded only while an
     * activity is attached; when none is attached, nothing is requested.
     */
    fun startPurchase() {
        val request = PayRequest(
            ProductInfo(requestId, getProductId(), null, 4),
            getRequestCode(), null, false, 12
        )
        configureRequest(request)
        activity?.let { viewModel.loadProducts(it, getPaymentType(), request) }
    }

    override fun initListeners() {
        // The emitted pair is destructured into the product data and whether it came from cache,
        // and both go to the subclass.
        viewModel.coinProductsState.observe(this) { (data, fromCache) ->
            Logger.info(AppHelper.decode("Coi(nPa)yBa*seA+cti,vit-y"), AppHelper.decode("coi(n p)ull* su+cce,ss"))
            onProductsLoaded(data, fromCache)
        }
        viewModel.toastMessage.observe(this) {
            // The toast appears after 1000 ms. Running in the lifecycle scope means it is dropped
            // if the lifecycle is destroyed before the delay ends.
            lifecycle.coroutineScope.launch {
                delay(1000)
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
        // Loading starts only after both observers are in place.
        startPurchase()
    }

    override fun initViews() {
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mainHandler.postDelayed(DeferredAction(this, 5), 30L)
    }

    override fun initData() {
        // Skips showing the loader when the activity is invalid, but still marks the launch as in
        // progress.
        if (!ActivityUtils.isActivityInvalid(activity)) {
            loadingDialog.show()
        }
        PayLauncher.launching.set(true)
    }

    /**
     * Starts true. onPayFinish sets it false, so onDestroyView then posts no coin PlayerRequest.
     */
    var shouldCancelOnDestroy = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only when avChatActive is true is clearOnDestroy set false; otherwise its inherited
        // value stays.
        val isUserJoinedWithVideo = CallStateTracker.instance.avChatActive.get()
        if (isUserJoinedWithVideo) {
            clearOnDestroy = false
        }
        // A missing argument falls back to EventScene.UNKNOWN, so scene is non-null for the !!
        // below.
        scene = arguments?.getSerializable(AppHelper.decode("pay(_sc)ene")) as EventScene? ?: EventScene.UNKNOWN
        extraInfo = arguments?.getParcelable<PayExtraInfo>(AppHelper.decode("pay(_ex)tra*_in+fo")) ?: PayExtraInfo()
        // With no extra-info argument, price comes from a default PayExtraInfo.
        price = extraInfo.price
        PayCacheManager.checkLowPayCharge(scene!!.name)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        PayLauncher.launching.set(false)
        if (shouldCancelOnDestroy) {
            EventBus.post(PlayerRequest(ProductKind.Coin, false))
        }
    }

    open fun getThemeResId(): Int {
        return themeResId
    }

    /**
     * Every call reapplies setCanceledOnTouchOutside(false) to the returned dialog.
     */
    override fun getDialog(): Dialog? {
        return super.getDialog()?.apply {
            setCanceledOnTouchOutside(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinish(event: PlayerRequest) {
        Logger.d(AppHelper.decode("Coi(nPa)yBa*seA+cti,vit-y"), AppHelper.decode("onP(ayF)ini*sh +eve,nt=") + event)
        shouldCancelOnDestroy = false
        // For example, an event with close false only clears shouldCancelOnDestroy and leaves the
        // dialog open.
        if (event.close) {
            dismissAllowingStateLoss()
            // The host is finished only when it is a PayResultActivity.
            if (activity is PayResultActivity) {
                activity?.finish()
            }
        }
    }

    /**
     * Final, so no subclass can skip dismissing the loader on resume.
     */
    final override fun onResume() {
        super.onResume()
        loadingDialog.dismiss()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
