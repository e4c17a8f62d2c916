/*
 * Runs a web-based payment. start sends an order request for a TranOdr, checks the server's answer
 * against that order, and stores both in a WebPayRequest before it runs the given task. That task
 * comes back through handleSimple, which opens WebTranActivity at the response's jump URL and logs
 * a pay-order event. handleOption, handleIpu and handleCard each report failure code 6 instead.
 * handleActive sends a follow-up transaction-parameter request for the stored response, and reset
 * drops the activity and callback references. The fields tranOdr, state and webResponse are shared
 * across these calls, so start must succeed before handleSimple or handleActive can do their work.
 */
package app.webpay;

import android.app.Activity;

import app.tran.web.WebTranActivity;

import app.transaction2.TranCallback;
import app.transaction2.TranProcessor;


import com.renvero.webyap.yap.network.WebOdrResponse;
import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;

import app.transaction.TransactionManager;

import kotlin.Unit;

import app.payment.report.OdrParamsBuilder;

import app.payment.report.ConfigKeys;
import app.payment.report.PayReporter.PayMethodInfo;

import app.net5.ApiClient;
import app.request2.RequestData;
import app.request2.ResponseListener;

import app.process2.TranServiceBuilder;

import app.text.StringDecoder;

import analytics2.EventLogger;

import app.transaction.task.TranTask;
import app.transaction.task.TranTaskHandler;


import kotlin.text.StringsKt;

import wallet.request.SendTranParamRequest;

import webpay.response.WebPayLoader;

import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Builds on TranTaskHandler and uses its inherited activity and callback fields and its fail(code,
 * message) method, which carries every failure in this class except the ones handleSimple reports
 * itself.
 */
public final class WebTranImpl extends TranTaskHandler {
    /**
     * Holds the order last passed to start. The response is checked against it, and the pay-order
     * event takes its fields from it.
     */
    public TranOdr tranOdr;
    /**
     * Created only on the first response that passes every check, then reused by later calls. It
     * carries the activity, callback, response and order that handleSimple and handleActive read.
     */
    public WebPayRequest state;
    /**
     * Set before any check runs, so it can also hold a response that was rejected. Failure paths
     * and the event log read it.
     */
    public WebOdrResponse webResponse;

    public WebTranImpl(Activity activity, TranCallback callback) {
        super(activity, callback);
    }

