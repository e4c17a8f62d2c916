/*
 * Shows a dialog that sells one card product, picked by the card type in the fragment arguments.
 * onCreate reads the card type, source, promotion JSON and recharge flag from the arguments.
 * initViews binds the views, logs a show event and wires the buttons. onProductsLoaded finds the
 * matching product, fills the texts from the promotion JSON and that product, and stores
 * selectedProduct and coinProductsData. The confirm listener reads those two fields to start
 * viewModel.pay. onViewCreated must assign scene before super.onViewCreated, because every logging
 * call dereferences scene with !!.
 */
package pay.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.analytics3.Analytics
import app.analytics3.EventTracker
import app.audio2.Logger
import app.audio2.ToastUtils
import app.call3.PageTracker
import app.device2.RoomStateUtil
import app.device5.JsonUtils
import app.game.ui.PayResultActivity
import app.text.StringDecoder.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DismissCallbackListener
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.VipCardPromotion
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import analytics2.GarveFenUtils as UserStatusManager

class VipCardDialog : BasePayDialogFragment() {

    private var closeButton: View? = null

    private var confirmButton: View? = null

    private var priceView: TextView? = null

    private var strikePriceView: TextView? = null

    private var amountView: TextView? = null

    private var instantRewardView: TextView? = null

    private var discountBadge: View? = null

    /**
     * Set by each onProductsLoaded call, to null when no product matches. The confirm listener
     * treats null as a failed payment.
     */
    private var selectedProduct: Product? = null

    /**
     * Holds the last data passed to onProductsLoaded. The confirm listener passes it into
     * PaymentParamModel, and pay only starts when it is non-null.
     */
    private var coinProductsData: CoinProductsData? = null

    /**
     * True only until the first onProductsLoaded call. Its string form goes into that call's log
     * event, so only the first load logs "true".
     */
    private var firstShow = true
    /**
     * Passed to PageTracker.updatePages each time the view is created.
     */
    private val pageSource = AppHelper.removeMarkers("rec(o_p)opu*p")

    override fun getLayoutRes() = R.layout.d4n


    private var cardType: String = ""
    private var fromSource: String = ""
    private var promotionJson: String = "" // ext 扩展字段
    /**
     * The default here is overwritten in onCreate. It ends up false whenever the arguments or that
     * key are absent.
     */
    private var isVipCardRecharge: Boolean = true


    /**
     * Views are looked up only when rootView is non-null. If it is null, the later !! on
     * strikePriceView and confirmButton throws.
     */
    override fun initViews() {

        rootView?.let { view ->

            strikePriceView = view.findViewById(R.id.g76)
            confirmButton = view.findViewById(R.id.gnj)
            amountView = view.findViewById(R.id.gow)
            instantRewardView = view.findViewById(R.id.gcv)
            priceView = view.findViewById(R.id.g6d)
            val titleView = view.findViewById<TextView>(R.id.go8)
            val subtitleView = view.findViewById<TextView>(R.id.g7g)
            discountBadge = view.findViewById(R.id.gn9)
            closeButton = view.findViewById(R.id.gi8)
            val crownView = view.findViewById<ImageView>(R.id.nvm)
            val envelopeView = view.findViewById<ImageView>(R.id.o9_)
        }
        // scene!! throws if scene is still null. onViewCreated assigns it before calling super, so
        // this must run after that assignment.
        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_wi)ndo*w"),AppHelper.removeMarkers("pay(_wi)ndo*w_s+how"), scene!!.name, null, null, null, null, null, null, AppHelper.removeMarkers("typ(e_v)ip"), null, null, requestId, null, null, AppHelper.removeMarkers("mon(thl)y_c*ard+_pa,ge"), null, null, null, null, null, null, null, null,)

        strikePriceView!!.apply {
            // OR-ing the flag adds the strike-through and keeps any paint flags already set.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The listener receives the button itself so it can disable it during a click and
        // re-enable it 600 ms later.
        confirmButton!!.let { it.setOnClickListener(ConfirmClickListener(it, this)) }
        closeButton?.setOnClickListener { dismissAllowingStateLoss() }
        // DismissCallbackListener is given this fragment and the value 1.
        dialog?.setOnDismissListener(DismissCallbackListener(this, 1))

    }

