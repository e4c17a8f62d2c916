/*
 * Runs one payment attempt over a TranProcessor session. start validates the order, picks a task
 * handler, starts it and then logs an analytics event. onActivityResult forwards to that handler,
 * setOrder swaps the order, and release tears the session down. The session's status gates the
 * flow: -1 means idle, start sets 1, and release puts -1 back. After release the session is null
 * and every public method returns at once, so another attempt needs a new TranService.
 */
package app.session4;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.aUu;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;

import java.util.ArrayList;
import java.util.HashMap;

import handler.HandlerRegistry;
import handler.PaymentHandler;

import app.payment.report.ConfigKeys;
import app.payment.report.PayReporter;

import analytics2.EventLogger;

import app.util6.AppHolder;
import app.util6.Logger;

import app.transaction2.TranCallback;
import app.transaction2.TranProcessor;

import app.transaction.PaySdk;
import app.transaction.task.DefaultTranHandler;
import app.transaction.task.TranTask;
import app.transaction.task.TranTaskHandler;

import app.text.AppHelper;

public final class TranService {

    public static final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Tra(nSe)rvi*ce"));
    public TranProcessor session;

    public TranService(Activity activity, aUu resultCaller) {
        session = new TranProcessor(activity, resultCaller);
    }

    /**
     * Runs only while the session is idle. Status becomes 1 only after every check passes, so an
     * early return leaves it as it was.
     */
    public final void start(TranTask task) {
        TranProcessor session = this.session;
        if (session == null){
            return;
        }
        if (session.status != -1) {
            return;
        }
        // The task is stored before the checks run, even when a later check rejects this start.
        session.task = task;
        // checkOdrNull, checkTranType and checkPhone return true to stop start; whatever they
        // report is their own.
        if (session.checkOdrNull()) {
            return;
        }
        // Required fields are checked in the order mid, merchant order id, uid and amount. Only
        // the first empty one is passed to fail.
        if (TextUtils.isEmpty(session.odr.getMid())){
            session.fail(AppHelper.removeMarkers("The( mi)d c*an +not, be- em.pty/."));
            return;
        }
        if (TextUtils.isEmpty(session.odr.getmOdrId())) {
            session.fail(AppHelper.removeMarkers("The( m_)odr*_id+ ca,n n-ot .be /emp0ty."));
            return;
        }
        if (TextUtils.isEmpty(session.odr.getUid())) {
            session.fail(AppHelper.removeMarkers("The( ui)d c*an +not, be- em.pty/."));
            return;
        }
        if (TextUtils.isEmpty(session.odr.getTranAmt())) {
            session.fail(AppHelper.removeMarkers("The( am)t c*an +not, be- em.pty/."));
            return;
        }
        if (session.checkTranType(task)) {
            return;
        }

        if (session.checkPhone()) {
            return;
        }

        // From here a second start or a setOrder call is ignored until status returns to -1, which
        // release does.
        session.status = 1;

        TranOdr order = session.odr;

        TranCallback callback = session.callback;

        TranTaskHandler handler = null;
        Activity activity = session.activity;

        // use the handler registered for the order's tran type, otherwise the default one
        label:
        {
            if (order != null) {

                // The tran type depends on the task's option and tranType. An empty result skips
                // the registry scan and goes straight to the default handler.
                String payType = order.getTranType(task.option, task.tranType);

                if (!TextUtils.isEmpty(payType)) {
                    ArrayList<HandlerRegistry> adapters = (ArrayList<HandlerRegistry>) PaySdk.getAdapters();

                    // Registries are scanned in the order PaySdk returns them. The first registry
                    // whose handler yields a non-null task handler wins; a null result lets the
                    // scan go on.
                    for (HandlerRegistry handlerRegistry : adapters) {
                        if (handlerRegistry.handlers.containsKey(payType)) {
                            HashMap<String, PaymentHandler> handlers = handlerRegistry.handlers;
                            PaymentHandler paymentHandler;
                            // A registered handler is asked for a task only when both the activity
                            // and the callback are set; otherwise this registry is passed over.
                            if (handlers.containsKey(payType) && activity != null && callback != null
                                    && (paymentHandler = handlers.get(payType)) != null) {
                                handler = paymentHandler.createPayTask(activity, callback);
                            } else {
                                handler = null;
                            }
                            if (handler != null) {
                                break label;
                            }
                        }
                    }
                }
            }

            // Reached when the order is null, the type is empty or no registry produced a handler.
            // The default handler is built even if the activity or the callback is null.
            handler = new DefaultTranHandler(activity, callback);
        }
        session.handler = handler;
        // checkPhone runs a second time, now that the handler is set on the session.
        if (session.checkPhone()) {
            return;
        }
        if (session.handler == null) {
            session.fail(AppHelper.removeMarkers("Tra(nOd)rIm*pl +the, mT-ran.Typ/eOd0rIm1pl 2obj3 is4 nu5ll"));
            return;
        }

        // The handler starts with the session's current order and the task stored above.
        session.handler.start(session.odr, task);

        // The activity and order are read again from the session, and the event below is logged
        // only when both are non-null.
        activity = session.activity;
        order = session.odr;
        // info may be null; then the four pay-method fields all take a fixed default from
        // removeMarkers.
        PayReporter.PayMethodInfo info = PayReporter.PayMethodInfo.fromRequest(task);
        Logger.LogTag logTag = PayReporter.logger;
        if (order != null) {
            if (activity != null) {
                String phone = order.getPhoneNumber();
                // A missing phone number is replaced by a fixed default, so the field is never
                // null in the event.
                if (TextUtils.isEmpty(phone)){
                    phone = AppHelper.removeMarkers("");
                }
                // The order's ext info entry is logged through toString, or as a fixed default
                // when it is absent.
                Object obj = order.getExtInfo(AppHelper.removeMarkers("odr(_tr)an_*typ+e"));
                String payItems = AppHelper.removeMarkers("");
                if (obj != null) {
                    payItems = obj.toString();
                }
                String catalog;
                String payLevel;
                String nameService;
                String payPrize;
                if (info != null) {
                    catalog = info.getTypeName();
                    payLevel = String.valueOf(info.level);
                    nameService = info.method;
                    payPrize = info.extra;
                } else {
                    catalog = AppHelper.removeMarkers("");
                    nameService = AppHelper.removeMarkers("");
                    payPrize = AppHelper.removeMarkers("");
                    payLevel = AppHelper.removeMarkers("");
                }
                TranOption option = null;
                String tranType;
                if (task != null) {
                    option = task.option;
                    tranType = task.tranType;
                } else {
                    tranType = null;
                }
                // Keys and values alternate. The uid goes both as the event's user argument and as
                // a field, and the pay channel and group are worked out again from the task's
                // option and tranType.
                EventLogger.getInstance().log2(activity, AppHelper.removeMarkers("pay(_or)der"), order.getUid(),
                        ConfigKeys.merchantIdKey, order.getMid(),
                        ConfigKeys.orderIdKey, order.getmOdrId(),
                        AppHelper.removeMarkers("uid"), order.getUid(),
                        AppHelper.removeMarkers("amo(unt"), order.getTranAmt(), AppHelper.removeMarkers("uni(t"), order.getUnit(),
                        AppHelper.removeMarkers("pho(ne"), phone,
                        AppHelper.removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
                        AppHelper.removeMarkers("pay(_ch)ann*el"), order.getTranType(option, tranType),
                        AppHelper.removeMarkers("p_m(id_)gro*up"), order.getPMidGroup(option, tranType),
                        AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
                        ConfigKeys.orderNameKey, order.getOdrName(),
                        AppHelper.removeMarkers("che(cks)um"), order.getChecksum(),
                        ConfigKeys.signKey, ConfigKeys.signValue,
                        AppHelper.removeMarkers("pay(_ty)pe_*nam+e"), catalog,
                        AppHelper.removeMarkers("pay(_or)der*_na+me"), nameService,
                        AppHelper.removeMarkers("pay(_or)der*_co+de"), payPrize,
                        AppHelper.removeMarkers("pay(_or)der*_le+vel"), payLevel,
                        AppHelper.removeMarkers("ord(er_)pay*_ty+pe"), payItems);
            }
        }
    }