    /**
     * Builds and sends the order request. The answer comes back asynchronously through the
     * listener, which calls either fail or task.execute.
     */
    @Override
    public final void start(TranOdr tranOdr, final TranTask task) {
        // The order is stored before the null check, so a null order also clears the previous one,
        // and start then returns without sending anything or calling fail.
        this.tranOdr = tranOdr;
        if (tranOdr == null) {
            return;
        }
        // The order is tagged as a web transaction before the request parameters are built from
        // it.
        this.tranOdr.setTranType(TranOdr.TRAN_TYPE.WEBTRAN);
        Activity activity = this.activity;
        // The checks run in a fixed order, and the first one that fails calls fail and stops. The
        // task runs only when every check passes.
        ResponseListener<WebOdrResponse> listener = new ResponseListener<WebOdrResponse>() {
            @Override
            public final void onSuccess(WebOdrResponse webOdrResponse) {
                WebOdrResponse webResponse = (WebOdrResponse) webOdrResponse;
                WebTranImpl.this.webResponse = webResponse;
                // A missing response counts as a server error, code 5, with the generic message.
                if (webResponse == null) {
                    String msg = StringDecoder.decode("Web(Odr)Imp*l: +ser,ver- er.ror/, t0ry 1it 2lat3er.");
                    StringDecoder.decode("");
                    WebTranImpl.this.fail(5, msg);
                    return;
                }
                // Server failures map three ways. An order error with a message gives code 8 and
                // the server's text. An empty message gives code 5 and the generic text. Any other
                // message gives code 5 and the server's text. For example, an order error with an
                // empty message ends up as code 5.
                if (!webResponse.isSuc()) {
                    String str = webResponse.getMsg();
                    if (webResponse.isOdrError() && str != null && str.length() != 0) {
                        StringDecoder.decode("");
                        WebTranImpl.this.fail(8, str);
                        return;
                    } else if (str == null || str.length() == 0) {
                        String msg = StringDecoder.decode("Web(Odr)Imp*l: +ser,ver- er.ror/, t0ry 1it 2lat3er.");
                        StringDecoder.decode("");
                        WebTranImpl.this.fail(5, msg);
                        return;
                    } else {
                        StringDecoder.decode("");
                        WebTranImpl.this.fail(5, str);
                        return;
                    }
                }
                // Code 6 marks local consistency failures, as opposed to the server errors above.
                if (WebTranImpl.this.tranOdr == null) {
                    String msg = StringDecoder.decode("Web(Odr)Imp*l: +the, tr-anO.dr /obj0 is1 em2pty3.");
                    StringDecoder.decode("");
                    WebTranImpl.this.fail(6, msg);
                    return;
                }
                String uid = WebTranImpl.this.tranOdr.getUid();
                // Both uids must be non-empty before they are compared, so two empty uids can
                // never pass as a match.
                if (uid == null || uid.length() == 0) {
                    String msg = StringDecoder.decode("Web(Odr)Imp*l: +the, tr-anO.dr'/s u0id 1is 2emp3ty.");
                    StringDecoder.decode("");
                    WebTranImpl.this.fail(6, msg);
                    return;
                }
                String uid2 = webResponse.getUid();
                if (uid2 == null || uid2.length() == 0) {
                    String msg = StringDecoder.decode("Web(Odr)Imp*l: +the, tr-anO.dr'/s u0id 1is 2emp3ty.");
                    StringDecoder.decode("");
                    WebTranImpl.this.fail(6, msg);
                    return;
                }
                // The response must match the order it was requested for
                if (!StringsKt.equals(WebTranImpl.this.tranOdr == null ? null : WebTranImpl.this.tranOdr.getUid(), webResponse.getUid(), false)) {
                    webResponse.getOdrId();
                    WebTranImpl.this.fail(6, StringDecoder.decode("Web(Odr)Imp*l: +the, ui-d i.s n/ot 0cor1rec2t."));
                    return;
                }
                // The comparison is case-sensitive because the ignoreCase argument is false.
                if (!StringsKt.equals(WebTranImpl.this.tranOdr == null ? null : WebTranImpl.this.tranOdr.getMid(), webResponse.getMid(), false)) {
                    webResponse.getOdrId();
                    WebTranImpl.this.fail(6, StringDecoder.decode("Web(Odr)Imp*l: +the, mi-d i.s n/ot 0cor1rec2t."));
                    return;
                }
                // Amounts are compared as strings, so "10" and "10.00" count as different.
                if (!StringsKt.equals(WebTranImpl.this.tranOdr == null ? null : WebTranImpl.this.tranOdr.getTranAmt(), webResponse.getYapAmt(), false)) {
                    webResponse.getOdrId();
                    WebTranImpl.this.fail(6, StringDecoder.decode("Web(Odr)Imp*l: +the, tr-anA.mt /is 0not1 co2rre3ct."));
                } else {
                    // The merchant order id is the last field checked before the state is filled
                    // in.
                    if (!StringsKt.equals(WebTranImpl.this.tranOdr == null ? null : WebTranImpl.this.tranOdr.getmOdrId(), webResponse.getMOdrId(), false)) {
                        webResponse.getOdrId();
                        WebTranImpl.this.fail(6, StringDecoder.decode("Web(Odr)Imp*l: +the, m_-ord.er_/id 0is 1not2 co3rre4ct."));
                        return;
                    }
                    // The builder only carries the callback into the new state. A state that
                    // already exists keeps its original activity and callback.
                    if (WebTranImpl.this.state == null) {
                        TranServiceBuilder builder = new TranServiceBuilder();
                        builder.callback = WebTranImpl.this.callback;
                        WebTranImpl.this.state = new WebPayRequest();
                        WebTranImpl.this.state.activity = WebTranImpl.this.activity;
                        WebTranImpl.this.state.callback = (TranCallback) builder.callback;
                    }
                    if (WebTranImpl.this.state == null) {
                        String msg = StringDecoder.decode("Web(Odr)Imp*l: +the, tr-anI.mpl/ ob0j i1s n2ull3.");
                        WebOdrResponse webOdrResponse2 = WebTranImpl.this.webResponse;
                        if (webOdrResponse2 != null) {
                            webOdrResponse2.getOdrId();
                        }
                        WebTranImpl.this.fail(6, msg);
                        return;
                    }
                    // Response and order are overwritten on each successful start, so the state
                    // reflects the latest validated answer.
                    WebTranImpl.this.state.response = webResponse;
                    WebTranImpl.this.state.order = WebTranImpl.this.tranOdr;
                    // With no task, the validated data is stored but nothing further runs.
                    if (task == null) {
                        return;
                    }
                    task.execute();
                }
            }

            @Override
            public final void onError(Exception exc) {
                String str = null;
                String msg = exc == null ? null : exc.getMessage();
                if (msg == null || msg.length() == 0) {
                    WebTranImpl.this.fail(5, StringDecoder.decode("Web(Odr)Imp*l: +ser,ver- er.ror/, t0ry 1it 2lat3er."));
                    return;
                }
                String message = exc != null ? exc.getMessage() : str;
                StringDecoder.decode("");
                WebTranImpl.this.fail(5, message);
            }
        };
        StringDecoder.decode("act(ivi)ty");
        RequestData<WebOdrResponse> requestData = new RequestData<>();
        // The initialized flag picks the test host over the normal host. The path is the same
        // either way.
        if (TransactionManager.INSTANCE.initialized) {
            requestData.prefix = ApiClient.TEST_HOST;
            requestData.suffix = ApiClient.ODR_PATH;
        } else {
            requestData.prefix = ApiClient.HOST;
            requestData.suffix = ApiClient.ODR_PATH;
        }
        // The order's uid doubles as the request token.
        requestData.token = tranOdr.getUid();
        requestData.callback = listener;
        // A TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> map = new TreeMap<>();
        OdrParamsBuilder.fillParams(tranOdr, task, StringDecoder.decode("web(pay"), map);
        requestData.params = map;
        // WebPayLoader is this order request: it marks a parsed answer with status 1 when the
        // request's status is 1.
        new WebPayLoader(activity, requestData, ApiClient.ODR_PATH).start();
    }

