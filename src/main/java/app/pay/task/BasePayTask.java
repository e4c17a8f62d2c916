/*
 * Defines payment tasks, one nested subclass per payment route, that find the launcher registered
 * for an order and hand control to the order handler's PayTask callback. A task is launched by
 * start, or by startPay for the web and deeplink routes. Launching links an optional downstream
 * dispatcher, records the route in the order's PayState and calls the launcher's startPay. When
 * onStart runs, the event is forwarded downstream first, and dispatch then routes to the matching
 * PayTask method unless the handler's pay2 takes the task itself. Each lifecycle callback and
 * error is logged under one tag and forwarded to next when one is linked.
 */
package app.pay.task;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.util.PayUtils.PayMethodConfig.ConfigKind;

import app.gamestatus.BaseStatusDispatcher;
import app.lifecycle4.PayLauncher;
import app.lifecycle4.PayManager;
import app.lifecycle4.PayManager.PayState;
import app.support.Logger;
import app.support.Logger.LogTag;
import app.text.AppHelper;

import payment.order.PayOrderHandler;

import logging.LogFormatter;

public abstract class BasePayTask extends BaseStatusDispatcher {
    /**
     * Downstream dispatcher that receives forwarded lifecycle events and errors. It is set by
     * start and cleared by PayTaskLifecycleObserver when the owner is destroyed, so it may be null
     * whenever an event arrives.
     */
    public BaseStatusDispatcher next;
    /**
     * Filled by the UPI and option builders.
     */
    public String tradeNo;
    /**
     * Key for every PayManager lookup. A null or empty value makes dispatch stop with an error
     * before any lookup.
     */
    public String orderId;
    /**
     * Set by the web, PelmeVo and deeplink constructors or by the builders. Only OptionPayTask
     * copies this field into PayState; the other routes write a fixed type.
     */
    public PayType payType;
    public final LogTag logger;

    /**
     * Web route: dispatch calls the callback's webPay. It is launched through startPay rather than
     * start, so no downstream dispatcher or lifecycle owner is ever linked.
     */
    static public final class WebPayTask extends BasePayTask {
        public WebPayTask() {
            payType = PayType.WebPay;
        }