    /**
     * Any activity result reaches the handler's handleActive. The request code, result code and
     * data are neither checked nor passed on.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Main-thread guard: a call from any other thread is logged as an error and dropped.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Logger.error(logger, AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
            return;
        }

        TranProcessor session = this.session;
        if (session == null) {
            return;
        }


        // There is nothing to forward before start has chosen a handler.
        if (session.handler == null) {
            return;
        }
        session.handler.handleActive();
    }

    public final void setOrder(TranOdr order) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Logger.error(logger, AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
            return;
        }

        TranProcessor session = this.session;
        if (session == null) {
            return;
        }
        // The order can be replaced only while the session is idle. Once start has set status to
        // 1, the call is ignored without notice.
        if (session.status == -1){
            session.odr = order;
        }
    }

    /**
     * Resets the handler, clears the shared loader and the activity, marks the session idle, then
     * drops it. A second release returns at once.
     */
    public final void release() {
        TranProcessor session = this.session;
        if (session == null) {
            return;
        }
        if (session.handler != null) {
            session.handler.reset();
        }

        // AppHolder.INSTANCE is a single shared holder, so this clears the loader for every user
        // of it, not only for this session.
        AppHolder.INSTANCE.loader = null;
        session.activity = null;
        session.status = -1;
        this.session = null;
    }




}
