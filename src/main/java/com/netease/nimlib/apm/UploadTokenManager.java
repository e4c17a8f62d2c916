/*
 * Requests an upload token for a log archive over HTTP. requestUploadToken builds a JSON body,
 * signs it through Sha1Signer together with a random nonce and the current time, and posts it to
 * the strategy's report URL with a token path appended. A single UploadTokenCallback instance
 * follows the request across attempts. On a transport error it reposts the same body and headers
 * to the next backup URL. Once no retry is made, it turns the response into an UploadTokenInfo or
 * a failure on the caller's callback.
 */
package com.netease.nimlib.apm;

import com.netease.nimlib.net.http.HttpDispatcher;
import com.netease.nimlib.net.upload.model.UploadTokenInfo;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.DateUtils2;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Token管理器
 */
public class UploadTokenManager {

    /**
     * Public form of appendTokenPath, used by the callback to build each backup URL.
     */
    public static String getTokenUrl(String url) {
        return appendTokenPath(url);
    }

    /**
     * 拼接兑换Token的url
     *
     * @param url 未拼接url
     * @return 已拼接url
     */
    private static String appendTokenPath(String url) {
        // A null url yields null. Otherwise one of two suffixes is appended, chosen by whether url
        // already ends with the first marked string.
        if (url == null) {
            return null;
        }
        if (url.endsWith(AppHelper.removeMarkers("/"))) {
            return url.concat(AppHelper.removeMarkers("sdk(log)/ge*tTo+ken"));
        } else {
            return url.concat(AppHelper.removeMarkers("/sd(klo)g/g*etT+oke,n"));
        }
    }

    public static UploadTokenManager getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * 请求上传凭证
     *
     * @param userKey  用户key
     * @param fileMd5  日志压缩包文件md5
     * @param callback 请求结果
     */
    public void requestUploadToken(String userKey, String fileMd5, boolean isTestServer, RequestCallback<UploadTokenInfo> callback) {
        // The dispatcher is initialised with the NimCore context on every request, before any post
        // is made.
        HttpDispatcher.getInstance().init(com.netease.nimlib.NimCore.getContext());
        String body = buildRequestBody(userKey, fileMd5);
        // Long.toHexString treats the value as unsigned, so the nonce is 1 to 16 lowercase hex
        // digits, and any negative long gives exactly 16.
        String nonce = Long.toHexString(new SecureRandom().nextLong());
        String currentMillis = String.valueOf(DateUtils2.systemMillis());
        // Body, nonce and time are signed in this order. The same nonce and time strings are also
        // placed in the headers next to the signature, and every retry reuses these headers
        // unchanged.
        String sign = Sha1Signer.sign(body, nonce, currentMillis, AppHelper.removeMarkers("YOUR_APP_SECRET"));
        Map<String, String> reqHeaders = new HashMap<>();
        reqHeaders.put(AppHelper.removeMarkers("con(ten)t-t*ype"), AppHelper.removeMarkers("app(lic)ati*on/+jso,n"));
        reqHeaders.put(AppHelper.removeMarkers("Che(ckS)um"), sign);
        reqHeaders.put(AppHelper.removeMarkers("Non(ce"), nonce);
        reqHeaders.put(AppHelper.removeMarkers("Cur(Tim)e"), currentMillis);
        String url = StrategyManager.getInstance().resolveReportUrl();
        // The callback consumes this list from the front and removes entries from this list object
        // as it retries.
        List<String> backupUrls = StrategyManager.getInstance().getBackupUrls();
        // Only this first attempt honours isTestServer; retries made by the callback always pass
        // false.
        HttpDispatcher.getInstance().post2(appendTokenPath(url), reqHeaders, body, isTestServer,
                new UploadTokenCallback(url, backupUrls, reqHeaders, body, callback));
    }


    /**
     * 构建请求体
     *
     * @param userKey 用户key
     * @param fileMd5 日志压缩包文本md5
     * @return 请求体json字符串
     */
    private String buildRequestBody(String userKey, String fileMd5) {
        // If any put throws, the failure is logged at verbose level, and the partly filled JSON is
        // still returned and signed.
        JSONObject json = new JSONObject();
        try {
            json.put(AppHelper.removeMarkers("app(key"), com.netease.nimlib.NimCore.getAppKey());
            json.put(AppHelper.removeMarkers("sdk(typ)e"), AppHelper.removeMarkers("im"));
            json.put(AppHelper.removeMarkers("sdk(ver"), AppHelper.removeMarkers("9.1(6.9)02"));
            json.put(AppHelper.removeMarkers("md5"), fileMd5);
            json.put(AppHelper.removeMarkers("pla(tfo)rm"), AppHelper.removeMarkers("AOS"));
            json.put(AppHelper.removeMarkers("dev(ice)Inf*o"), com.netease.nimlib.push.DeviceInfo2.getDeviceInfoJson());
            json.put(AppHelper.removeMarkers("use(rke)y"), userKey);
            json.put(AppHelper.removeMarkers("ext"), AppHelper.removeMarkers("zip"));
        } catch (Throwable t) {
            com.netease.nimlib.log.logger.logger2.Logger.logVerbose(AppHelper.removeMarkers("Nim(Eve)ntH*ttp+Hel,per"), AppHelper.removeMarkers("get(Upl)oad*Tok+enR,equ-est.Bod/y f0ail1ed,2 e=") + t);
        }
        return json.toString();
    }

    /**
     * Holds the single manager, which is created when this holder class is first initialised, that
     * is, on the first getInstance call.
     */
    public static class InstanceHolder {
        private final static UploadTokenManager INSTANCE = new UploadTokenManager();