    /**
     * Web transactions accept no option step, so this always fails with code 6.
     */
    @Override
    public final void handleOption(TranTask.OptionTask extraTask) {
        String msg = StringDecoder.decode("Web(Odr)Imp*l t+he ,Web-Tra.n n/ot 0sup1por2t o3pti4on");
        WebOdrResponse webOdrResponse = this.webResponse;
        if (webOdrResponse != null) {
            webOdrResponse.getOdrId();
        }
        fail(6, msg);
    }

    /**
     * Opens the web page for the validated order. Each of the three problems it checks reports
     * TranError code 6 to the state's callback and also calls simpleTask.onError. Success calls
     * simpleTask.onClose. The event is logged afterwards whichever branch ran, provided tranOdr
     * and webResponse are both set.
     */
    @Override
    public final void handleSimple(final TranTask.SimpleTask simpleTask) {
        Unit unit;
        if (this.state == null) {
            unit = null;
        } else {
            WebOdrResponse webResponse = this.state.response;
            if (webResponse == null) {
                String msg = StringDecoder.decode("Web(Ser)vic*eIm+pl:, er-r o.rde/rRe0spo1nse2 is3 nu4ll");
                String odrId = StringDecoder.decode("");
                // The state's callback must also implement TranProcessor.TranErrorCallback,
                // because it is cast to that type here.
                TranCallback tranCallback = (TranCallback) this.state.callback;
                if (tranCallback != null) {
                    TranError error = new TranError(6, msg);
                    ((TranProcessor.TranErrorCallback) tranCallback).onError(error, odrId);
                }
                if (simpleTask != null) {
                    simpleTask.onError(StringDecoder.decode("Web(Ser)vic*eIm+pl:, er-r o.rde/rRe0spo1nse2 is3 nu4ll"));
                }
            } else if (this.state.activity == null) {
                String msg = StringDecoder.decode("Web(Ser)vic*eIm+pl:, er-r m.Act/ivi0ty 1is 2nul3l.");
                String odrId = webResponse.getOdrId();
                TranCallback tranCallback = (TranCallback) this.state.callback;
                if (tranCallback != null) {
                    TranError error = new TranError(6, msg);
                    ((TranProcessor.TranErrorCallback) tranCallback).onError(error, odrId);
                }
                if (simpleTask != null) {
                    simpleTask.onError(StringDecoder.decode("Web(Ser)vic*eIm+pl:, er-r m.Act/ivi0ty 1is 2nul3l."));
                }
            } else {
                String jumpUrl = webResponse.getJumpUrl();
                if (jumpUrl == null || jumpUrl.length() == 0) {
                    String msg = StringDecoder.decode("Web(Ser)vic*eIm+pl:, er-r j.ump/ ur0l i1s e2mpt3y.");
                    String odrId = this.state.response == null ? null : this.state.response.getOdrId();
                    TranCallback tranCallback = (TranCallback) this.state.callback;
                    if (tranCallback != null) {
                        TranError error = new TranError(6, msg);
                        ((TranProcessor.TranErrorCallback) tranCallback).onError(error, odrId);
                    }
                    if (simpleTask != null) {
                        simpleTask.onError(StringDecoder.decode("Web(Ser)vic*eIm+pl:, er-r j.ump/ ur0l i1s e2mpt3y."));
                    }
                } else {
                    // The jump URL checked above is read again here and passed on together with
                    // the stored order.
                    WebTranActivity.start(this.state.activity, this.state.order, this.state.response == null ? null : this.state.response.getJumpUrl());
                    if (simpleTask != null) {
                        simpleTask.onClose();
                    }
                }
            }
            // The marker is set after every branch, including the error ones, so only a missing
            // state reaches the fail call below.
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            String msg = StringDecoder.decode("Web(Odr)Imp*l: +the, tr-anS.erv/ice0Imp1l i2s n3ull");
            WebOdrResponse webOdrResponse = this.webResponse;
            if (webOdrResponse != null) {
                webOdrResponse.getOdrId();
            }
            fail(6, msg);
            return;
        }
        TranOdr tranOdr = this.tranOdr;
        WebOdrResponse webResponse = this.webResponse;
        // Logging needs both the order and the response; if either is missing, the method returns
        // quietly.
        if (tranOdr == null || webResponse == null) {
            return;
        }

        // Report the transaction with the chosen pay method details
        int index = OdrParamsBuilder.PARAMS_VERSION;
        Activity activity = this.activity;
        // The info can be null. In that case the four pay fields keep the values set just above.
        PayMethodInfo info = PayMethodInfo.fromRequest(simpleTask);
        StringDecoder.decode("act(ivi)ty");
        String payMethodName = StringDecoder.decode("");
        String payOrderName = StringDecoder.decode("");
        String payOrderCode = StringDecoder.decode("");
        String payOrderLevel = StringDecoder.decode("");
        if (info != null) {
            payMethodName = info.getTypeName();
            StringDecoder.decode("nam(e");
            StringDecoder.decode("cod(e");
            // The numeric level is turned into text for the event payload.
            payOrderLevel = String.valueOf(info.level);
            StringDecoder.decode("lev(el");
            payOrderName = info.method;
            payOrderCode = info.extra;
        }
        // The option and transaction type, both null when no task was given, decide the logged pay
        // channel and merchant group.
        TranOption option = simpleTask == null ? null : simpleTask.option;
        String tranType = simpleTask == null ? null : simpleTask.tranType;

        // The event is keyed by the order's uid, and its payload is a flat array of alternating
        // key and value entries.
        EventLogger.getInstance().log2(activity, StringDecoder.decode("pay(_or)der*_tr+ans,act-ion"), tranOdr.getUid(), new Object[]{
                ConfigKeys.TRACKER_MERCHANT_ID, tranOdr.getMid()
                , StringDecoder.decode("m_o(rde)r_i*d"), tranOdr.getmOdrId()
                , StringDecoder.decode("ord(er_)id"), webResponse.getOdrId()
                , StringDecoder.decode("uid"), tranOdr.getUid()
                , StringDecoder.decode("amo(unt"), tranOdr.getTranAmt()
                , StringDecoder.decode("uni(t"), tranOdr.getUnit()
                , StringDecoder.decode("pho(ne"), tranOdr.getPhoneNumber()
                , StringDecoder.decode("cal(lba)ck_*url"), tranOdr.getCallbackUrl()
                , StringDecoder.decode("pay(_ch)ann*el"), tranOdr.getTranType(option, tranType)
                , StringDecoder.decode("p_m(id_)gro*up"), tranOdr.getPMidGroup(option, tranType)
                , StringDecoder.decode("cha(nne)l_i*d"), tranOdr.getChannelId()
                , ConfigKeys.TRACKER_ORDER_NAME, tranOdr.getOdrName()
                , ConfigKeys.TRANSACTION_KEY, ConfigKeys.TRANSACTION_VALUE
                , StringDecoder.decode("pay(_ty)pe_*nam+e"), payMethodName
                , StringDecoder.decode("pay(_or)der*_na+me"), payOrderName
                , StringDecoder.decode("pay(_or)der*_co+de"), payOrderCode
                , StringDecoder.decode("pay(_or)der*_le+vel"), payOrderLevel
        });
    }

