/*
 * Runs one payment session on the UI thread around a PayOrderHandler. A caller sets the order,
 * then startPay checks the order's required fields, picks a processor from the registered adapters
 * or falls back to a default task, hands it the order and logs a pay-order analytics event.
 * setOrder and startPay act only while the session state is -1, and startPay moves it to 1 once it
 * takes over, so later calls are ignored. onActivityResult forwards to the chosen processor, and
 * release detaches it and drops the session, after which every method does nothing.
 */
package app.lifecycle4;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import adapter.PayAdapter;
import pay.core.PayController;
import analytics2.EventLogger;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.util.PayUtils;
import payment.order.PayCallback;
import payment.order.PayOrderHandler;
import app.support.Logger;
import app.pay.task.BasePayTask;
import app.pay.task.DefaultPayTask;
import app.pay.task.PayTask;
import app.text.AppHelper;

import java.util.ArrayList;

public final class PayLauncher {
    public static final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Pay(Ser)vic*e"));
    /**
     * This is null after release, and every method checks for that before it touches the handler.
     */
    public PayOrderHandler session;

    public PayLauncher(Activity activity, PayListenerHolder holder) {
        session = new PayOrderHandler(activity, holder);
    }

    /**
     * Compares the current thread with the main looper's thread. When this is false,
     * onActivityResult and setOrder only log an error and return.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isMainThread()) {
            String message = AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad.");
            Logger.logError(logger, message);
        } else {
            // Read into a local once, so the null checks and the use below see the same handler.
            PayOrderHandler session = this.session;
            if (session != null) {
                // Nothing happens when no processor has been chosen yet, for example before
                // startPay has completed.
                PayTask callback = session.callback;
                if (callback != null)
                    callback.onActivityResult();
            }
        }
    }

    /**
     * Has no thread check. It detaches the active processor before clearing the handler's activity
     * and state, then drops the handler so later calls see null.
     */
    public final void release() {
        PayOrderHandler session = this.session;
        if (session != null) {
            PayTask callback = session.callback;
            if (callback != null) {
                callback.detach();
            }

            session.activity = null;
            session.state = -1;
            this.session = null;
        }

    }

    public final void setOrder(PayOrder ord) {
        if (!isMainThread()) {
            String message = AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad.");
            Logger.logError(logger, message);
        } else {
            PayOrderHandler session = this.session;
            // The order can only be replaced while the session is idle (state -1). Once startPay
            // has moved the state to 1, the call is silently ignored.
            if (session != null && session.state == -1) {
                session.order = ord;
            }

        }
    }

