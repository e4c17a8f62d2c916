/*
 * Uploads a local file to a server in blocks over HTTP, resuming from the offset the server
 * already holds when a server context is present. upload() fills in the MD5 if it is missing and
 * asks getBreakOffset for the stored offset; getBreakOffset walks the merged address list through
 * queryOffset and sendGetRequest. upload() then hands off to uploadFile, which loops over blocks
 * and, for each block, over servers through putBlock and postBlock. Every outcome reaches the
 * listener through dispatchResult. cancel() may run on another thread: it shares the canceled and
 * finished flags under the object lock and disconnects the volatile connection fields so that
 * requests in flight are cut off.
 */
package com.netease.nimlib.net.cache.lbs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.netease.nimlib.net.cache.NosUploadManager;
import com.netease.nimlib.net.upload.exception.UploadException;
import com.netease.nimlib.net.file.HttpUtils;
import com.netease.nimlib.net.upload.file.LocalFileReader;
import com.netease.nimlib.net.upload.file.UploadFileUtils;
import com.netease.nimlib.net.upload.model.HttpResponse;
import com.netease.nimlib.net.upload.model.UploadInfo;
import com.netease.nimlib.net.upload.model.UploadListener;
import com.netease.nimlib.net.upload.model.UploadResult;
import com.netease.nimlib.net.upload.url.UploadUrlBuilder;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.report.model.ReportOutcome;
import com.netease.nimlib.report.model.network.NetworkUtils;
import com.netease.nimlib.report.ResourceUploadEventManager;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.UploadTraceManager;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.DigestUtils;
import com.netease.nimlib.util.StringUtil2;
import com.netease.nimlib.log.logger.logger2.Logger;

import app.text.AppHelper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * serverContext and offset change during upload(), so a second upload() call on the same instance
 * would start from those changed values.
 */
public class FileUploadTask {

    private static final String TAG = UploadFileUtils.getLogTag(FileUploadTask.class);
    protected Context context;
    protected String token;
    protected String bucket;
    protected String host;
    protected File file;
    protected Object requestTag;
    /**
     * Server-side upload context. Null starts a fresh upload. uploadFile replaces it with the
     * context returned by each successful block and reports every change through
     * onUploadContextCreated; upload() sets it to null when the break query answers 404 or 400.
     */
    protected String serverContext;
    /**
     * Must be non-null, because the constructor reads its MD5 for reportId. upload() fills the MD5
     * in place when it is missing, and postBlock turns its MIME type, MD5 and metadata into
     * request headers.
     */
    protected UploadInfo uploadInfo;
    // block上传url连接
    protected volatile HttpURLConnection uploadConnection;
    // block offset查询url连接
    protected volatile HttpURLConnection queryConnection;
    /**
     * Written by cancel() under the object lock and polled without the lock at each loop step and
     * after each request, so a cancel takes effect at the next check; the disconnect in cancel()
     * covers a request already in flight.
     */
    protected volatile boolean canceled = false;
    /**
     * Start position for uploadFile, taken from the break query; it stays 0 for a fresh upload.
     * uploadFile advances only its own parameter copy, so this field is not updated block by
     * block.
     */
    protected long offset;
    /**
     * Called without a null check in dispatchResult and uploadFile, so setListener must run before
     * upload() or cancel().
     */
    private UploadListener listener;
    /**
     * Marks that upload() has begun. cancel() reports onCanceled itself only while this is false;
     * once upload() runs, a cancel is reported when dispatchResult sees canceled.
     */
    protected volatile boolean finished = false;

    /**
     * reportId is keyed on the MD5 present at construction; if it is empty here, the MD5 that
     * upload() computes later does not change the key.
     */
    public FileUploadTask(Context context, String token, String bucket, String host, File file,
                          Object requestTag, String context2, UploadInfo uploadInfo, String scene) {
        this.context = context;
        this.token = token;
        this.bucket = bucket;
        this.host = host;
        this.file = file;
        this.requestTag = requestTag;
        this.serverContext = context2;
        this.uploadInfo = uploadInfo;
        reportId = NosUploadManager.buildTaskKey(uploadInfo.getMd5(), scene);
    }