    /**
     * Web transactions accept no handleIpu step, so this always fails with code 6.
     */
    @Override
    public final void handleIpu(TranTask.IpuTask inputTask) {
        String msg = StringDecoder.decode("Web(Odr)Imp*l t+he ,Web-Tra.n n/ot 0sup1por2t i3pu");
        WebOdrResponse webOdrResponse = this.webResponse;
        if (webOdrResponse != null) {
            webOdrResponse.getOdrId();
        }
        fail(6, msg);
    }

    /**
     * Card steps are not accepted for web transactions, so this always fails with code 6.
     */
    @Override
    public final void handleCard(TranTask.CardTask stepTask) {
        String msg = StringDecoder.decode("Web(Odr)Imp*l t+he ,Web-Tra.n n/ot 0sup1por2t c3ard");
        WebOdrResponse webOdrResponse = this.webResponse;
        if (webOdrResponse != null) {
            webOdrResponse.getOdrId();
        }
        fail(6, msg);
    }

    /**
     * Sends a follow-up request when the activity becomes active again. It returns quietly unless
     * start has stored a response and the state still has an activity.
     */
    @Override
    public final void handleActive() {
        if (this.state == null || this.state.response == null || this.state.activity == null) {
            return;
        }
        String odrId = this.state.response.getOdrId();
        // The order id is passed twice, along with the merchant id, the uid, the MTP type and an
        // empty parameter map. The result goes to a WebResponseCallback built on the shared state.
        SendTranParamRequest.create(this.state.activity, this.state.response == null ? null : this.state.response.getMid(), this.state.response == null ? null : this.state.response.getOdrId(), odrId, TranOdr.TRAN_TYPE.MTP, new LinkedHashMap(), this.state.response == null ? null : this.state.response.getUid(), new WebResponseCallback(this.state)).start();
    }

    /**
     * Only the references are cleared. The order, the response and the state's stored data stay,
     * so a later handleActive returns early because the activity is now null.
     */
    @Override
    public final void reset() {
        this.activity = null;
        WebPayRequest service = this.state;
        if (service != null) {
            service.activity = null;
            service.callback = null;
        }
    }
}