    public final void startPay(BasePayTask task) {
        PayOrderHandler session = this.session;
        if (session != null && session.state == -1) {
            // The task is stored as the listener before any check runs, so it is set even when
            // validation fails below.
            session.payListener = task;
            // Checks run in a fixed order (order, mid, order id, uid, amount) and stop at the
            // first failure. Each failure reports one message through the handler and skips the
            // processor setup.
            if (session.order == null) {
                session.reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+: t,he -Pay.Ord/er 0obj1 is2 nu3ll."));
            } else if (TextUtils.isEmpty(session.order.getMid())) {
                session.reportFailure(AppHelper.removeMarkers("The( mi)d c*an +not, be- em.pty/."));
            } else if (TextUtils.isEmpty(session.order.getOrderId())) {
                session.reportFailure(AppHelper.removeMarkers("The( m_)ord*er_+id ,can- no.t b/e e0mpt1y."));
            } else if (TextUtils.isEmpty(session.order.getUid())) {
                session.reportFailure(AppHelper.removeMarkers("The( ui)d c*an +not, be- em.pty/."));
            } else if (TextUtils.isEmpty(session.order.getPayAmount())) {
                session.reportFailure(AppHelper.removeMarkers("The( am)oun*t c+an ,not- be. em/pty0."));
            } else {
                // The processor setup runs only when pay2 returns false. When it returns true, the
                // state stays unchanged.
                if (!session.pay2(task)) {
                    session.state = 1;

                    Activity activity = session.activity;
                    PayOrder payOrder = session.order;
                    int entryCount = app.pay.cache.PayOrderHandler.status;
                    PayOrderHandler.ResultListener resultListener = session.resultListener;

                    PayTask processor;
                    findProcessor:
                    {
                        if (payOrder != null) {
                            // The channel comes from the task's pay type and trade number. An
                            // empty result skips the adapter search and goes straight to the
                            // default task.
                            String payType = payOrder.getPayTypeFor(task.payType, task.tradeNo);
                            if (!TextUtils.isEmpty(payType)) {
                                // Iterates a copy of the adapter list in registration order. The
                                // first adapter whose controller launches a non-null processor
                                // wins.
                                for (PayAdapter adapter : (ArrayList<PayAdapter>) PaySdk.getAdapters()) {
                                    if (adapter.controllers.containsKey(payType)) {
                                        PayController controller;
                                        // A processor is launched only when the adapter maps the
                                        // channel to a controller and both the activity and the
                                        // result listener exist. Otherwise processor is null and
                                        // the search moves on; with a null activity, for example,
                                        // every adapter is skipped and the default task is used.
                                        if (adapter.controllers.containsKey(payType) && activity != null && resultListener != null
                                                && (controller = (PayController) adapter.controllers.get(payType)) != null) {
                                            processor = controller.launch(activity, resultListener);
                                        } else {
                                            processor = null;
                                        }

                                        if (processor != null) {
                                            break findProcessor;
                                        }
                                    }
                                }
                            }
                        }

                        // Reached when there is no order, no channel, or no adapter produced a
                        // processor. The labelled block is left early only on success.
                        processor = new DefaultPayTask(activity, resultListener);
                    }

                    // Stored before onOrderReady so that onActivityResult and release can reach
                    // this processor.
                    session.callback = processor;
                    processor.onOrderReady(session.order, task);
                    Activity currentActivity = session.activity;
                    PayOrder currentOrder = session.order;
                    // The method config derived from the task supplies the type name, label,
                    // description and kind for the event. When it is null, all four fall back to
                    // the helper's result for an empty literal.
                    PayUtils.PayMethodConfig methodConfig = PayUtils.PayMethodConfig.fromResult(task);
                    Logger.LogTag utilsTag = PayUtils.logTag;
                    // Re-reads the activity and order from the handler. The analytics event is
                    // logged only when both are present.
                    if (currentOrder != null && currentActivity != null) {
                        String mobileNumber = currentOrder.getPhoneNumber();
                        // An empty or missing phone number is replaced, so the event field comes
                        // from the helper rather than from null.
                        if (TextUtils.isEmpty(mobileNumber)) {
                            mobileNumber = AppHelper.removeMarkers("");
                        }
                        Object orderPayTypeExt = currentOrder.getExt(AppHelper.removeMarkers("ord(er_)pay*_ty+pe"));
                        String orderPayType = AppHelper.removeMarkers("");
                        // When the order's extra pay-type value is present, it is sent in its
                        // string form.
                        if (orderPayTypeExt != null) {
                            orderPayType = orderPayTypeExt.toString();
                        }
                        String typeName;
                        String kind;
                        String name;
                        String desc;
                        if (methodConfig != null) {
                            typeName = methodConfig.getTypeName();
                            kind = String.valueOf(methodConfig.kind);
                            name = methodConfig.label;
                            desc = methodConfig.description;
                        } else {
                            typeName = AppHelper.removeMarkers("");
                            name = AppHelper.removeMarkers("");
                            desc = AppHelper.removeMarkers("");
                            kind = AppHelper.removeMarkers("");
                        }
                        PayType taskPayType = null;
                        String tradeNo;
                        // Task fields are copied only when a task exists. Otherwise the pay type
                        // and trade number stay null for the channel and group lookups below.
                        if (task != null) {
                            taskPayType = task.payType;
                            tradeNo = task.tradeNo;
                        } else {
                            tradeNo = null;
                        }

                        // After the activity come a name and the uid. The remaining arguments
                        // follow as key then value, each value taken from the order, the task, the
                        // method config or the locals computed above.
                        EventLogger.getInstance().log2(currentActivity
                                , AppHelper.removeMarkers("pay(_or)der")
                                , currentOrder.getUid()
                                , AppHelper.removeMarkers("gam(e_p)ay_*mid")
                                , currentOrder.getMid()
                                , AppHelper.removeMarkers("m_o(rde)r_i*d")
                                , currentOrder.getOrderId()
                                , AppHelper.removeMarkers("uid")
                                , currentOrder.getUid()
                                , AppHelper.removeMarkers("amo(unt")
                                , currentOrder.getPayAmount()
                                , AppHelper.removeMarkers("uni(t")
                                , currentOrder.getUnit()
                                , AppHelper.removeMarkers("pho(ne")
                                , mobileNumber
                                , AppHelper.removeMarkers("cal(lba)ck_*url")
                                , currentOrder.getCallbackUrl()
                                , AppHelper.removeMarkers("pay(_ch)ann*el")
                                , currentOrder.getPayTypeFor(taskPayType, tradeNo)
                                , AppHelper.removeMarkers("p_m(id_)gro*up")
                                , currentOrder.getPMidGroupFor(taskPayType, tradeNo)
                                , AppHelper.removeMarkers("cha(nne)l_i*d")
                                , currentOrder.getChannelId()
                                , AppHelper.removeMarkers("ord(er_)nam*e")
                                , currentOrder.getOrderName()
                                , AppHelper.removeMarkers("che(cks)um")
                                , currentOrder.getChecksum()
                                , AppHelper.removeMarkers("pay(_sd)k_a*nm")
                                , AppHelper.removeMarkers("pay(_sd)k")
                                , AppHelper.removeMarkers("pay(_ty)pe_*nam+e")
                                , typeName
                                , AppHelper.removeMarkers("pay(_or)der*_na+me")
                                , name
                                , AppHelper.removeMarkers("pay(_or)der*_co+de")
                                , desc
                                , AppHelper.removeMarkers("pay(_or)der*_le+vel")
                                , kind
                                , AppHelper.removeMarkers("ord(er_)pay*_ty+pe")
                                , orderPayType);
                    }

                }
            }
        }
    }
}