    override fun getProductId(): String {

        return AppHelper.removeMarkers("mon(thl)y_c*ard+_pa,ge")
    }

    /**
     * Every call re-applies cancel-on-outside-touch to the dialog the base class returns. If that
     * dialog is null, null is returned unchanged.
     */
    override fun getDialog(): Dialog? {

        val dialog = super.getDialog()
        dialog?.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun getPaymentType(): String {

        return AppHelper.removeMarkers("typ(e_v)ip")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelable, so back presses dismiss the dialog along with outside touches.
        isCancelable = true
        arguments?.let {
            // Missing arguments or keys leave these strings empty. An empty cardType then matches
            // only products whose cardType is also empty.
            cardType = it.getString(AppHelper.removeMarkers("car(d_t)ype")) ?: ""
            fromSource = it.getString(AppHelper.removeMarkers("fro(m")) ?: ""
            promotionJson = it.getString(AppHelper.removeMarkers("ext")) ?: ""
        }
        isVipCardRecharge = arguments?.getBoolean(AppHelper.removeMarkers("vip(_ca)rd_*rec+har,ge")) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A transparent window background lets only the inflated layout show. In an audio room the
        // dim behind the dialog is also removed.
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (RoomStateUtil.isAudioRoom())
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Assigned before super.onViewCreated so any code reached from there already sees a
        // non-null scene.
        scene = EventScene.MONTHLY_CARD_RECOMMEND


        PageTracker.updatePages(pageSource)

        super.onViewCreated(view, savedInstanceState)


    }


    override fun onProductsLoaded(coinProductsData: CoinProductsData, isShow: Boolean) {
        // Logs the payment method of the loaded data and whether this is the first load.
        Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_wi)ndo*w"),AppHelper.removeMarkers("pay(_wi)ndo*w_p+rod,uct-_su.c"), scene!!.name, null, null, null, null, null, null, AppHelper.removeMarkers("typ(e_v)ip"), null, null, requestId, null, null, AppHelper.removeMarkers("mon(thl)y_c*ard+_pa,ge"), null, firstShow.toString(), coinProductsData.payMethod(), null, null, null, null, null)
        firstShow = false


        this.coinProductsData = coinProductsData
        try {
            val amount = cardType
            Logger.info(AppHelper.removeMarkers("Mon(thl)yCa*rdR+eco,mme-ndD.ial/ogF0rag1men2t"), AppHelper.removeMarkers("rec(omm)end* vi+p c,ard- = ") + amount)
            

            // The promotion comes from the raw argument JSON. If it parses to null or fails, the
            // field reads below throw into the catch, which only logs. Views not yet filled then
            // keep their layout text.
            val promotion = JsonUtils.gson.fromJson(
                promotionJson,
                VipCardPromotion::class.java
            )

            // find returns the first product whose cardType equals the argument, or null when none
            // matches.
            val product = coinProductsData?.coinProducts?.find { it.cardType == amount }

            // Assigned before the null check, so a later load with no match clears any earlier
            // selection.
            selectedProduct = product
            product?.let {

                amountView?.text = promotion.amount.toString()
                instantRewardView?.text = promotion.instantRewardAmount.toString()
                priceView?.text = it.formatPriceText()
                strikePriceView?.text = it.formatDiscountAmountText()

                // The popup show event is logged only when the caller passes isShow = true.
                if (isShow){

                    EventTracker.logMonthlyCardPopup(AppHelper.removeMarkers("sho(w"), if (isVipCardRecharge) AppHelper.removeMarkers("mon(thl)y_c*ard+_re,cha-rge") else AppHelper.removeMarkers("nor(mal)_re*cha+rge"), amount)
                }
            } ?: run {
                // With no matching product the dialog closes, and a hosting PayResultActivity is
                // finished too.
                Logger.info(AppHelper.removeMarkers("Mon(thl)yCa*rdR+eco,mme-ndD.ial/ogF0rag1men2t"), AppHelper.removeMarkers("can( no)t f*ind+ vi,p p-rod.uct"))
                dismissAllowingStateLoss()
                if(activity is PayResultActivity){
                    activity?.finish()
                }
            }
        } catch (e: Exception) {
            Logger.info(AppHelper.removeMarkers("Mon(thl)yCa*rdR+eco,mme-ndD.ial/ogF0rag1men2t"), AppHelper.removeMarkers("pro(duc)tLi*ste+ner,: ") + e.message)
        }

    }


