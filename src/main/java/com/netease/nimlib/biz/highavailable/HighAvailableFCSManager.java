/*
 * Runs file downloads and uploads through a native high-availability file service that it fetches
 * from the SDK core and configures with app credentials and the download auth strategy.
 * getInstance returns either this class or a separate implementation, depending on an A/B flag.
 * Initialization runs on a worker handler and is serialized by a static semaphore. The permit is
 * held from startInit until the service is found ready or the native init callback fires, and
 * results are posted to the main thread. The registered callback also answers native channel
 * requests: it forwards their payloads to server requests or an NTP sync and replies with the same
 * sequence number. Started downloads are tracked in a copy-on-write list so stopTasks can stop
 * them all, and each download's progress and result are relayed to its listener on the main
 * thread.
 */
package com.netease.nimlib.biz.highavailable;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.appcompat.app.EW;

import booleanlog.BooleanDebugLog;

import com.netease.nim.highavailable.FCSChannelResponseCallback;
import com.netease.nim.highavailable.FCSCustomAuthTokenCallback;
import com.netease.nim.highavailable.FCSDownloadCallback;
import com.netease.nim.highavailable.FCSUploadCallback;
import com.netease.nim.highavailable.HighAvailableFCSCallback;
import com.netease.nim.highavailable.HighAvailableFCSService;
import com.netease.nim.highavailable.HighAvailableObject;
import com.netease.nim.highavailable.enums.HAvailableDownloadAuthType;
import com.netease.nim.highavailable.enums.HAvailableFCSChannelFunID;
import com.netease.nim.highavailable.enums.HAvailableFCSDownloadType;
import com.netease.nim.highavailable.enums.HAvailableFCSErrorCode;
import com.netease.nim.highavailable.enums.HAvailableFCSUploadPluginTag;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.request2.BackSourceTokenRequest;
import com.netease.nimlib.biz.request2.FcsAuthorizationRequest;
import com.netease.nimlib.biz.request2.FcsPolicyRequest;
import com.netease.nimlib.biz.request2.FileQuickTransferRequest;
import com.netease.nimlib.biz.request2.SafeUrlRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.account.BackSourceTokenResponse;
import com.netease.nimlib.biz.account.FcsAuthorizationResponse;
import com.netease.nimlib.biz.account.RawDataResponse;
import com.netease.nimlib.biz.account.StringBytesResponse;
import com.netease.nimlib.biz.account.TokenResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.biz.timeout.BizRequestType;
import com.netease.nimlib.callback.ResultCallback;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.highavailable.SdkCoreManager;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.net.download.DownloadCallbackListener;
import com.netease.nimlib.ntp.NtpDaemon;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.report.ResourceDownloadEventManager;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.constant.ReportSourceType;
import com.netease.nimlib.sdk.FcsDownloadAuthStrategy;

import app.text.StringDecoder;

import logging.DebugLog;

import textbuilder.BuilderAppender;

import app.format.LogFormatter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/**
 * FCS上传和下载的管理器
 */
public class HighAvailableFCSManager extends HighAvailableFcsBase {
    /**
     * Singleton of this class, created lazily by getInstance only while the A/B flag is off.
     */
    private static HighAvailableFCSManager instance;

    public static final BizRequestType RETRY_POLICY = new BizRequestType(2, 30);

    /**
     * FCS服务异步初始化信号量
     */
    private static Semaphore initSemaphore = new Semaphore(1);

    /**
     * Main-looper handler that receives every init result and download listener callback, so
     * callers observe them on the UI thread.
     */
    private final Handler mainHandler;

    /**
     * Worker thread handler from the shared handler-thread pool; startInit is posted here because
     * it can block waiting for the init semaphore.
     */
    private final Handler workerHandler;

    /**
     * Null until queryEnabled, startInit or onInitCallback reads it from the SDK core. stopUpload,
     * doDownload, startDownload and startUpload dereference it without a check, so they must only
     * run after initialization succeeded.
     */
    private HighAvailableFCSService fcsService;

    /**
     * Copy-on-write list because native download callbacks remove entries from other threads while
     * stopTasks may be iterating it.
     */
    private final List<DownloadTask> downloadTasks;

    /**
     * Singleton of the alternative implementation, kept apart from instance so each is created at
     * most once.
     */
    private static HighAvailableFcsNextManager abTestInstance;