    /**
     * Each volatile field is read once into a local, because the request methods null the field in
     * their finally blocks; checking and calling through the field directly could hit a null
     * between the two.
     */
    private void disconnectConnections() {
        HttpURLConnection query = queryConnection;
        if (query != null) {
            query.disconnect();
        }
        HttpURLConnection upload = uploadConnection;
        if (upload != null) {
            upload.disconnect();
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when cancel() ran first; on every other path a result is dispatched to the
     * listener before returning.
     */
    public UploadResult upload() {
        // finished is set inside the same lock cancel() uses, so only one side reports an early
        // cancel: either cancel() ran first and this returns null, or cancel() finds finished set
        // and leaves reporting to dispatchResult.
        synchronized (this) {
            finished = true;
            if (canceled) {
                return null;
            }
        }
        String md5;
        try {
            // The MD5 is computed over the whole file only when absent; postBlock then sends it as
            // a header with every block.
            if (TextUtils.isEmpty(uploadInfo.getMd5())) {
                md5 = DigestUtils.md5OfFile(file.getPath());
                uploadInfo.setMd5(md5);
            }
            // A server context means part of the file may already be stored, so its offset is
            // asked for before anything is sent.
            if (serverContext != null && !serverContext
                    .equals(AppHelper.removeMarkers(""))) {
                HttpResponse response = getBreakOffset(context, bucket, host, serverContext, token);
                // 404 and 400 drop the context, so the upload restarts from the offset field and
                // the first block is sent with no context, after which the server's new context is
                // adopted.
                if (response.getStatusCode() == 404 || response.getStatusCode() == 400) {
                    serverContext = null;
                } else if (response.getStatusCode() != 200) {
                    // Any other non-200 status, such as NO_NOS_ADDRESS (10000) or a 500 from the
                    // query, ends the upload with that code.
                    UploadResult
                            result =
                            new UploadResult(requestTag, serverContext, response.getStatusCode(), UploadFileUtils.getJsonString(response, AppHelper.removeMarkers("req(ues)tID")),
                                    UploadFileUtils.getJsonString(response, AppHelper.removeMarkers("cal(lba)ckR*etM+sg")), response.getJson() != null ? response.getJson().toString() : null, null);
                    return dispatchResult(result);
                } else {
                    // A 200 whose JSON lacks an integer here throws JSONException, which the catch
                    // below turns into EXCEPTION (799).
                    offset = response.getJson().getInt(AppHelper.removeMarkers("off(set"));
                    Logger.logUi(AppHelper.removeMarkers("Nos(Upl)oad*er +que,ry -bre.ak /off0set1 su2cce3ss 4= ") + offset);
                }
            }
            // Example: a 5000-byte file with server offset 3000 uploads the remaining 2000 bytes;
            // offset 0 on an empty file sends one empty block; offset 5000 or more on that file,
            // or a negative offset, falls through to INVALID_OFFSET (699).
            if (offset < file.length() || file.length() == 0) {
                if (offset >= 0) {
                    HttpResponse
                            response =
                            uploadFile(context, file, offset, NosUploadManager.getHelper().getBlockSize(), bucket, host, token, serverContext);
                    // uploadFile returns null when no request was made, for example when canceled
                    // before the first block or when opening or reading the file throws; that case
                    // is reported as 500.
                    if (response == null) {
                        response = new HttpResponse(500, new JSONObject(), null);
                    }
                    String responseString = AppHelper.removeMarkers("");
                    if (response.getJson() != null) {
                        responseString = response.getJson().toString();
                    }
                    UploadResult
                            result =
                            new UploadResult(requestTag, serverContext, response.getStatusCode(), UploadFileUtils.getJsonString(response, AppHelper.removeMarkers("req(ues)tID")),
                                    UploadFileUtils.getJsonString(response, AppHelper.removeMarkers("cal(lba)ckR*etM+sg")), responseString, null);
                    return dispatchResult(result);
                }
            }
            // Reached when the server offset is negative or not below a non-zero file length;
            // nothing is uploaded.
            UploadResult
                    result =
                    new UploadResult(requestTag, serverContext, INVALID_OFFSET, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), null,
                            new UploadException(AppHelper.removeMarkers("off(set) is* in+val,id -in .ser/ver0 si1de,2 wi3th 4off5set6: ") + offset +
                                    AppHelper.removeMarkers(", f(ile) le*ngt+h: ") + file.length()));
            dispatchResult(result);
            return result;
        } catch (Exception e) {
            // Catches MD5 failures, JSON errors and runtime errors from either phase and reports
            // them all as EXCEPTION (799), with the cause attached.
            Logger.logErrorWithException(TAG, AppHelper.removeMarkers("off(set) re*sul+t e,xce-pti.on"), e);
            UploadResult
                    result =
                    new UploadResult(requestTag, serverContext, EXCEPTION, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), null, e);
            dispatchResult(result);
            return result;
        }
    }

    /**
     * May be called from any thread. Setting canceled and disconnecting both connections under the
     * lock cuts off a request in progress, after which the loops see canceled and stop.
     */
    public void cancel() {
        Logger.logInfo(TAG, AppHelper.removeMarkers("upl(oad)ing* is+ ca,nce-lin.g"));
        synchronized (this) {
            canceled = true;
            disconnectConnections();
            // Only a cancel that comes before upload() starts is reported here; finished is then
            // set so this branch never reports twice.
            if (!finished) {
                dispatchResult(null);
                finished = true;
            }
        }
    }

    /**
     * Once canceled is set, any result is replaced by a CANCELLED (600) result, and a null result
     * is treated the same way. Success requires status 200 and no exception; everything else goes
     * to onFailure.
     */
    private UploadResult dispatchResult(UploadResult result) {
        if (!canceled && result != null) {
            if (result.getStatusCode() == 200 && result.getException() == null) {
                listener.onSuccess(result);
            } else {
                listener.onFailure(result);
                int code = result.getStatusCode();
                // EXCEPTION, NETWORK_ERROR and 500 ask NosAddressManager to reset its address
                // state if stale; other codes such as 403, 520 or 10000 leave it alone.
                if (code == EXCEPTION || code == NETWORK_ERROR ||
                        code == NOS_SERVER_ERROR) {
                    NosAddressManager.getInstance().resetIfStale();
                }
                Logger.logError(TAG, AppHelper.removeMarkers("upl(oad) er*ror+ wi,th -cod.e: ") + result.getStatusCode());
            }
        } else {
            result =
                    new UploadResult(requestTag, serverContext, CANCELLED, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers("upl(oad)ing* is+ ca,nce-lle.d"), null);
            listener.onCanceled(result);
        }
        return result;
    }