    /**
     * Handles the confirm tap. It logs, starts payment when possible, then always dismisses and
     * re-enables the button after 600 ms.
     */
    private class ConfirmClickListener(
        private val confirmView: View,
        private val vipCardDialogFragment: VipCardDialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Disabled right away so repeated taps within the 600 ms window do nothing.
            confirmView.isClickable = false
            EventTracker.logMonthlyCardPopup(AppHelper.removeMarkers("rec(har)ge"), if (vipCardDialogFragment.isVipCardRecharge) AppHelper.removeMarkers("mon(thl)y_c*ard+_re,cha-rge") else AppHelper.removeMarkers("nor(mal)_re*cha+rge"), vipCardDialogFragment.cardType)
            // When fromSource equals "vip_page", no payment is attempted. The tap is only logged
            // with the recharge event, then the dialog dismisses.
            if (vipCardDialogFragment.fromSource != "vip_page") {
                Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_wi)ndo*w"),AppHelper.removeMarkers("pay(_wi)ndo*w_c+lic,k"), vipCardDialogFragment.scene!!.name, null, null, null, null, null, null, AppHelper.removeMarkers("typ(e_v)ip"), null, null, vipCardDialogFragment.requestId, null, null, AppHelper.removeMarkers("mon(thl)y_c*ard+_pa,ge"), null, null, null, null, null, null, null, null,)
                (if (vipCardDialogFragment.selectedProduct != null) {
                    vipCardDialogFragment.requireContext()
                    UserStatusManager.refreshUserStatus()
                    vipCardDialogFragment.coinProductsData?.let {
                        // The request id, the product id (empty if missing), the loaded data and
                        // the scene go into the payment parameters.
                        vipCardDialogFragment.viewModel.pay(
                            vipCardDialogFragment.requireContext(),
                            PaymentParamModel(
                                vipCardDialogFragment.requestId,vipCardDialogFragment.selectedProduct?.productId?:"",it,vipCardDialogFragment.scene!!, "",0,
                                AppHelper.removeMarkers("typ(e_v)ip"),AppHelper.removeMarkers("mon(thl)y_c*ard+_pa,ge")
                            )
                        )
                        vipCardDialogFragment.dismissAllowingStateLoss()
                        if(vipCardDialogFragment.activity is PayResultActivity){
                            vipCardDialogFragment.activity?.finish()
                        }
                    }
                } else null) ?: run {
                    // Reached when no product matched the card type or no products data was
                    // loaded. It shows a toast and logs an error click event.
                    Logger.error(AppHelper.removeMarkers("Mon(thl)yCa*rdR+eco,mme-ndD.ial/ogF0rag1men2t"), AppHelper.removeMarkers("onP(ayB)utt*onC+lic,k f-ail. wi/th 0pro1duc2t =3 nu4ll"))
                    ToastUtils.showLongToastRes(R.string.ffi)
                    Analytics.EventTracker.logPayAction(AppHelper.removeMarkers("pay(_wi)ndo*w"),AppHelper.removeMarkers("pay(_wi)ndo*w_c+lic,k_e-rro.r"), vipCardDialogFragment.scene!!.name, null, null, null, AppHelper.removeMarkers("err(or_)pro*duc+t_n,ull"), null, null, AppHelper.removeMarkers("typ(e_v)ip"), null, null, vipCardDialogFragment.requestId, null, null, AppHelper.removeMarkers("mon(thl)y_c*ard+_pa,ge"), null, null, null, null, null, null, null, null,)
                }
            }
            // Runs on every path, so the dialog closes after any confirm tap. A hosting
            // PayResultActivity is finished as well.
            vipCardDialogFragment.dismissAllowingStateLoss()
            if(vipCardDialogFragment.activity is PayResultActivity){
                vipCardDialogFragment.activity?.finish()
            }

            // Re-enables the button 600 ms later through the view's message queue.
            confirmView.postDelayed(ClearClickableRunnable(confirmView), 600)
        }

        private class ClearClickableRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
