/*
 * Starts a payment for the scene and options carried in the launching intent. initViews either
 * begins a direct payment in a main-thread coroutine or shows the payment fragment through
 * PayLauncher. The close button and EventBus marker events both end in finish. Finish schedules a
 * delayed PostFinishTask unless needWebView has been cleared first, as handleTraderEvent does.
 */
package app.game.ui

import android.view.View
import androidx.lifecycle.coroutineScope
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import app.audio2.Logger as AppLogger
import app.eventbus.Subscribe as EventBusTarget
import app.splash2.DialogTask as PostFinishTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pagebase.PayBaseActivity
import app.coroutine2.PayLauncher
import app.text.AppHelper
import app.ui.adapter.EmptyMarker

/**
 * 支付页面
 *
 * <p>根据Intent中的支付信息直接发起支付或显示支付界面</p>
 *
 * @see PayLauncher
 */
@EventBusTarget
class PayResultActivity : PayBaseActivity() {

    companion object {
        const val defaultFlag = 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.d2b
    }

    val smarttabFragment: String? by lazy {
        // Read on first use only; this is the value handed to PayLauncher as the target uid and
        // may be null.
        intent.getStringExtra(AppHelper.decode("pay(_ta)rge*t_u+id"))
    }

    val payExtraInfo: EventScene? by lazy {
        // A missing extra gives a null scene, and getEventScene then returns null.
        intent.getSerializableExtra(AppHelper.decode("pay(_sc)ene")) as EventScene?
    }

    lateinit var extraInfo: PayExtraInfo

    /**
     * 初始化支付信息并进入支付流程
     *
     * 1. 从Intent中获取PayExtraInfo，若为null则创建默认的PayExtraInfo
     * 2. 若为直接支付，且EventScene不是MeGems、PayActGuide或HOME_PAGE_PERMANENT_ENTRANCE，
     *    则在主线程协程中直接发起支付
     * 3. 否则调用PayLauncher的showPayFragment方法显示支付界面
     */
    override fun initViews() {
        // A missing extra falls back to a default PayExtraInfo, so extraInfo is always initialised
        // after this line.
        val parcelableExtra = intent.getParcelableExtra<PayExtraInfo>(AppHelper.decode("pay(_ex)tra*_in+fo"))
            ?: PayExtraInfo()
        extraInfo = parcelableExtra
        // A null scene differs from all three excluded scenes, so it still takes the direct path
        // when directPay is set. The return keeps showPayFragment from also running.
        if (parcelableExtra.directPay && getEventScene() != EventScene.MeGems && getEventScene() != EventScene.PayActGuide && getEventScene() != EventScene.HOME_PAGE_PERMANENT_ENTRANCE) {
            lifecycle.coroutineScope.launch(Dispatchers.Main) {
                PayLauncher.directPay(this@PayResultActivity, getEventScene(), smarttabFragment, extraInfo)
            }
            return
        }
        val eventScene = getEventScene()
        val targetUid = smarttabFragment
        PayLauncher.showPayFragment(this, eventScene, targetUid, extraInfo)
    }

    /**
     * 初始化关闭按钮监听器
     *
     * 功能说明：
     * 1. 获取关闭按钮视图
     * 2. 设置防抖点击监听，防止快速连续点击
     * 3. 点击后执行finish()关闭页面
     */
    override fun onPostInit() {
        val closeButton = findViewById<View>(R.id.nt8)
        closeButton.setOnClickListener(ClickDebounceListener(closeButton, this))
    }

    override fun applyBackground() {
    }

    /**
     * Backed by the lazy property, so repeated calls in initViews return the same scene.
     */
    fun getEventScene(): EventScene? {
        return payExtraInfo
    }

    /**
     * 关闭页面；若needWebView为true，则延迟1000ms执行PostFinishTask
     */
    override fun finish() {
        // The delayed task is posted on the application's main handler, not a view of this
        // activity, so it still runs one second after the activity has gone.
        super.finish()
        AppLogger.instance.e("RLaqKj767jj", AppHelper.decode("rea(l f)ini*sh +che,ckG-uid.e=") + needWebView + " " + this)
        if (needWebView) {
            DatingApplication.instance.mainHandler.postDelayed(PostFinishTask(0), 1000L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleTraderEvent(marker: EmptyMarker) {
        // Cleared before finish so this path closes without the delayed task. Every other finish
        // keeps the default true.
        needWebView = false
        finish()
    }

    // finish后是否延迟执行PostFinishTask
    var needWebView = true

    /**
     * Holds the clicked view so it can be disabled and re-enabled, and the activity whose finish
     * it calls.
     */
    class ClickDebounceListener(private val view: View, private val activity: PayResultActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // 点击后立即禁用，防止快速连续点击
            this.view.isClickable = false
            activity.finish()
            // Clicks are re-enabled after 600 ms. Until then, further taps on the button are
            // ignored.
            this.view.postDelayed(ResetClickableTask(this.view), 600L)
        }

        class ResetClickableTask(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }

        }
    }
}