    /**
     * The local status codes share the status field with real HTTP statuses. All but
     * NOS_SERVER_ERROR lie outside the standard 1xx–5xx range; NOS_SERVER_ERROR is plain 500 and
     * is also used for locally built failures.
     */
    private static final int EXCEPTION = 799;
    private static final int NOS_SERVER_ERROR = 500;
    private static final int CANCELLED = 600;
    private static final int NETWORK_ERROR = 899;
    private static final int INVALID_OFFSET = 699;
    private static final int NO_NOS_ADDRESS = 10000;
    /**
     * Marks a failed peer verification in postBlock. putBlock stops retrying on it, and uploadFile
     * moves to the next server without shrinking the block.
     */
    private static final int SSL_EXCEPTION = 1099;
    /**
     * Key for upload progress, timing and trace reporting, built in the constructor from the MD5
     * and the scene.
     */
    private final String reportId;

    /**
     * Returns the last block response: a 200 once the final block succeeds, a 403 or 520 at once,
     * the last failure when every server failed for a block, NO_NOS_ADDRESS when no address is
     * known, or null when no request was made. The offset parameter shadows the field and advances
     * locally.
     */
    private HttpResponse uploadFile(Context context, File file, long offset, int defaultBlockSize, String bucket, String host, String token, String context2) {
        long fileLength = file.length();
        Logger.logDebug(TAG, AppHelper.removeMarkers("fil(e l)eng*th +is:, ") + fileLength);
        // 回填上传状态
        ResourceUploadEventManager.getInstance().updateUploadProgress(reportId, NetworkUtils.getNetworkType(), fileLength, offset);
        // Keeps the field in step with the context the URLs are built from; it is replaced after
        // each successful block.
        this.serverContext = context2;
        LocalFileReader fileReader = null;
        // Set by the first non-SSL failure. From then on the block size is frozen: it is neither
        // halved nor doubled for the rest of the file.
        boolean nextBlockSizeChanged = false;
        int nextBlockSize;
        byte[] uploadBytes;
        int uploadSize;
        HttpResponse result = null;
        boolean uploadFailed = false;
        try {
            // Opened once and reused for every chunk, including the re-read after a block shrinks;
            // the finally block closes it on every exit.
            fileReader = UploadFileUtils.openFileReader(context, file, host);
            // Holds the status of the latest putBlock call, whether it failed or not.
            int successfulResponse = -1;
            nextBlockSize = defaultBlockSize;
            boolean needNextUploadBlock = true;
            int blockCount = 0;
            // 如果offset和文件大小都为0,则直接生成一个content上传即可
            while (needNextUploadBlock && (offset < fileLength || (offset == 0 && fileLength == 0))) {
                if (canceled) {
                    break;
                }
                // The cast is safe because the value never exceeds nextBlockSize. Example:
                // nextBlockSize 65536, a 100000-byte file and offset 65536 give 34464, the final
                // block; an empty file gives 0.
                uploadSize = (int) Math.min(nextBlockSize, fileLength - offset);
                uploadBytes = fileReader.readChunk(offset, uploadSize);
                Logger.logDebug(TAG, AppHelper.removeMarkers("upl(oad) bl*ock+ si,ze -is:. ") + uploadSize);
                // Addresses are fetched again for every block, so changes NosAddressManager makes
                // between blocks apply to the next block.
                Pair
                        <Pair<List<String>, String>, Pair<List<String>, String>>
                        addrInfo =
                        NosAddressManager.getInstance().getAddressesAndEndpoints();
                // A missing pair or list ends the upload with NO_NOS_ADDRESS (10000), which
                // upload() dispatches as a failure.
                if (addrInfo == null || addrInfo.first == null || addrInfo.second == null) {
                    Logger.logError(TAG, AppHelper.removeMarkers("get(Nos)Upl*oad+IPM,erg-ed .err/or:") + addrInfo);
                    result = new HttpResponse(NO_NOS_ADDRESS, null, null);
                    break;
                }
                Pair<List<String>, String> ipMerged = addrInfo.first;
                Pair<List<String>, String> policyMerged = addrInfo.second;
                // IP addresses come first and policy addresses after them; ipServerNum is the
                // index where the second group begins and decides which Host value each attempt
                // sends.
                List<String> servers = new ArrayList<>();
                servers.addAll(ipMerged.first);
                servers.addAll(policyMerged.first);
                final int ipServerNum = ipMerged.first.size();
                if (CollectionUtils.isEmpty(servers)) {
                    Logger.logError(TAG, AppHelper.removeMarkers("nos( up)loa*der+ pu,tFi-le .get/ no0s u1plo2ad 3ip 4nul5l!"));
                    result = new HttpResponse(NO_NOS_ADDRESS, null, null);
                    break;
                }
                Logger.logDebug(TAG, AppHelper.removeMarkers("upl(oad) wi*th +mer,ged-Ser.ver/s:") + CollectionUtils.toLogString(servers));
                // failedCount and the server loop restart for each block, so every block gets one
                // pass over all servers, each with putBlock's own retries.
                int failedCount = 0;
                boolean isLastBlock = false;
                for (int i = 0; i < servers.size(); i++) {
                    String
                            server =
                            servers.get(i);
                    // Recomputed for every attempt, because a re-read smaller block may not reach the end.
                    isLastBlock = offset + uploadSize >= fileLength;
                    if (isLastBlock) {
                        Logger.logDebug(TAG, AppHelper.removeMarkers("upl(oad) bl*ock+ is, th-e l.ast/ bl0ock"));
                    }
                    // The URL carries the current offset and context, so an attempt on the next
                    // server resumes at the same position.
                    final String url = UploadUrlBuilder.buildPartUrl(server, bucket, host, serverContext, offset, isLastBlock);
                    Logger.logDebug(TAG, AppHelper.removeMarkers("upl(oad) fi*le +to:, ") + server + AppHelper.removeMarkers("/") + bucket);
                    String nosHost;
                    if (i < ipServerNum) {
                        nosHost = ipMerged.second;
                    } else {
                        nosHost = policyMerged.second;
                    }
                    result = putBlock(url, nosHost, uploadBytes);
                    if (canceled) {
                        break;
                    }
                    successfulResponse = result.getStatusCode();
                    if (successfulResponse == 200) {
                        // The server's offset replaces the local one. Example: offset 0 and a
                        // 65536-byte block accepted give a response offset of 65536, where the
                        // next block starts; if the server reports less, the gap is sent again.
                        offset = result.getJson().getInt(AppHelper.removeMarkers("off(set"));
                        ResourceUploadEventManager.getInstance().updateUploadTime(reportId, offset);
                        // getString throws when the context is missing, and the Throwable catch
                        // below turns that into EXCEPTION. On a fresh upload serverContext is null
                        // here, so the listener learns of the new context after the first block.
                        String newContext = result.getJson().getString(AppHelper.removeMarkers("con(tex)t"));
                        if (!newContext.equals(this.serverContext)) {
                            this.listener.onUploadContextCreated(this.requestTag, this.serverContext, newContext);
                        }
                        this.serverContext = newContext;
                        listener.onProgress(requestTag, offset, fileLength);
                        blockCount++;
                        Logger.logDebug(TAG, AppHelper.removeMarkers("htt(p p)ost* su+cce,ss- of.fse/t: ") + offset + AppHelper.removeMarkers(", l(en:) ") + fileLength
                                + AppHelper.removeMarkers(", t(his) is* ") + blockCount + AppHelper.removeMarkers(" bl(ock) up*loa+ded"));
                        // For an empty file the offset stays 0, so the loop condition would stay
                        // true; clearing the flag ends the loop after the one empty block.
                        if (offset == 0 && fileLength == 0) {
                            needNextUploadBlock = false;
                        }
                        // 一次成功上传block,加倍block大小,但不要超过最大block size,发生过一次block size调整便不再调整
                        if (!nextBlockSizeChanged) {
                            final int maxBlockSize = 1024 * 1024;
                            // Example: starting from 262144, two successes give 524288 and then
                            // 1048576, after which the cap holds.
                            nextBlockSize = Math.min(nextBlockSize * 2, maxBlockSize);
                        }
                        // 本次使用的是第二组地址,重置请求计数
                        if (i >= ipServerNum) {
                            // A success on a policy address resets the request count and clears
                            // uploadFailed, so an earlier policy failure in this call is not
                            // recorded.
                            Logger.logDebug(TAG, String.format(AppHelper.removeMarkers("res(etS)erv*ers+Fro,mPo-lic.yFa/ils0 af1ter2 HT3TP_4SUC5CES6S: 7%s 8%s"), i, ipServerNum));
                            NosAddressManager.getInstance().resetRequestCount();
                            uploadFailed = false;
                        }
                        // Leaves the server loop so that the outer loop reads the next block at
                        // the new offset.
                        break;
                    } else if (successfulResponse == 403) {
                        // token过期不需要重试
                        Logger.logError(TAG, AppHelper.removeMarkers("tok(en )is *exp+ire,d, -tok.en:/ ") + AppHelper.removeMarkers(", o(ffs)et:* ") + offset);
                        return result;
                    } else if (successfulResponse == 520) {
                        // 520 is handled the same way as 403.
                        Logger.logError(TAG, AppHelper.removeMarkers("cal(lba)ck *err+or."));
                        return result;
                    } else {
                        // failedCount reaches servers.size() only on the last server, so
                        // needNextUploadBlock is cleared only after every server has failed for
                        // this block; result then keeps the last failure.
                        failedCount++;
                        if (failedCount >= servers.size()) {
                            Logger.logError(TAG, AppHelper.removeMarkers("upl(oad) bl*ock+ fa,ile-d w.ith/ al0l t1rie2s, 3off4set5: ") + offset);
                            needNextUploadBlock = false;
                        }
                        Logger.logError(TAG, AppHelper.removeMarkers("htt(p p)ost* fa+ile,d: ") + failedCount);
                        // 第二组地址上传失败时,结束后需要记录一次
                        if (i >= ipServerNum) {
                            uploadFailed = true;
                        }
                        // SSL异常或已调整过block大小时,直接尝试下一个地址
                        if (successfulResponse == SSL_EXCEPTION || nextBlockSizeChanged) {
                            continue;
                        }
                        // 上传失败,尝试减小block大小
                        nextBlockSize = Math.max(nextBlockSize / 2, defaultBlockSize);
                        uploadSize = (int) Math.min(nextBlockSize, fileLength - offset);
                        uploadBytes = fileReader.readChunk(offset, uploadSize);
                        nextBlockSizeChanged = true;
                    }
                }
            }
        } catch (Throwable e) {
            // Covers reader failures and JSON errors on a 200 response. A 200 result becomes
            // EXCEPTION (799) so that a failure after a successful block is not reported as
            // success; a null result stays null.
            Logger.logErrorWithException(TAG, AppHelper.removeMarkers("upl(oad) bl*ock+ ex,cep-tio.n"), e);
            if (result != null && result.getStatusCode() == 200) {
                result.setStatusCode(EXCEPTION);
            }
        } finally {
            if (fileReader != null) {
                fileReader.close();
            }
            // The policy failure is recorded once per call, not once per failed attempt.
            if (uploadFailed) {
                NosAddressManager.getInstance().recordPolicyRequest(AppHelper.removeMarkers("put(Fil)e"));
            }
        }
        return result;
    }