    /**
     * Construction does not touch the native service; fcsService stays null until queryEnabled or
     * startInit fetches it.
     */
    public HighAvailableFCSManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        workerHandler = HandlerThreadManager.getInstance().getHandler(StringDecoder.decode("fcs(_ha)ndl*er"));
        fcsService = null;
        downloadTasks = new CopyOnWriteArrayList<>();
    }

    /**
     * Synchronized so concurrent first calls create a single object per branch. The flag is read
     * on every call, so if it changes between calls the caller receives the other singleton, and
     * both may then exist.
     */
    public static synchronized HighAvailableFcsBase getInstance() {
        if (AbTestConfig.isFcsNextEnabled()) {
            if (abTestInstance == null) {
                abTestInstance = new HighAvailableFcsNextManager();
            }
            return abTestInstance;
        } else {
            if (instance == null) {
                instance = new HighAvailableFCSManager();
            }
            return instance;
        }
    }

    /**
     * Pushes app credentials and download auth settings into the native service, returning early
     * when isInitialized is false. onInitCallback calls it right after refreshing fcsService, so
     * the service is configured before the init result reaches callers.
     */
    @Override
    public void init() {
        Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                StringDecoder.decode("FCS(_IN)IT *ref+res,hCo-nfi.g"));
        if (!isInitialized()) {
            Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                    StringDecoder.decode("FCS(_IN)IT *ref+res,hCo-nfi.g f/csS0erv1ice2 is3 nu4ll"));
            return;
        }
        // Credentials are always set once initialized, even when no download auth strategy is
        // configured; the auth steps below are skipped entirely when the strategy is null.
        fcsService.setAppInfo(NimCore.getAppKey(), NimCore.getAppSecret());
        FcsDownloadAuthStrategy fcsDownloadAuthStrategy = NimCore.getFcsDownloadAuthStrategy();
        if (fcsDownloadAuthStrategy != null) {
            HAvailableDownloadAuthType downloadAuthType = fcsDownloadAuthStrategy.getDownloadAuthType();
            if (downloadAuthType != null) {
                Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                        StringDecoder.decode("FCS(_IN)IT *ref+res,hCo-nfi.g d/own0loa1d a2uth3 ty4pe 5= ")
                                + downloadAuthType.getValue());
            } else {
                Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                        StringDecoder.decode("FCS(_IN)IT *ref+res,hCo-nfi.g d/own0loa1d a2uth3 ty4pe 5= n6ull"));
            }
            // The auth type is forwarded even when it is null, so a strategy without a type passes
            // null to the service rather than leaving a previous value untouched.
            fcsService.setAuthType(downloadAuthType);
            Pair<String, String> authRefer = fcsDownloadAuthStrategy.getAuthRefer();
            if (authRefer != null) {
                String tag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode("FCS(_IN)IT *ref+res,hCo-nfi.g r/efe0r =1 "));
                // The log line is assembled as the pair's first element, a separator, then the
                // second element, mirroring the two arguments given to setUA.
                BuilderAppender.appendValueWithSuffix(builder, authRefer.first, " ,u(a =) ");
                Logger.logInfo(tag, builder.append(authRefer.second).toString());
                // Both pair elements go to the service together; when the pair is null setUA is
                // not called at all.
                fcsService.setUA(authRefer.first, authRefer.second);
            } else {
                Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                        StringDecoder.decode("FCS(_IN)IT *ref+res,hCo-nfi.g r/efe0r =1 nu2ll 3,ua4 = 5nul6l "));
            }
        }
    }

    @Override
    public HAvailableFCSUploadPluginTag getPluginTag() {
        // Constant answer independent of initialization state or configuration.
        return HAvailableFCSUploadPluginTag.kUploadPluginTagAWSS3;
    }

    @Override
    public boolean isInitialized() {
        // Both the SDK core flag and a non-null service reference are required. The result is
        // logged on every call, which includes each public method that checks it.
        boolean isInit = SdkCoreManager.getInstance().isInitialized() && fcsService != null;
        String tag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
        BooleanDebugLog.appendBooleanAndLog("FCS(_IN)IT *isI+nit,  ", new StringBuilder(), isInit, tag);
        return isInit;
    }

    @Override
    public void queryEnabled(final ResultCallback<Boolean> callback) {
        Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"), StringDecoder.decode("sta(rt )ini*t"));
        // FCS disabled in the core options: report false synchronously on the caller's thread
        // without touching the service or starting initialization.
        if (!NimCore.isFcsEnabled()) {
            Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                    StringDecoder.decode("ena(ble)Fcs* no+t o,pen"));
            if (callback != null) {
                callback.onCallback(false);
            }
            return;
        }
        // The field is refreshed from the core on every call, so a service created elsewhere is
        // picked up. When it is already ready, true is reported synchronously on the caller's
        // thread.
        fcsService = SdkCoreManager.getInstance().getFcsService();
        if (SdkCoreManager.getInstance().isInitialized() && fcsService != null) {
            Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"), StringDecoder.decode("alr(ead)y i*nit"));
            if (callback != null) {
                callback.onCallback(true);
            }
            return;
        }
        // Otherwise initialization continues on the worker thread, and the result arrives later
        // through the main handler, not on the caller's thread.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                startInit(callback);
            }
        });
    }

    @Override
    public void stopTasks() {
        // Nothing is stopped when the service is not ready, because stopDownload would need the
        // service reference.
        if (!isInitialized()) {
            Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                    StringDecoder.decode("FCS(_DO)WNL*OAD+ ca,nce-lAl.lDo/wnl0oad1 hi2gha3vai4lab5le 6is 7not8 in9it "));
            return;
        }
        if (downloadTasks.isEmpty()) {
            Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                    StringDecoder.decode("FCS(_DO)WNL*OAD+ ca,nce-lAl.lDo/wnl0oad1 do2wnl3oad4Inf5oLi6st 7is 8emp9ty"));
            return;
        }
        // For each tracked task the native download is stopped by its id and the task is marked
        // canceled. Listeners are not called here, and notifyResult's failure branch does not run
        // unless the native layer later reports an error.
        for (DownloadTask task : downloadTasks) {
            long taskId = task.getTaskId();
            String tag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
            DebugLog.appendLongAndLog(
                    "FCS(_DO)WNL*OAD+ ca,nce-lAl.lDo/wnl0oad1 st2opD3own4loa5d d6own7loa8dTa9skI:d =; ",
                    new StringBuilder(), taskId, tag);
            fcsService.stopDownload(taskId);
            task.cancel();
        }
        // The list is cleared after the loop, so every task stopped above is forgotten even if its
        // native result callback never arrives.
        downloadTasks.clear();
    }

    /**
     * Runs on the worker thread. The semaphore makes concurrent initializations wait: a second
     * call blocks in acquire until the first call's onInitCallback releases the permit. It then
     * re-reads the service, finds it ready and posts true instead of registering again.
     */
    private void startInit(final ResultCallback<Boolean> callback) {
        Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"), StringDecoder.decode("sta(rt )ini*tPr+i"));
        try {
            initSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Re-checked after acquiring because another initialization may have finished while this
        // call waited for the permit.
        fcsService = SdkCoreManager.getInstance().getFcsService();
        if (SdkCoreManager.getInstance().isInitialized() && fcsService != null) {
            Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                    StringDecoder.decode("ini(tPr)i a*lre+ady, in-it"));
            // The permit is released before posting the callback, so the next waiting startInit
            // can proceed without depending on the main thread.
            initSemaphore.release();
            // 确保回调都是on main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                            StringDecoder.decode("alr(ead)y i*nit+, p,ost- ca.llb/ack"));
                    if (callback != null) {
                        callback.onCallback(true);
                    }
                }
            });
            return;
        }

        // Retries loading the native library when an earlier load failed, before registering the
        // callback that depends on it.
        if (!HighAvailableObject.isLoadLibSuccess()) {
            Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                    StringDecoder.decode("ini(t l)oad* li+b f,ail-ed,.ret/ry"));
            HighAvailableObject.loadLibrary();
        }
        Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                StringDecoder.decode("sta(rt )ini*tFC+SSe,rvi-ce"));
        // The permit acquired above stays held until onInitCallback runs. This registered callback
        // both delivers the init result and serves native channel requests for the rest of the
        // session.
        SdkCoreManager.getInstance().registerCallback(new HighAvailableFCSCallback() {
            @Override
            public void fcsChannelRequest(final HAvailableFCSChannelFunID fcsChannelFunctionID, int protocolVersion,
                                          final long sn, byte[] data, final FCSChannelResponseCallback fcsChannelResponseCallback) {
                // Captured as a final int so the asynchronous response handlers below can log it
                // after this method has returned.
                final int value = fcsChannelFunctionID.getValue();
                String tag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                StringBuilder builder = new StringBuilder();
                EW.up("fcs(Cha)nne*lRe+que,st:- fu.n_i/d =0 ", builder, value, ", c(ode) = ", protocolVersion);
                DebugLog.appendLongAndLog(", s(n =) ", builder, sn, tag);
                // Five function ids are handled; each reply passes the same function id and sn
                // back so the native side can match it to its request.
                switch (fcsChannelFunctionID) {
                    case kFILE_QUICK_TRANSFER:
                        // A null request body is answered immediately with code 414 and no data,
                        // without any server round trip.
                        if (data == null) {
                            Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                    StringDecoder.decode("[SI(D 6),CI*D 1+8] ,req-ues.t b/ody0 ==1 nu2ll,3err4or 5cod6e =7 4184"));
                            fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 414, sn, null);
                            break;
                        }
                        // The payload is sent as an async server request, and the reply is
                        // delivered later from the response handler.
                        TraceManager.getInstance().send(new AsyncRequest(new FileQuickTransferRequest(data)) {
                            @Override
                            public void onResponse(BaseResponse response) {
                                // On success the body is read from TokenResponse and status 200 is
                                // reported regardless of the server's own code. On failure the
                                // server status code is forwarded with a null body.
                                if (response.isCodeOk()) {
                                    byte[] tokenBytes = ((TokenResponse) response).getTokenBytes();
                                    String responseTag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                                    StringBuilder responseBuilder = new StringBuilder();
                                    responseBuilder.append(StringDecoder.decode("[SI(D 6),CI*D 1+8] ,res-pon.se:/ fu0n_i1d =2 "));
                                    responseBuilder.append(value);
                                    responseBuilder.append(StringDecoder.decode(", c(ode) = "));
                                    responseBuilder.append(response.getStatusCode());
                                    responseBuilder.append(StringDecoder.decode(", s(n =) "));
                                    EW.zo(responseBuilder, sn, ", b(ody).le*ngt+h =, ");
                                    Logger.logDebug(responseTag, responseBuilder.append(tokenBytes == null ? null : Integer.valueOf(tokenBytes.length)).toString());
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 200, sn, tokenBytes);
                                } else {
                                    Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                            StringDecoder.decode("[SI(D 6),CI*D 1+8] ,res-pon.se:/ fu0n_i1d =2 ") + value
                                                    + StringDecoder.decode(", c(ode) = ") + response.getStatusCode()
                                                    + StringDecoder.decode(", s(n =) ") + sn
                                                    + StringDecoder.decode(", b(ody) = *nul+l"));
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), response.getStatusCode(), sn, null);
                                }
                            }
                        });
                        break;
                    case kGET_SAFE_URL:
                        // Same null-body rule as the quick transfer case, answered with 414.
                        if (data == null) {
                            Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                    StringDecoder.decode("[SI(D 6),CI*D 2+2] ,req-ues.t b/ody0 ==1 nu2ll,3err4or 5cod6e =7 4184"));
                            fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 414, sn, null);
                            break;
                        }
                        TraceManager.getInstance().send(new AsyncRequest(new SafeUrlRequest(data)) {
                            @Override
                            public void onResponse(BaseResponse response) {
                                if (response.isCodeOk()) {
                                    // This request's successful reply is read as a
                                    // StringBytesResponse, and its bytes are returned unchanged.
                                    byte[] tokenBytes = ((StringBytesResponse) response).getBytes();
                                    String responseTag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                                    StringBuilder responseBuilder = new StringBuilder();
                                    responseBuilder.append(StringDecoder.decode("[SI(D 6),CI*D 2+2] ,res-pon.se:/ fu0n_i1d =2 "));
                                    responseBuilder.append(value);
                                    responseBuilder.append(StringDecoder.decode(", c(ode) = "));
                                    responseBuilder.append(response.getStatusCode());
                                    responseBuilder.append(StringDecoder.decode(", s(n =) "));
                                    EW.zo(responseBuilder, sn, ", b(ody).le*ngt+h =, ");
                                    Logger.logDebug(responseTag, responseBuilder.append(tokenBytes == null ? null : Integer.valueOf(tokenBytes.length)).toString());
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 200, sn, tokenBytes);
                                } else {
                                    Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                            StringDecoder.decode("[SI(D 6),CI*D 2+2] ,res-pon.se:/ fu0n_i1d =2 ") + value
                                                    + StringDecoder.decode(", c(ode) = ") + response.getStatusCode()
                                                    + StringDecoder.decode(", s(n =) ") + sn
                                                    + StringDecoder.decode(", b(ody) = *nul+l"));
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), response.getStatusCode(), sn, null);
                                }
                            }
                        });
                        break;
                    // The request payload is ignored here, since the time comes from the NTP
                    // daemon rather than from the data.
                    case kGET_SERVER_TIME:
                        Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                StringDecoder.decode("[SI(D 6) , *CID+ 23,] r-equ.est/ kG0ET_1SER2VER3_TI4ME"));
                        //ntp获取时间并返回给底层
                        TraceManager.getInstance().getNtpDaemon().requestSync(new NtpDaemon.Callback2() {
                            @Override
                            public void onSuccess(long timeInMillis) {
                                Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                        String.format(StringDecoder.decode("[SI(D 6) , *CID+ 23,] k-GET._SE/RVE0R_T1IME2 on3Suc4ces5s %6s"),
                                                timeInMillis));
                                // The synced time in milliseconds is serialized as a single long
                                // with PacketWriter before being handed to the native side.
                                PacketWriter writer = new PacketWriter();
                                writer.writeLong(timeInMillis);
                                byte[] bytes_temp = writer.toBuffer().array();
                                // Arrays.copyOf with the full length makes an independent copy of
                                // the entire backing array returned by the buffer, not a slice
                                // trimmed to the written bytes.
                                byte[] bytes_final = Arrays.copyOf(bytes_temp, bytes_temp.length);
                                fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 200, sn, bytes_final);
                            }

                            @Override
                            public void onFailure(int code, String errorMsg) {
                                Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                        String.format(StringDecoder.decode("[SI(D 6) , *CID+ 23,] k-GET._SE/RVE0R_T1IME2 on3Fai4led5 %s6 %s"),
                                                code, errorMsg));
                                // On sync failure the NTP error code becomes the status code and
                                // no body is sent.
                                fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), code, sn, null);
                            }
                        }, false);
                        break;
                    case kFCS_POLICY:
                        // Null policy body is rejected with 414 the same way as the other
                        // data-carrying requests.
                        if (data == null) {
                            Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                    StringDecoder.decode("[SI(D 6),CI*D 2+8] ,req-ues.t b/ody0 ==1 nu2ll,3err4or 5cod6e =7 4184"));
                            fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 414, sn, null);
                            break;
                        }
                        TraceManager.getInstance().send(new AsyncRequest(new FcsPolicyRequest(data)) {
                            @Override
                            public void onResponse(BaseResponse response) {
                                if (response.isCodeOk()) {
                                    // Policy replies are read from RawDataResponse as raw bytes.
                                    byte[] tokenBytes = ((RawDataResponse) response).getRawBytes();
                                    String responseTag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                                    StringBuilder responseBuilder = new StringBuilder();
                                    responseBuilder.append(StringDecoder.decode("[SI(D 6),CI*D 2+8] ,res-pon.se:/ fu0n_i1d =2 "));
                                    responseBuilder.append(value);
                                    responseBuilder.append(StringDecoder.decode(", c(ode) = "));
                                    responseBuilder.append(response.getStatusCode());
                                    responseBuilder.append(StringDecoder.decode(", s(n =) "));
                                    EW.zo(responseBuilder, sn, ", b(ody).le*ngt+h =, ");
                                    Logger.logDebug(responseTag, responseBuilder.append(tokenBytes == null ? null : Integer.valueOf(tokenBytes.length)).toString());
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 200, sn, tokenBytes);
                                } else {
                                    Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                            StringDecoder.decode("[SI(D 6),CI*D 2+8] ,res-pon.se:/ fu0n_i1d =2 ") + value
                                                    + StringDecoder.decode(", c(ode) = ") + response.getStatusCode()
                                                    + StringDecoder.decode(", s(n =) ") + sn
                                                    + StringDecoder.decode(", b(ody) = *nul+l"));
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), response.getStatusCode(), sn, null);
                                }
                            }
                        });
                        break;
                    case kFCS_AUTHORIZATION:
                        if (data == null) {
                            Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                    StringDecoder.decode("[SI(D 6),CI*D 2+9] ,req-ues.t b/ody0 ==1 nu2ll,3err4or 5cod6e =7 4184"));
                            fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 414, sn, null);
                            break;
                        }
                        TraceManager.getInstance().send(new AsyncRequest(new FcsAuthorizationRequest(data)) {
                            @Override
                            public void onResponse(BaseResponse response) {
                                if (response.isCodeOk()) {
                                    // Authorization replies expose their payload through
                                    // FcsAuthorizationResponse.getData.
                                    byte[] tokenBytes = ((FcsAuthorizationResponse) response).getData();
                                    String responseTag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                                    StringBuilder responseBuilder = new StringBuilder();
                                    responseBuilder.append(StringDecoder.decode("[SI(D 6),CI*D 2+9] ,res-pon.se:/ fu0n_i1d =2 "));
                                    responseBuilder.append(value);
                                    responseBuilder.append(StringDecoder.decode(", c(ode) = "));
                                    responseBuilder.append(response.getStatusCode());
                                    responseBuilder.append(StringDecoder.decode(", s(n =) "));
                                    EW.zo(responseBuilder, sn, ", b(ody).le*ngt+h =, ");
                                    Logger.logDebug(responseTag, responseBuilder.append(tokenBytes == null ? null : Integer.valueOf(tokenBytes.length)).toString());
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 200, sn, tokenBytes);
                                } else {
                                    Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                            StringDecoder.decode("[SI(D 6),CI*D 2+9] ,res-pon.se:/ fu0n_i1d =2 ") + value
                                                    + StringDecoder.decode(", c(ode) = ") + response.getStatusCode()
                                                    + StringDecoder.decode(", s(n =) ") + sn
                                                    + StringDecoder.decode(", b(ody) = *nul+l"));
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), response.getStatusCode(), sn, null);
                                }
                            }
                        });
                        break;
                    case kFCS_BACK_SOURCE_TOKEN:
                        if (data == null) {
                            Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                    StringDecoder.decode("[SI(D 6),CI*D 3+0] ,req-ues.t b/ody0 ==1 nu2ll,3err4or 5cod6e =7 4184"));
                            fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 414, sn, null);
                            break;
                        }
                        TraceManager.getInstance().send(new AsyncRequest(new BackSourceTokenRequest(data)) {
                            @Override
                            public void onResponse(BaseResponse response) {
                                if (response.isCodeOk()) {
                                    // Back-source token replies are read through
                                    // BackSourceTokenResponse.getData; on failure the server code
                                    // is forwarded with null data.
                                    byte[] tokenBytes = ((BackSourceTokenResponse) response).getData();
                                    String responseTag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                                    StringBuilder responseBuilder = new StringBuilder();
                                    responseBuilder.append(StringDecoder.decode("[SI(D 6),CI*D 3+0] ,res-pon.se:/ fu0n_i1d =2 "));
                                    responseBuilder.append(value);
                                    responseBuilder.append(StringDecoder.decode(", c(ode) = "));
                                    responseBuilder.append(response.getStatusCode());
                                    responseBuilder.append(StringDecoder.decode(", s(n =) "));
                                    EW.zo(responseBuilder, sn, ", b(ody).le*ngt+h =, ");
                                    Logger.logDebug(responseTag, responseBuilder.append(tokenBytes == null ? null : Integer.valueOf(tokenBytes.length)).toString());
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), 200, sn, tokenBytes);
                                } else {
                                    Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                            StringDecoder.decode("[SI(D 6),CI*D 3+0] ,res-pon.se:/ fu0n_i1d =2 ") + value
                                                    + StringDecoder.decode(", c(ode) = ") + response.getStatusCode()
                                                    + StringDecoder.decode(", s(n =) ") + sn
                                                    + StringDecoder.decode(", b(ody) = *nul+l"));
                                    fcsChannelResponseCallback.fcsChannelResponse(fcsChannelFunctionID.getValue(), response.getStatusCode(), sn, null);
                                }
                            }
                        });
                        break;
                    // Any other function id falls here, and fcsChannelResponse is never called for
                    // it.
                    default:
                        break;
                }
            }

            @Override
            public void onInitCallback(final boolean success) {
                String tag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                BooleanDebugLog.appendBooleanAndLog("onI(nit)Cal*lba+ck:, re-sul.t =/ ", new StringBuilder(), success, tag);
                // If the core still has no service, init returns early after its readiness check,
                // and the permit is released anyway.
                fcsService = SdkCoreManager.getInstance().getFcsService();
                HighAvailableFCSManager.this.init();
                initSemaphore.release();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                StringDecoder.decode("onI(nit)Cal*lba+ck ,pos-t c.all/bac0k"));
                        if (callback != null) {
                            callback.onCallback(success);
                        }
                    }
                });
            }

            @Override
            public void getCustomAuthToken(final String url, final FCSCustomAuthTokenCallback fcsCustomAuthTokenCallback) {
                Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                        StringDecoder.decode("get(Cus)tom*Aut+hTo,ken-: u.rl /= ") + url);
                FcsDownloadAuthStrategy authStrategy = NimCore.getFcsDownloadAuthStrategy();
                if (authStrategy == null) {
                    fcsCustomAuthTokenCallback.onToken(null);
                } else {
                    fcsCustomAuthTokenCallback.onToken(authStrategy.getCustomAuthToken(url));
                }
            }
        });
    }

    /**
     * 将操作放到主线程中执行
     */
    private void postSafely(Runnable runnable) {
        // Any Throwable thrown by the posted work is caught and only its message is logged, so a
        // failing listener cannot crash the main looper. Its stack trace is not recorded.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                            StringDecoder.decode("run(OnU)ITh*rea+d e,xce-pti.on:/ ") + throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void doDownload(DownloadTask task) {
        // Stops the native download by its id, marks the task canceled and drops it from tracking.
        // No listener callback or report event is produced here.
        long taskId = task.getTaskId();
        String tag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
        DebugLog.appendLongAndLog("FCS(_DO)WNL*OAD+ ca,nce-lDo.wnl/oad0 st1opD2own3loa4d d5own6loa7dTa8skI9d =: ",
                new StringBuilder(), taskId, tag);
        fcsService.stopDownload(taskId);
        task.cancel();
        downloadTasks.remove(task);
    }

    @Override
    public void stopUpload(FcsUploadTask uploadTask) {
        // Uses the id stored by startUpload, so it must run after startUpload has assigned it.
        fcsService.stopUpload(uploadTask.getTaskId());
    }

    @Override
    public void startDownload(HAvailableFCSDownloadType downloadType, int width, int height, final DownloadTask task) {
        // A task canceled before it started is skipped entirely: no report event, no native call
        // and no tracking.
        if (task.isCanceled()) {
            Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                    StringDecoder.decode("FCS(_DO)WNL*OAD+ do,wnl-oad. ca/nce0led"));
            return;
        }
        final String url = task.getUrl();
        final String filePath = task.getPath();
        // Only the desensitized form is logged; the raw URL is what goes to the native service and
        // the report manager.
        final String desensitizedUrl = LogDesensitizationHelper.desensitizeUrl(url, NimCore.getSdkOptions().logDesensitizationConfig);
        String tag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
        StringBuilder builder = new StringBuilder();
        LogFormatter.appendLabeled("FCS(_DO)WNL*OAD+ do,wnl-oad. ur/l =0 ", builder, desensitizedUrl,
                ",fi(leP)ath* = ", filePath);
        Logger.logInfo(tag,
                builder.append(StringDecoder.decode(",ty(pe )= ")).append(downloadType)
                        .append(StringDecoder.decode(",th(umb)nai*lSi+zeW,idt-h =. ")).append(width)
                        .append(StringDecoder.decode(",th(umb)nai*lSi+zeH,eig-ht .= ")).append(height)
                        .toString());
        // 获取当前URL地址的下载回调
        final DownloadCallbackListener listener = task.getListener();
        // The report event starts before the native call, and notifyResult later closes it with a
        // success or failure state.
        ResourceDownloadEventManager.getInstance().startDownload(url, ReportSourceType.FCS.get());
        // The literal 30 and the thumbnail width and height are passed straight through. The
        // returned id is what stopDownload later needs.
        final long downloadTaskId = fcsService.download(url, filePath, 30, downloadType, width, height,
                new FCSDownloadCallback() {
                    @Override
                    public void onDownloadProgress(final long timeStamp, final long fileSize) {
                        String progressTag = StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er");
                        StringBuilder progressBuilder = new StringBuilder();
                        BuilderAppender.appendLongWithSuffix(
                                "FCS(_DO)WNL*OAD+ on,Dow-nlo.adP/rog0res1s d2own3loa4dSi5ze 6= ", progressBuilder,
                                timeStamp, ",fi(leS)ize* = ");
                        Logger.logInfo(progressTag, progressBuilder.append(fileSize).toString());
                        postSafely(() -> notifyProgress(task, fileSize, listener, timeStamp));
                        ResourceDownloadEventManager.getInstance().updateProgressRange(url, timeStamp, fileSize);
                    }

                    @Override
                    public void onDownloadResult(HAvailableFCSErrorCode enumErrorCode, final int httpCode,
                                                 final String filePath, final HashMap<String, String> headers) {
                        Logger.logDebug(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                StringDecoder.decode("FCS(_DO)WNL*OAD+ on,Dow-nlo.adR/esu0lt 1res2ult3Cod4e =5 ")
                                        + enumErrorCode.getValue() + StringDecoder.decode(",ht(tpC)ode* = ")
                                        + httpCode + StringDecoder.decode(",fi(leP)ath* = ")
                                        + filePath + StringDecoder.decode(",he(ade)rs *= ")
                                        + headers);
                        getDownloadTasks(HighAvailableFCSManager.this).remove(task);
                        postSafely(() -> notifyResult(enumErrorCode, listener, task, url, httpCode));
                    }

                    @Override
                    public void onDownloadSpeed(long speed) {
                        Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                                StringDecoder.decode("FCS(_DO)WNL*OAD+ on,Dow-nlo.adS/pee0d s1pee2d =3 ") + speed);
                    }

                    // A task length of 0 marks the first progress call. For example, a first call
                    // with (1024, 4096) sets the length to 4096, then fires onGetLength(4096),
                    // onStart and onProgress(1024); a later call with (2048, 4096) fires only
                    // onProgress(2048).
                    private void notifyProgress(DownloadTask downloadTask, long processedSize, DownloadCallbackListener downloadCallbackListener, long timeStamp) {
                        // 首次进度回调时记录总长度并通知开始
                        if (downloadTask.getLength() == 0) {
                            downloadTask.setLength(processedSize);
                            // If the first reported size is 0, the length stays 0 and nothing
                            // fires, so the next callback is treated as the first again. A null
                            // listener still has the length recorded.
                            if (downloadCallbackListener != null && processedSize > 0) {
                                downloadCallbackListener.onGetLength(task, processedSize);
                                downloadCallbackListener.onStart(downloadTask);
                                downloadCallbackListener.onProgress(downloadTask, timeStamp);
                            }
                        } else {
                            if (downloadCallbackListener != null) {
                                downloadCallbackListener.onProgress(downloadTask, timeStamp);
                            }
                        }
                    }

                    // Only kOK and the two error codes are handled; any other code produces no
                    // listener call and leaves the report event open.
                    private void notifyResult(HAvailableFCSErrorCode enumErrorCode, DownloadCallbackListener downloadCallbackListener, DownloadTask downloadTask, String url, int httpCode) {
                        if (enumErrorCode == HAvailableFCSErrorCode.kOK) {
                            if (downloadCallbackListener != null) {
                                downloadCallbackListener.onOK(downloadTask);
                            }
                            ResourceDownloadEventManager.getInstance().stopDownload(url, EventState.SUCCESS.getValue());
                        } else if (enumErrorCode == HAvailableFCSErrorCode.kError || enumErrorCode == HAvailableFCSErrorCode.kErrorMoveFile) {//出错
                            if (downloadCallbackListener != null) {
                                // The failure message ends with the HTTP code, so listeners
                                // receive the numeric code as text rather than the error enum.
                                downloadCallbackListener.onFail(downloadTask, StringDecoder.decode("") + httpCode);
                            }
                            ResourceDownloadEventManager.getInstance().stopDownload(url, EventState.FAILURE.getValue());
                        }
                    }
                });
        Logger.logInfo(StringDecoder.decode("Hig(hAv)ail*abl+eMa,nag-er"),
                StringDecoder.decode("FCS(_DO)WNL*OAD+ do,wnl-oad.Tas/kId0 = 1 ") + downloadTaskId);
        // The id is set and the task tracked only after download returns, so stopTasks and
        // doDownload can find it by id.
        task.setTaskId(downloadTaskId);
        downloadTasks.add(task);
    }

    @Override
    public void startUpload(String uploadUrl, String pathTag, String uploadCmd, int fileSize, String localFilePath, boolean isSecret, FCSUploadCallback fcsUploadCallback, FcsUploadTask task) {
        // The caller's upload callback goes directly to the native service, so upload events are
        // not moved to the main thread here. The returned id is stored so stopUpload can use it.
        long uploadTaskId = fcsService.upload(uploadUrl, pathTag, uploadCmd, fileSize, localFilePath, isSecret, fcsUploadCallback);
        task.setTaskId(uploadTaskId);
    }

    /**
     * Exposes the shared init permit; any holder must release it, or every later startInit blocks
     * in acquire.
     */
    public static Semaphore getInitSemaphore() {
        return initSemaphore;
    }

    /**
     * Static accessor used by the anonymous download callback and other code to reach this
     * instance's main handler.
     */
    public static Handler getMainHandler(HighAvailableFCSManager instanceFCS) {
        return instanceFCS.mainHandler;
    }

    /**
     * Returns the live tracking list itself, so removals through it directly change what stopTasks
     * will stop.
     */
    public static List getDownloadTasks(HighAvailableFCSManager instanceFCS) {
        return instanceFCS.downloadTasks;
    }

    /**
     * Replaces the service reference on the given instance and returns the same argument for
     * chaining.
     */
    public static HighAvailableFCSService setFcsService(HighAvailableFCSManager instanceFCS, HighAvailableFCSService fcsService) {
        instanceFCS.fcsService = fcsService;
        return fcsService;
    }

    /**
     * Runs startInit on the calling thread instead of the worker handler, so that thread can block
     * while another initialization holds the permit.
     */
    public static void startInitFor(HighAvailableFCSManager instanceFCS, ResultCallback<Boolean> callback) {
        instanceFCS.startInit(callback);
    }

    /**
     * Delegates to postSafely, so the runnable runs later on the main thread with its exceptions
     * caught and logged.
     */
    public static void runOnMainThread(HighAvailableFCSManager instanceFCS, Runnable runnable) {
        instanceFCS.postSafely(runnable);
    }
}