        @Override
        public final void dispatch() {
            // A missing order id reports an error through onMessage and returns, so the launcher
            // lookup is skipped.
            if (TextUtils.isEmpty(orderId)) {
                onMessage(AppHelper.removeMarkers("web(Pay) ta*sk +ord,erI-d i.s n/ull"));
                return;
            }
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("web(Pay) ta*sk +pay,Ser-vic.e i/s n0ull"));
            } else {
                PayOrderHandler payOrderHandler = payLauncher.session;
                // The callback is reached only when a session with an order exists and pay2
                // declines the task by returning false. A null session or order ends dispatch
                // silently, and a true result leaves the payment to the handler with no further
                // step here.
                if (payOrderHandler != null && payOrderHandler.order != null &&
                        !payOrderHandler.pay2(this)) {
                    PayTask order = payOrderHandler.callback;
                    // Without a callback, the failure is reported on the handler instead of being
                    // dropped.
                    if (order == null) {
                        payOrderHandler.reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e m-Pay.Ord/erI0mpl1 ob2j i3s n4ull"));
                    } else {
                        order.webPay();
                    }
                }

            }
        }

        /**
         * The base start runs with no callback and no owner, so next becomes null and the
         * forwarded onPause only logs. Only then is the order id stored, and the launcher lookup
         * decides between launching and an error.
         */
        public final void startPay(String tradeNo) {
            super.start(tradeNo, (BaseStatusDispatcher) null, (LifecycleOwner) null);
            this.orderId = tradeNo;
            PayLauncher paySupport = PayManager.getPayType(orderId);
            if (paySupport != null) {
                // The route is written to PayState only if the manager holds a state for this
                // order. The launch goes ahead either way.
                PayState state = PayManager.INSTANCE.getState(orderId);
                if (state != null) {
                    state.state = PayType.WebPay;
                }
                paySupport.startPay(this);
            } else {
                onMessage(AppHelper.removeMarkers("web(Pay) ta*sk +pay,Ser-vic.e i/s n0ull"));
            }
        }
    }

    /**
     * Simple route. start links the callback and owner, then launches with the PelmeVo route
     * recorded.
     */
    static public final class PelmeVoTask extends BasePayTask {
        public PelmeVoTask() {
            payType = PayType.PelmeVo;
        }

        @Override
        public final void dispatch() {
            if (TextUtils.isEmpty(orderId)) {
                onMessage(AppHelper.removeMarkers("sim(ple) ta*sk +ord,erI-d i.s n/ull"));
                return;
            }
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("sim(ple) ta*sk +pay,Ser-vic.e i/s n0ull"));
            } else {
                PayOrderHandler payOrderHandler = payLauncher.session;
                if (payOrderHandler != null && payOrderHandler.order != null &&
                        !payOrderHandler.pay2(this)) {
                    PayTask order = payOrderHandler.callback;
                    if (order == null) {
                        payOrderHandler.reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e m-Pay.Ord/erI0mpl1 ob2j i3s n4ull"));
                    } else {
                        // Unlike the other routes, the PelmeVo callback receives the task itself
                        // as its argument.
                        order.pelmeVo(this);
                    }
                }
            }

        }

        @Override
        public final void start(String orderId, BaseStatusDispatcher callback, LifecycleOwner owner) {
            // The base start runs first, so next is linked and onPause is forwarded before the
            // launch. Assigning orderId afterward is harmless because the base start never reads
            // it.
            super.start(orderId, callback, owner);
            this.orderId = orderId;
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("sim(ple) ta*sk +pay,Ser-vic.e i/s n0ull"));
            } else {
                PayState state = PayManager.INSTANCE.getState(orderId);
                if (state != null) {
                    state.state = PayType.PelmeVo;
                }
                payLauncher.startPay(this);
            }
        }
    }

    /**
     * UPI route. Both constructors leave payType unset, and only the builder sets it to UPI, while
     * start records UPI in PayState whatever payType holds.
     */
    static public final class UpiPayTask extends BasePayTask {
        public UpiPayTask() {
        }

        @Override
        public final void dispatch() {
            if (TextUtils.isEmpty(orderId)) {
                onMessage(AppHelper.removeMarkers("upi( ta)sk *ord+erI,d i-s n.ull"));
                return;
            }
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("upi( ta)sk *pay+Ser,vic-e i.s n/ull"));
            } else {
                PayOrderHandler payOrderHandler = payLauncher.session;
                if (payOrderHandler != null && payOrderHandler.order != null &&
                        !payOrderHandler.pay2(this)) {
                    PayTask order = payOrderHandler.callback;
                    if (order == null) {
                        payOrderHandler.reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e m-Pay.Ord/erI0mpl1 ob2j i3s n4ull"));
                    } else {
                        order.upiPay();
                    }
                }
            }
        }

        @Override
        public final void start(String orderId, BaseStatusDispatcher callback, LifecycleOwner owner) {
            super.start(orderId, callback, owner);
            this.orderId = orderId;
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("upi( ta)sk *pay+Ser,vic-e i.s n/ull"));
            } else {
                PayState state = PayManager.INSTANCE.getState(orderId);
                if (state != null) {
                    state.state = PayType.UPI;
                }
                payLauncher.startPay(this);
            }
        }

        /**
         * Used by the builder; the int argument is ignored.
         */
        public UpiPayTask(int i) {
        }

        /**
         * Collects a trade number and config. build copies them onto a new task and fixes payType
         * to UPI. orderId is not set here, so start must still be called with the order id before
         * dispatch can find a launcher.
         */
        public static final class UpiPayTaskBuilder {
            public ConfigKind payParams;
            public String tradeNo = null;

            public final UpiPayTask build() {
                String builderTradeNo = tradeNo;
                ConfigKind builderParams = payParams;
                UpiPayTask task = new UpiPayTask(0);
                task.tradeNo = builderTradeNo;
                task.payParams = builderParams;
                task.payType = PayType.UPI;
                return task;
            }
        }

        public ConfigKind payParams;
    }

    /**
     * Option route in which the type written to PayState comes from the task's own payType. One
     * class therefore serves whichever type the builder supplies. With the no-argument
     * constructor, payType stays null.
     */
    static public final class OptionPayTask extends BasePayTask {
        public String tradeNo2;
        public ConfigKind payParams;
        public String returnUrl = null;

        public OptionPayTask() {
        }

        @Override
        public final void dispatch() {
            if (TextUtils.isEmpty(orderId)) {
                onMessage(AppHelper.removeMarkers("opt(ion) ta*sk +ord,erI-d i.s n/ull"));
                return;
            }
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("opt(ion) ta*sk +pay,Ser-vic.e i/s n0ull"));
            } else {
                PayOrderHandler payOrderHandler = payLauncher.session;
                if (payOrderHandler != null && payOrderHandler.order != null &&
                        !payOrderHandler.pay2(this)) {
                    PayTask order = payOrderHandler.callback;
                    if (order == null) {
                        payOrderHandler.reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e m-Pay.Typ/eOr0der1Imp2l o3bj 4is 5nul6l"));
                    } else {
                        order.optionPay();
                    }
                }
            }
        }

        @Override
        public final void start(String orderId, BaseStatusDispatcher callback, LifecycleOwner owner) {
            super.start(orderId, callback, owner);
            this.orderId = orderId;
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("opt(ion) ta*sk +pay,Ser-vic.e i/s n0ull"));
            } else {
                PayState state = PayManager.INSTANCE.getState(orderId);
                if (state != null) {
                    // The recorded type is this.payType, so a builder-made task records its
                    // builder's type here.
                    state.state = this.payType;
                }
                payLauncher.startPay(this);
            }
        }

        public OptionPayTask(int i) {
        }

        /**
         * build maps the builder's tradeNo into the task's tradeNo2 and its orderNo into the
         * task's tradeNo. payType, payParams and returnUrl are copied straight across, and any
         * string left unset stays null.
         */
        public static final class OptionPayTaskBuilder {
            public PayType payType;
            public ConfigKind payParams;
            public String tradeNo = null;
            public String orderNo = null;
            public String returnUrl = null;

            public final OptionPayTask build() {
                String builderTradeNo = tradeNo;
                String builderOrderNo = orderNo;
                PayType builderPayType = payType;
                ConfigKind builderParams = payParams;
                String builderReturnUrl = returnUrl;
                OptionPayTask task = new OptionPayTask(0);
                task.tradeNo2 = builderTradeNo;
                task.tradeNo = builderOrderNo;
                task.payType = builderPayType;
                task.payParams = builderParams;
                task.returnUrl = builderReturnUrl;
                return task;
            }
        }
    }

    /**
     * Deeplink route, launched like the web route through startPay with no callback or owner, and
     * dispatched to the callback's deeplinkPay.
     */
    static public final class DeeplinkPayTask extends BasePayTask {
        public DeeplinkPayTask() {
            payType = PayType.DeeplinkPay;
        }

        @Override
        public final void dispatch() {
            if (TextUtils.isEmpty(orderId)) {
                onMessage(AppHelper.removeMarkers("Dee(pli)nkP*ay +tas,k o-rde.rId/ is0 nu1ll"));
                return;
            }
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("Dee(pli)nkP*ay +tas,k p-ayS.erv/ice0 is1 nu2ll"));
            } else {
                PayOrderHandler payOrderHandler = payLauncher.session;
                if (payOrderHandler != null && payOrderHandler.order != null &&
                        !payOrderHandler.pay2(this)) {
                    PayTask payTask = payOrderHandler.callback;
                    if (payTask == null) {
                        payOrderHandler.reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e m-Pay.Ord/erI0mpl1 ob2j i3s n4ull"));
                    } else {
                        payTask.deeplinkPay();
                    }
                }

            }
        }

        public final void startPay(String tradeNo) {
            super.start(tradeNo, (BaseStatusDispatcher) null, (LifecycleOwner) null);
            this.orderId = tradeNo;
            PayLauncher paySupport = PayManager.getPayType(orderId);
            if (paySupport != null) {
                PayState state = PayManager.INSTANCE.getState(orderId);
                if (state != null) {
                    state.state = PayType.DeeplinkPay;
                }
                paySupport.startPay(this);
            } else {
                onMessage(AppHelper.removeMarkers("Dee(pli)nkP*ay +tas,k p-ayS.erv/ice0 is1 nu2ll"));
            }
        }
    }

    /**
     * Card route that defines only dispatch. Calling start on it runs the base start, which links
     * the callback but looks up no launcher and calls no startPay.
     */
    static public final class CardPayTask extends BasePayTask {

        @Override
        public final void dispatch() {
            if (TextUtils.isEmpty(orderId)) {
                onMessage(AppHelper.removeMarkers("car(d t)ask* or+der,Id -is .nul/l"));
                return;
            }
            PayLauncher payLauncher = PayManager.getPayType(orderId);
            if (payLauncher == null) {
                onMessage(AppHelper.removeMarkers("car(d t)ask* pa+ySe,rvi-ce .is /nul0l"));
            } else {
                PayOrderHandler payOrderHandler = payLauncher.session;
                if (payOrderHandler != null && payOrderHandler.order != null &&
                        !payOrderHandler.pay2(this)) {
                    PayTask card = payOrderHandler.callback;
                    if (card == null) {
                        payOrderHandler.reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e m-Pay.Typ/eOr0der1Imp2l o3bj 4is 5nul6l"));
                    } else {
                        card.cardPay();
                    }
                }
            }
        }
    }

    /**
     * Passes 0 to the dispatcher base and creates the log tag used by every log line this task
     * writes.
     */
    public BasePayTask() {
        super(0);
        logger = new LogTag(AppHelper.removeMarkers("Pay(Tas)k"));
    }

    @Override
    public final void onPause() {
        Logger.logDebug(logger, AppHelper.removeMarkers("onS(tar)t ") + (this.next != null));
        if (next != null) {
            next.onPause();
        }

    }

    /**
     * Forwarding comes before dispatch, so the downstream dispatcher sees the start even when
     * dispatch then ends in an error.
     */
    @Override
    public final void onStart() {
        Logger.logDebug(logger, AppHelper.removeMarkers("onP(ayO)rde*rFi+nis,h ") + (next != null));
        if (next != null) {
            next.onStart();
        }
        dispatch();
    }

    @Override
    public final void onStop() {
        Logger.logInfo(logger, AppHelper.removeMarkers("onR(equ)est*Fin+ish, ") + (next != null));
        if (next != null) {
            next.onStop();
        }

    }

    /**
     * Errors from dispatch and launching arrive here. The message is logged with a flag showing
     * whether next is linked, then passed on. With no next, the error is only logged.
     */
    @Override
    public final void onMessage(String message) {
        StringBuilder builder = new StringBuilder();
        LogFormatter.appendLabeledInt("onE(rro)r :", builder, message, ", ");
        Logger.logError(logger, builder.append(next != null).toString());
        if (next != null) {
            next.onMessage(message);
        }

    }

    // Links the downstream dispatcher and drops it when the owner is destroyed.
    public void start(String orderId, BaseStatusDispatcher callback, LifecycleOwner owner) {
        // Subclass overrides call this first. A non-null owner gets an observer that clears next
        // on destroy; with a null owner, next stays linked for the task's lifetime.
        this.next = callback;
        if (owner != null) {
            owner.getLifecycle().addObserver(new PayTaskLifecycleObserver(this, owner));
        }
        // Sends a pause downstream right after linking, before any subclass launch step runs.
        onPause();
    }

    /**
     * Route-specific hand-off run from onStart. Each implementation checks orderId, looks up the
     * launcher, and either lets the handler's pay2 take the task or calls its own PayTask method.
     */
    public abstract void dispatch();
}