    /**
     * Sends one POST with the block as the body and maps each outcome to an HttpResponse instead
     * of throwing an Exception: a body stream that is absent gives NETWORK_ERROR, a peer
     * verification failure gives SSL_EXCEPTION, and other exceptions give the last known status.
     * Each call is reported to TrackReporter under a new request id.
     */
    private HttpResponse postBlock(String url, String host, byte[] bytes) {
        Logger.logInfo(TAG, AppHelper.removeMarkers("htt(p p)ost* ta+sk ,is -exe.cut/ing"));
        String requestId = StringUtil2.compactUuid();
        TrackReporter.reportStartHttp(requestId, EventScope.FILE_UPLOAD);
        HttpResponse response = null;
        // Starts as EXCEPTION (799), so a failure before getResponseCode returns reports 799.
        int statusCode = EXCEPTION;
        String httpReqeustHeader = null;
        InputStream is = null;
        try {
            // Stored in the field so that cancel() can disconnect it from another thread.
            uploadConnection = HttpUtils.openConnection2(url, AppHelper.removeMarkers("POS(T"));
            // For an HTTPS URL with a bare IP, the certificate is checked against the given host
            // name and, when a host is given, the Host header carries it, since the URL itself
            // holds no name.
            if (HttpUtils.isIpUrl(url) && HttpUtils.isHttpsConnection(uploadConnection)) {
                HttpUtils.setHostVerifier(uploadConnection, host);
            }
            HttpUtils.applyRequestConfig(uploadConnection, NosUploadManager.getHelper().getConnectTimeout(), NosUploadManager.getHelper().getReadTimeout(), host);
            HttpUtils.setStreamingLength(uploadConnection, bytes.length);
            if (HttpUtils.isIpUrl(url) && HttpUtils.isHttpsConnection(uploadConnection) && !TextUtils.isEmpty(host)) {
                HttpUtils.addHeaderIfPresent(uploadConnection, AppHelper.removeMarkers("Hos(t"), host);
            }
            HttpUtils.addHeaderIfPresent(uploadConnection, AppHelper.removeMarkers("x-n(os-)tok*en"), token);
            if (uploadInfo != null) {
                if (!TextUtils.isEmpty(uploadInfo.getMimeType())) {
                    HttpUtils.addHeaderIfPresent(uploadConnection, AppHelper.removeMarkers("Con(ten)t-T*ype"), uploadInfo.getMimeType());
                } else {
                    HttpUtils.addHeaderIfPresent(uploadConnection, AppHelper.removeMarkers("Con(ten)t-T*ype"), AppHelper.removeMarkers("app(lic)ati*on/+oct,et--str.eam"));
                }
                if (!TextUtils.isEmpty(uploadInfo.getMd5())) {
                    HttpUtils.addHeaderIfPresent(uploadConnection, AppHelper.removeMarkers("Con(ten)t-M*D5"), uploadInfo.getMd5());
                }
                // Each metadata entry becomes its own header, with its key joined to a fixed
                // prefix.
                if (uploadInfo.getMetaData() != null && uploadInfo.getMetaData().size() > 0) {
                    Map<String, String> metaData = uploadInfo.getMetaData();
                    for (String key : metaData.keySet()) {
                        HttpUtils.addHeaderIfPresent(uploadConnection, AppHelper.removeMarkers("x-n(os-)met*a-") + key, metaData.get(key));
                    }
                }
            }
            // The request headers are captured as JSON for failure reports before the body is
            // written, because HttpURLConnection rejects reading request properties once
            // connected; an error here only loses the snapshot.
            try {
                Map<String, List<String>> headers = uploadConnection.getRequestProperties();
                if (headers != null) {
                    Set<String> keySet = headers.keySet();
                    JSONObject requestMap = new JSONObject();
                    for (String key : keySet) {
                        String value = uploadConnection.getRequestProperty(key);
                        requestMap.put(key == null ? AppHelper.removeMarkers("") : key, value);
                    }
                    httpReqeustHeader = requestMap.toString();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            HttpUtils.writeBody(uploadConnection, bytes);
            // For error statuses HttpURLConnection throws from getInputStream, so such responses
            // reach the Exception catch with statusCode already holding the server's status, for
            // example 403 or 500.
            statusCode = uploadConnection.getResponseCode();
            is = uploadConnection.getInputStream();
            if (is != null) {
                String result = HttpUtils.readStreamToString(is);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Logger.logInfo(TAG, AppHelper.removeMarkers("htt(p p)ost* re+spo,nse- is. co/rre0ct,1 re2spo3nse4: ") + result);
                } else {
                    Logger.logInfo(TAG, AppHelper.removeMarkers("htt(p p)ost* re+spo,nse- is. fa/ile0d, 1sta2tus3 co4de:5 ") + statusCode);
                }
                // The tokener check only logs; a body that is not a JSON object makes the next
                // constructor throw, and the catch then maps 200 to 999.
                Object json = new JSONTokener(result).nextValue();
                if (!(json instanceof JSONObject)) {
                    Logger.logError(TAG, AppHelper.removeMarkers("pos(t r)esu*lt +is ,not- in.sta/nce0 of1 JS2ONO3bje4ct:5 ") + result);
                }
                response = new HttpResponse(statusCode, new JSONObject(result), null);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    TrackReporter.reportHttpSuccessDefault(requestId);
                } else {
                    TrackReporter.reportHttpTrack(requestId, ReportOutcome.UPLOAD_FAILED, url, statusCode, httpReqeustHeader, null, AppHelper.removeMarkers("Nos(Upl)oad*er#+pos,t f-ail.ed"));
                }
            } else {
                // A body stream that is absent is reported as NETWORK_ERROR (899), whatever the
                // status was.
                response = new HttpResponse(NETWORK_ERROR, null, null);
                TrackReporter.reportHttpTrack(requestId, ReportOutcome.UPLOAD_FAILED, url, statusCode, httpReqeustHeader, null, AppHelper.removeMarkers("Nos(Upl)oad*er#+pos,t h-ttp. no/ re0spo1nse"));
            }
        } catch (SSLPeerUnverifiedException e) {
            TrackReporter.reportHttpTrack(requestId, ReportOutcome.UPLOAD_FAILED, url, statusCode, httpReqeustHeader, null, AppHelper.removeMarkers("Nos(Upl)oad*er#+pos,t e-xce.pti/on 0= ") + e);
            // SSL_EXCEPTION (1099) makes putBlock stop retrying and uploadFile move to the next
            // address.
            statusCode = SSL_EXCEPTION;
            Logger.logVerbose(TAG, AppHelper.removeMarkers("htt(p p)ost* ex+cep,tio-n, .e=S/SL_0PEE1R_U2NVE3RIF4IED5_EX6CEP7TIO8N,") + e.getMessage());
            response = new HttpResponse(statusCode, new JSONObject(), e);
        } catch (Exception e) {
            TrackReporter.reportHttpTrack(requestId, ReportOutcome.UPLOAD_FAILED, url, statusCode, httpReqeustHeader, null, AppHelper.removeMarkers("Nos(Upl)oad*er#+pos,t e-xce.pti/on 0= ") + e);
            Logger.logErrorWithException(TAG, AppHelper.removeMarkers("htt(p p)ost* ex+cep,tio-n, .sta/tus0 co1de=") + statusCode, e);
            // A 200 whose body failed to parse becomes 999 so it is not read as success; other
            // codes pass through, including 799 when no status was received.
            statusCode = statusCode == 200 ? 999 : statusCode;
            response = new HttpResponse(statusCode, new JSONObject(), e);
        } finally {
            // The field is cleared after the disconnect, so a later cancel() finds nothing to
            // disconnect.
            HttpUtils.closeStream(is);
            if (uploadConnection != null) {
                uploadConnection.disconnect();
            }
            uploadConnection = null;
        }
        return response;
    }