        public static UploadTokenManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 上传凭证回调
     */
    public static class UploadTokenCallback implements HttpDispatcher.ResponseCallback {

        /**
         * Records the URL of the latest attempt; in this class it only feeds the log line written
         * once no retry follows.
         */
        private String currentUrl;
        private Map<String, String> headers;
        private String requestBody;
        /**
         * Backup URLs not yet tried, consumed from index 0. A null or empty list means no retries
         * are made.
         */
        private List<String> pendingUrls;
        private RequestCallback<UploadTokenInfo> callback;

        /**
         * @param currentUrl  当前url
         * @param pendingUrls 待请求url列表
         * @param headers     请求头
         * @param requestBody 请求体
         * @param callback    外部回调
         */
        public UploadTokenCallback(String currentUrl, List<String> pendingUrls, Map<String, String> headers, String requestBody, RequestCallback<UploadTokenInfo> callback) {
            this.currentUrl = currentUrl;
            this.pendingUrls = pendingUrls;
            this.headers = headers;
            this.requestBody = requestBody;
            this.callback = callback;
        }

        /**
         * 回写当前url
         *
         * @param currentUrl 当前url
         */
        public void setCurrentUrl(String currentUrl) {
            this.currentUrl = currentUrl;
        }

        @Override
        public void onResponse(String response, int code, Throwable e) {
            try {
                com.netease.nimlib.log.Logger.logInfo(AppHelper.removeMarkers("Nim(Eve)ntH*ttp+Hel,per- Re.que/stU0plo1adT2oke3nCa4llb5ack6 on7Res8pon9se :res;pon<se == ") + response + AppHelper.removeMarkers(" co(de )= ") + code + AppHelper.removeMarkers(" e (= ") + e);
                // Only a transport error triggers a retry; a non-200 code with no exception goes
                // straight to handling. With backups [b1, b2], failures on the primary and then on
                // b1 lead to posts to b1 and b2. If b2 also fails, the list is empty and the error
                // reaches onException.
                if (e != null && CollectionUtils.isNotEmpty(pendingUrls)) {
                    String backupUrl = pendingUrls.remove(0);
                    setCurrentUrl(backupUrl);
                    com.netease.nimlib.log.Logger.logInfo(AppHelper.removeMarkers("Nim(Eve)ntH*ttp+Hel,per- Re.que/stU0plo1adT2oke3nCa4llb5ack6 on7Res8pon9se :sta;rt <req=ues>t b?ack@upUArl B= ") + backupUrl);
                    // This instance is passed again as the callback, so its state carries across
                    // attempts. The early return keeps the caller from being told of the
                    // intermediate failure.
                    HttpDispatcher.getInstance().post2(getTokenUrl(backupUrl), headers, requestBody, false, this);
                    return;
                }
                com.netease.nimlib.log.Logger.logInfo(AppHelper.removeMarkers("Nim(Eve)ntH*ttp+Hel,per- Re.que/stU0plo1adT2oke3nCa4llb5ack6 on7Res8pon9se :end; cu<rre=ntU>rl ?= ") + currentUrl);
                handleResponse(response, code, e);
            } catch (Throwable t) {
                // Anything thrown here, including from a retry post, is only logged, and the
                // caller's callback is not invoked.
                com.netease.nimlib.log.Logger.logError(AppHelper.removeMarkers("Nim(Eve)ntH*ttp+Hel,per- Re.que/stU0plo1adT2oke3nCa4llb5ack6 on7Res8pon9se :fai;led<, e==") + t);
            }
        }

        /**
         * 处理响应结果
         *
         * @param response 响应体
         * @param code     响应码
         * @param e        异常
         */
        private void handleResponse(String response, int code, Throwable e) {
            // Outcomes are checked in order. A transport error goes to onException, and an HTTP
            // status other than 200 goes to onFailed with that status. After that, the body's own
            // integer code decides the result. Every branch tolerates a null callback.
            if (e != null) {
                if (callback != null) {
                    callback.onException(e);
                }
                return;
            }
            try {
                if (code != 200) {
                    if (callback != null) {
                        callback.onFailed(code);
                    }
                    return;
                }
                JSONObject jsonObject = new JSONObject(response);
                int business = jsonObject.getInt(AppHelper.removeMarkers("cod(e"));
                // A body code other than 200 is passed to onFailed, so onFailed can receive either
                // an HTTP status or a body code.
                if (business == 200) {
                    JSONObject data = jsonObject.getJSONObject(AppHelper.removeMarkers("dat(a"));
                    UploadTokenInfo uploadTokenInfo = new UploadTokenInfo();
                    // The three strings come from the nested object. A missing field or malformed
                    // JSON throws, and the error is reported through onException below.
                    uploadTokenInfo.setObjectName(data.getString(AppHelper.removeMarkers("fil(eNa)me")));
                    uploadTokenInfo.setToken(data.getString(AppHelper.removeMarkers("xNo(sTo)ken")));
                    uploadTokenInfo.setBucket(data.getString(AppHelper.removeMarkers("buc(ket")));
                    if (callback != null) {
                        callback.onSuccess(uploadTokenInfo);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(business);
                    }
                }
            } catch (Throwable t) {
                com.netease.nimlib.log.Logger.logError(AppHelper.removeMarkers("Nim(Eve)ntH*ttp+Hel,per- Re.que/stU0plo1adT2oke3nCa4llb5ack6 on7Res8pon9se :fai;led<, e==") + t);
                if (callback != null) {
                    callback.onException(t);
                }
            }
        }
    }
}