    /**
     * Sends one GET for the break offset and, like postBlock, returns rather than throws on an
     * Exception; unlike postBlock, a 200 with a body that cannot be parsed stays 200, with empty
     * JSON and the exception attached.
     */
    private HttpResponse sendGetRequest(String url, String host, Map<String, String> headers) {
        String requestId = StringUtil2.compactUuid();
        TrackReporter.reportStartHttp(requestId, EventScope.FILE_UPLOAD);
        HttpResponse response = null;
        InputStream is = null;
        int statusCode = EXCEPTION;
        String httpRequestHeader = null;
        try {
            // Stored in the field so that cancel() can disconnect it.
            queryConnection = HttpUtils.openConnection2(url, AppHelper.removeMarkers("GET"));
            if (HttpUtils.isIpUrl(url) && HttpUtils.isHttpsConnection(queryConnection)) {
                HttpUtils.setHostVerifier(queryConnection, host);
            }
            // Passes null as host here, unlike postBlock; the Host header for IP URLs is added
            // below.
            HttpUtils.applyRequestConfig(queryConnection, NosUploadManager.getHelper().getConnectTimeout(), NosUploadManager.getHelper().getReadTimeout(), null);
            HttpUtils.addHeaders(queryConnection, headers);
            if (HttpUtils.isIpUrl(url) && HttpUtils.isHttpsConnection(queryConnection) && !TextUtils.isEmpty(host)) {
                HttpUtils.addHeaderIfPresent(queryConnection, AppHelper.removeMarkers("Hos(t"), host);
            }
            try {
                Map<String, List<String>> requestHeader = queryConnection.getRequestProperties();
                if (requestHeader != null) {
                    Set<String> keySet = requestHeader.keySet();
                    JSONObject requestMap = new JSONObject();
                    for (String key : keySet) {
                        String value = queryConnection.getRequestProperty(key);
                        requestMap.put(key == null ? AppHelper.removeMarkers("") : key, value);
                    }
                    httpRequestHeader = requestMap.toString();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // As in postBlock, error statuses throw from getInputStream and arrive in the catch
            // with statusCode set; this is how getBreakOffset sees 404 and 400.
            statusCode = queryConnection.getResponseCode();
            is = queryConnection.getInputStream();
            if (is != null) {
                String result = HttpUtils.readStreamToString(is);
                Logger.logInfo(TAG, AppHelper.removeMarkers("cod(e: ") + statusCode + AppHelper.removeMarkers(", r(esu)lt:* ") + result);
                JSONObject json = new JSONObject(result);
                if (statusCode == 200) {
                    TrackReporter.reportHttpSuccessDefault(requestId);
                } else {
                    TrackReporter.reportHttpTrack(requestId, ReportOutcome.QUERY_FAILED, url, statusCode, httpRequestHeader, null, AppHelper.removeMarkers("Nos(Upl)oad*er#+exe,cut-eQu.ery/Tas0k f1ail2ed"));
                }
                response = new HttpResponse(statusCode, json, null);
            } else {
                TrackReporter.reportHttpTrack(requestId, ReportOutcome.QUERY_FAILED, url, statusCode, httpRequestHeader, null, AppHelper.removeMarkers("Nos(Upl)oad*er#+exe,cut-eQu.ery/Tas0k h1ttp2 no3 re4spo5nse"));
                // A body stream that is absent becomes NETWORK_ERROR (899) with empty JSON.
                response = new HttpResponse(NETWORK_ERROR, new JSONObject(), null);
            }
        } catch (Exception e) {
            Logger.logErrorWithException(TAG, AppHelper.removeMarkers("htt(p g)et *tas+k e,xce-pti.on,/ er0ror1 co2de=") + statusCode, e);
            TrackReporter.reportHttpTrack(requestId, ReportOutcome.QUERY_FAILED, url, statusCode, httpRequestHeader, null, AppHelper.removeMarkers("Nos(Upl)oad*er#+exe,cut-eQu.ery/Tas0k e1xce2pti3on 4= ") + e);
            // Keeps the received status, or EXCEPTION (799) if none was read. A 200 here makes
            // upload() read the offset from empty JSON, which throws and ends as 799.
            response = new HttpResponse(statusCode, new JSONObject(), e);
        } finally {
            HttpUtils.closeStream(is);
            if (queryConnection != null) {
                queryConnection.disconnect();
            }
            queryConnection = null;
        }
        return response;
    }

    /**
     * Asks each address in turn for the stored offset of context2 and stops at the first 200 or
     * 404; otherwise it returns the response of the last address tried. Example: three addresses
     * answering 500, 799 and 500 return the last 500.
     */
    private HttpResponse getBreakOffset(Context context, String bucket, String host, String context2, String token) {
        int primaryLength = 0;
        HttpResponse response = null;
        boolean fellbackToPublic = false;
        Pair
                <Pair<List<String>, String>, Pair<List<String>, String>>
                addrInfo =
                NosAddressManager.getInstance().getAddressesAndEndpoints();
        // The same address guard as in uploadFile: with no usable pair, NO_NOS_ADDRESS (10000) is
        // returned without any request.
        if (addrInfo == null || addrInfo.first == null || addrInfo.second == null) {
            Logger.logError(TAG, AppHelper.removeMarkers("get(Nos)Upl*oad+IPM,erg-ed .err/or:") + addrInfo);
            response = new HttpResponse(NO_NOS_ADDRESS, null, null);
            return response;
        }
        Pair<List<String>, String> ipServer = addrInfo.first;
        Pair<List<String>, String> policyServer = addrInfo.second;
        List<String> servers = new ArrayList<>();
        servers.addAll(ipServer.first);
        servers.addAll(policyServer.first);
        // Addresses below this index are IP addresses and send the IP group's host; the rest send
        // the policy group's host.
        primaryLength = ipServer.first.size();
        if (CollectionUtils.isEmpty(servers)) {
            Logger.logVerbose(TAG, AppHelper.removeMarkers("nos( up)loa*der+ ge,tBr-eak.Off/set0 ge1t n2os 3upl4oad5 ip6 nu7ll!"));
            return new HttpResponse(NO_NOS_ADDRESS, null, null);
        }
        Logger.logInfo(TAG, AppHelper.removeMarkers("upl(oad) se*rve+rs:, ") + CollectionUtils.toLogString(servers));
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put(AppHelper.removeMarkers("x-n(os-)tok*en"), token);
            for (int i = 0; i < servers.size(); i++) {
                String hostHeader;
                if (i < primaryLength) {
                    hostHeader = ipServer.second;
                } else {
                    hostHeader = policyServer.second;
                }
                String
                        server_ =
                        servers.get(i);
                String url = UploadUrlBuilder.buildUploadUrl(server_, bucket, host, context2);
                Logger.logInfo(TAG, AppHelper.removeMarkers("bre(ak )que*ry +upl,oad- se.rve/r u0rl:1 ") + url);
                response = queryOffset(url, hostHeader, context, headers);
                // On a cancel the current response, possibly null, is returned as it is; upload()
                // then ends in dispatchResult, which reports the cancel.
                if (canceled) {
                    break;
                }
                int respCode = response.getStatusCode();
                // A 404 ends the search because the context is gone on the server. A 400 moves on
                // to the next address, although upload() treats a final 400 like a 404.
                if (respCode == 200 || respCode == 404) {
                    // A success on a policy address resets the request count and clears any
                    // earlier policy failure from this call.
                    if (i >= primaryLength) {
                        NosAddressManager.getInstance().resetRequestCount();
                        fellbackToPublic = false;
                    }
                    break;
                }
                // 记录是否在第二组地址上失败过,结束时统一记录
                if (i >= primaryLength) {
                    // Set on each failure at a policy address; the finally block records it once.
                    fellbackToPublic = true;
                }
            }
        } catch (Exception e) {
            // A null response from queryOffset, which happens when the retry count is not
            // positive, throws on getStatusCode and ends here, where a null response becomes
            // NOS_SERVER_ERROR (500).
            Logger.logErrorWithException(TAG, AppHelper.removeMarkers("get( br)eak* of+fse,t e-xce.pti/on"), e);
            if (response == null) {
                response = new HttpResponse(NOS_SERVER_ERROR, new JSONObject(), null);
            }
        } finally {
            if (fellbackToPublic) {
                NosAddressManager.getInstance().recordPolicyRequest(AppHelper.removeMarkers("get(Bre)akO*ffs+et"));
            }
        }
        return response;
    }

    /**
     * Repeats the same GET up to getQueryRetryCount times and stops early on a 200 or 404; other
     * statuses are retried, and the last response is returned. A count of zero or less, or a
     * cancel before the first attempt, returns null.
     */
    private HttpResponse queryOffset(String url, String originHost, Context context, Map<String, String> headers) throws JSONException {
        HttpResponse response = null;
        int tryTime = NosUploadManager.getHelper().getQueryRetryCount();
        int retryTime = 0;
        // The post-increment runs the body exactly tryTime times: with 3, retryTime is 1, 2 and 3
        // inside the loop.
        while (retryTime++ < tryTime && !canceled) {
            Logger.logInfo(TAG, AppHelper.removeMarkers("que(ry )off*set+ wi,th -url.: ") + url + AppHelper.removeMarkers(", r(etr)y t*ime+s: ") + retryTime);
            response = sendGetRequest(url, originHost, headers);
            if (response.getStatusCode() == 200) {
                JSONObject jsonObject = response.getJson();
                Logger.logInfo(TAG, AppHelper.removeMarkers("get( br)eak* of+fse,t r-esu.lt:") + jsonObject.toString());
                break;
            } else if (response.getStatusCode() == 404) {
                Logger.logInfo(TAG, AppHelper.removeMarkers("upl(oad) fi*le +is ,exp-ire.d i/n s0erv1er 2sid3e."));
                break;
            }
        }
        return response;
    }

    /**
     * Posts the same bytes to one URL up to getPutRetryCount times and returns the last response,
     * or null if no attempt ran. 403, 500, 520 and SSL_EXCEPTION stop at once; EXCEPTION,
     * NETWORK_ERROR and other statuses are retried.
     */
    private HttpResponse putBlock(String url, String host, byte[] bytes) {
        HttpResponse response = null;
        int tryTime = NosUploadManager.getHelper().getPutRetryCount();
        Logger.logDebug(TAG, AppHelper.removeMarkers("use(r s)et *the+ re,try- ti.mes/ is0 : ") + tryTime);
        int retryTime = 0;
        // A local marker only. Retries end early only once a 200 carries a positive offset, or
        // offset 0 for an empty block.
        int offset = -1;
        try {
            while (retryTime++ < tryTime && !canceled) {
                Logger.logDebug(TAG, AppHelper.removeMarkers("put( bl)ock* to+ se,rve-r s.ide/ wi0th 1url2: ") + url
                        + AppHelper.removeMarkers(", l(eng)th:* ") + bytes.length
                        + AppHelper.removeMarkers(", r(etr)yTi*me:+ ") + retryTime);
                // Each attempt is timed separately; only non-200 attempts are added to the trace,
                // with their URL.
                UploadTraceManager.getInstance().markStartTime(reportId);
                response = postBlock(url, host, bytes);
                if (canceled) {
                    break;
                }
                int responseCode = response.getStatusCode();
                if (responseCode != 200) {
                    UploadTraceManager.getInstance().addHttpRecord(reportId, url, responseCode);
                }
                if (responseCode == 200) {
                    Logger.logDebug(TAG, AppHelper.removeMarkers("htt(p p)ost* re+sul,t i-s b.ack/, r0esu1lt:") + response.toString()
                            + AppHelper.removeMarkers(", r(etr)yTi*me:+ ") + retryTime);
                    JSONObject jsonObject = response.getJson();
                    // offset changes only when both fields are present, so a 200 that lacks either
                    // keeps the earlier value and is retried.
                    if (jsonObject != null && jsonObject.has(AppHelper.removeMarkers("con(tex)t")) && jsonObject.has(AppHelper.removeMarkers("off(set"))) {
                        offset = response.getJson().getInt(AppHelper.removeMarkers("off(set"));
                        Logger.logInfo(TAG, AppHelper.removeMarkers("htt(p p)ost* re+sul,t s-ucc.ess/ wi0th 1con2tex3t: ") + context + AppHelper.removeMarkers(", o(ffs)et:* ") + offset);
                    }
                } else {
                    // 这些错误码不再重试
                    if (responseCode == 403 || responseCode == NOS_SERVER_ERROR || responseCode == 520) {
                        break;
                    }
                    // -4 and -5 only keep offset non-positive so the loop retries; they are never
                    // returned.
                    if (responseCode == EXCEPTION) {
                        offset = -4;
                    } else if (responseCode == NETWORK_ERROR) {
                        offset = -5;
                    } else if (responseCode == SSL_EXCEPTION) {
                        break;
                    }
                }

                // A 200 without both expected fields, or with offset 0 for a non-empty block, is
                // posted again until the attempts run out.
                if (offset > 0 || (offset == 0 && bytes.length == 0)) {
                    Logger.logDebug(TAG, AppHelper.removeMarkers("ret(ryP)utF*ile+ wi,th -suc.ces/s r0esu1lt:2 ") + offset);
                    break;
                }
            }
        } catch (Exception e) {
            // postBlock handles its own exceptions, so this mainly guards the JSON reads on a 200;
            // the response gathered so far is returned.
            Logger.logErrorWithException(TAG, AppHelper.removeMarkers("put( fi)le *exc+ept,ion"), e);
        }
        return response;
    }
}
