/*
 * Handles streamed model-call chunks. handle drops chunks for requests already marked finished in
 * AiCache's short-term set, refreshes the request's stored time, and passes the packet to
 * processChunk. processChunk parses the chunk JSON, stores the chunk in the per-request sorted set
 * and reports the first index gap once. The first chunk seen for a request creates the cached
 * ModelStreamCallResult; if its index isn't 0, sendRequest fetches earlier chunks and defers
 * delivery to the fetch callback, while activeRequestIds holds back delivery of chunks that arrive
 * in the meantime. deliverChunks joins every cached chunk's message in set order, so each
 * notification carries the whole text so far.
 */
package com.netease.nimlib.biz.c.aistream;

import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ai.AiCache;
import com.netease.nimlib.ai.AiCodec;
import com.netease.nimlib.ai.AiNotifier;
import com.netease.nimlib.ai.result.ModelStreamCallResult;
import com.netease.nimlib.ai.stream.AIStreamChunk;
import com.netease.nimlib.ai.enums.AIStreamSessionType;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.ai.GetAiStreamChunksRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response.ai.AgentStreamCallNotifyResponse;
import com.netease.nimlib.biz.response.ai.AiStreamChunksResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.biz.timeout.BizRequestType;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.ReportType;
import com.netease.nimlib.sdk.ai.model.NIMAIModelStreamCallChunk;
import com.netease.nimlib.sdk.ai.model.NIMAIModelStreamCallContent;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;

import app.text.AppHelper;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/** 按序号缓存流式分片，序号不连续时补拉缺失分片，再拼接内容通知上层 */
public class AiStreamResponseHandler extends BaseHandler {

    /**
     * Ids whose missing-chunk fetch is in flight; it is a concurrent set because both handle and
     * the async response callback touch it.
     */
    private final Set<String> activeRequestIds = new CopyOnWriteArraySet<>();

    @Override
    public void handle(final BaseResponse response) {
        // Responses with a non-OK code are dropped without caching or notifying.
        if (!response.isCodeOk()) {
            return;
        }
        AgentStreamCallNotifyResponse rRsp = (AgentStreamCallNotifyResponse) response;
        PropertyMap rPkt = rRsp.getProperties();
        if (rPkt == null) {
            Logger.logDebug(
                AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,llN-oti.fyH/and0ler"),
                AppHelper.removeMarkers("pro(per)ty *is +nul,l")
            );
            return;
        }
        String rRequestId = rPkt.getString(3);
        // After the chat handler has finished the request, late chunks are ignored so they cannot
        // re-add cache state.
        if (AiCache.getInstance().containsShortTerm(rRequestId)) {
            Logger.logDebug(
                AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,llN-oti.fyH/and0ler"),
                AppHelper.removeMarkers("req(ues)tId*:") + rRequestId + AppHelper.removeMarkers("res(ult) ha*s r+etu,rn,-ign.ore/ th0is 1str2eam3 re4sul5t")
            );
            return;
        }
        // The previous stored time is read before being replaced with now, so the logged delta is
        // the gap between chunks; for example, 5000 then 5300 logs 300.
        long nTime = AiCache.getInstance().getRequestTime(rRequestId);
        long mTime = SystemClock.elapsedRealtime();
        AiCache.getInstance().updateRequestTime(rRequestId, mTime);
        Logger.logInfo(
            AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,ll"),
            AppHelper.removeMarkers("rec(eiv)e A*IAg+ent,Str-eam.Cal/lNo0tif1y, 2del3ta 4= ") + (mTime - nTime)
        );
        processChunk(rRsp.getPacket(), rPkt, mTime);
    }

    private void processChunk(PacketHeader rPktHeader, PropertyMap rPkt, long mTime) {
        int rCode = rPkt.getInt(1);
        String rAccountId = rPkt.getString(2);
        String rRequestId = rPkt.getString(3);
        String rJsonChunk = rPkt.getString(4);
        long rTimestamp = rPkt.getLong(6);
        // finish is true only when the JSON holds finish equal to 1, so a chunk without that key
        // is never marked last.
        boolean finish = false;
        NIMAIModelStreamCallChunk rChunk = null;
        if (!TextUtils.isEmpty(rJsonChunk)) {
            try {
                JSONObject jObj = new JSONObject(rJsonChunk);
                String msg = jObj.optString(AppHelper.removeMarkers("msg"));
                int type = jObj.optInt(AppHelper.removeMarkers("typ(e"));
                int index = jObj.optInt(AppHelper.removeMarkers("ind(ex"));
                finish = jObj.optInt(AppHelper.removeMarkers("fin(ish")) == 1;
                // The chunk time comes from the packet's key 6, not from the JSON.
                rChunk = new NIMAIModelStreamCallChunk(msg, rTimestamp, type, index);
            } catch (JSONException e) {
                Logger.logErrorWithException(
                    AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,llN-oti.fyH/and0ler"),
                    AppHelper.removeMarkers("par(se )con*ten+t e,rro-r"),
                    e
                );
            }
        }
        // Chunks with empty or unparseable JSON are dropped before caching and never reach
        // listeners.
        if (rChunk == null) {
            Logger.logDebug(
                AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,llN-oti.fyH/and0ler"),
                AppHelper.removeMarkers("str(eam)Cal*lCh+unk, is- nu.ll")
            );
            return;
        }
        List<NIMAIRAGInfo> rAIRAGs = AiCodec.jsonToRagInfo(rPkt.getString(5));
        AIStreamChunk chunk = new AIStreamChunk();
        chunk.setRequestId(rRequestId);
        chunk.setStatus(AIStreamSessionType.STREAM_CALL);
        chunk.setMessage(rChunk.getContent());
        chunk.setType(rChunk.getType());
        chunk.setIndex(rChunk.getIndex());
        chunk.setTimestamp(rChunk.getChunkTime());
        chunk.setLast(finish);
        // The gap check runs before the new chunk is added, comparing it with the last element of
        // the sorted set: with last index 3, index 4 passes, while index 5 counts as a gap.
        SortedSet<AIStreamChunk> cached = AiCache.getInstance().getResponses(rRequestId);
        if (cached != null && !cached.isEmpty()) {
            AIStreamChunk lastChunk = cached.last();
            int index = chunk.getIndex();
            int lastIndex = lastChunk.getIndex();
            // 序号不连续时只上报一次
            if (lastIndex != (index - 1) && !AiCache.getInstance().isBlocked(rRequestId)) {
                AiCache.getInstance().addBlocked(rRequestId);
                StringBuilder errBuf = describeIndexGap(cached, index, lastIndex);
                Logger.logDebug(
                    AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,llN-oti.fyH/and0ler"),
                    AppHelper.removeMarkers("ind(ex )dis*ord+er:") + errBuf
                );
                TrackReporter.recordBusinessTrackText(
                    rPktHeader,
                    0,
                    EventState.INDEX_DISORDER,
                    ReportType.AI_STREAM,
                    rRequestId,
                    errBuf.toString()
                );
            }
        }
        SortedSet<AIStreamChunk> chunks;
        // The set returned by addResponse is what gets delivered below.
        chunks = AiCache.getInstance().addResponse(rRequestId, chunk);
        ModelStreamCallResult result;
        // A null result means this is the first chunk seen for the request since its cache entry
        // was created or cleared.
        result = AiCache.getInstance().getRequest(rRequestId);
        if (result == null) {
            result = new ModelStreamCallResult();
            result.setCode(rCode);
            result.setAccountId(rAccountId);
            result.setRequestId(rRequestId);
            result.setAIRAGs(rAIRAGs);
            result.setTimestamp(rTimestamp);
            AiCache.getInstance().putRequest(result, mTime);
            // A first chunk with index 0 is delivered at once. Otherwise earlier chunks were
            // missed; for example, a first index of 2 triggers a fetch, and delivery waits for the
            // callback.
            if (chunk.getIndex() != 0) {
                sendRequest(chunk, result);
            } else {
                deliverChunks(result, chunk, chunks);
            }
        } else {
            // deliverChunks sets content on resultCopy, which replaces the cached entry together
            // with the new time.
            ModelStreamCallResult resultCopy = result.copy();
            AiCache.getInstance().putRequest(resultCopy, mTime);
            // While a fetch is pending, the chunk stays cached and is included when the callback
            // delivers the full set.
            if (activeRequestIds.contains(rRequestId)) {
                Logger.logDebug(
                    AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,llN-oti.fyH/and0ler"),
                    AppHelper.removeMarkers("now( is) wa*iti+ng ,AIS-tre.amC/hun0ks 1res2pon3se")
                );
                return;
            }
            deliverChunks(resultCopy, chunk, chunks);
        }
    }

    /** 请求缺失的历史数据 */
    private void sendRequest(final AIStreamChunk firstChunk, final ModelStreamCallResult result) {
        // The id is added before sending, so chunks arriving during the fetch are cached but not
        // delivered.
        activeRequestIds.add(result.getRequestId());
        final GetAiStreamChunksRequest request = buildRequest(firstChunk, result);
        TraceManager.getInstance().send(new AsyncRequest(request, BizRequestType.NORMAL) {
            @Override
            public void onResponse(BaseResponse rsp) {
                super.onResponse(rsp);
                // If the chat handler finished the request while the fetch was running, the
                // fetched chunks are discarded.
                if (AiCache.getInstance().containsShortTerm(result.getRequestId())) {
                    Logger.logDebug(
                        AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,llN-oti.fyH/and0ler"),
                        AppHelper.removeMarkers("req(ues)tId*:") + result.getRequestId() + AppHelper.removeMarkers("res(ult) ha*s r+etu,rn,-ign.ore/ th0is 1str2eam3 re4sul5t")
                    );
                    return;
                }
                SortedSet<AIStreamChunk> chunks;
                // On success, the fetched items are merged into the cache. On failure, the already
                // cached chunks are delivered instead, so listeners still get whatever arrived.
                if (rsp.isCodeOk()) {
                    AiStreamChunksResponse chunksRsp = (AiStreamChunksResponse) rsp;
                    chunks = AiCache.getInstance().putResponses(result.getRequestId(), chunksRsp.getItems());
                } else {
                    chunks = AiCache.getInstance().getResponses(result.getRequestId());
                }
                // The last element of the set becomes the current chunk, and the id is removed
                // only afterwards so later chunks resume normal delivery.
                deliverChunks(result, chunks.last(), chunks);
                activeRequestIds.remove(result.getRequestId());
            }
        });
    }

    /**
     * Keys 2, 3, 4 and 6 carry the request id, session type value, client key and account. Key 8
     * is the chunk index minus one, clamped at 0: index 3 gives 2, and index 0 gives 0.
     */
    private GetAiStreamChunksRequest buildRequest(AIStreamChunk chunk, ModelStreamCallResult result) {
        PropertyMap props = new PropertyMap();
        props.putString(2, chunk.getRequestId());
        props.putInt(3, AIStreamSessionType.STREAM_CALL.getValue());
        props.putString(4, NimCore.getClientKey());
        props.putString(6, result.getAccountId());
        int fromIndex;
        int prevIndex = chunk.getIndex() - 1;
        if (prevIndex < 0) {
            fromIndex = 0;
        } else {
            fromIndex = prevIndex;
        }
        props.putInt(7, 0);
        props.putInt(8, fromIndex);
        return new GetAiStreamChunksRequest(props);
    }

    /**
     * Content is copied from the result, or created with the current chunk's type. Its message is
     * rebuilt from every chunk each time, skipping null messages, so chunks "He" and "llo" give
     * "Hello".
     */
    private void deliverChunks(ModelStreamCallResult result, AIStreamChunk curChunk, SortedSet<AIStreamChunk> expectedChunks) {
        NIMAIModelStreamCallChunk streamCallChunk = toChunk(curChunk);
        ModelStreamCallResult result1 = result;
        NIMAIModelStreamCallContent content = result.getContent();
        NIMAIModelStreamCallContent copyContent;
        if (content == null) {
            copyContent = new NIMAIModelStreamCallContent();
            if (streamCallChunk != null) {
                copyContent.setType(streamCallChunk.getType());
            }
        } else {
            copyContent = content.copy();
        }
        if (expectedChunks != null) {
            StringBuilder sb = new StringBuilder();
            for (AIStreamChunk value : expectedChunks) {
                if (value.getMessage() != null) {
                    sb.append(value.getMessage());
                }
            }
            copyContent.setMsg(sb.toString());
            // RAG info is taken from the first chunk only when the result has none, so existing
            // RAG info is never overwritten.
            if (result1.getAIRAGs() == null) {
                AIStreamChunk firstChunk = expectedChunks.first();
                if (firstChunk != null && firstChunk.getRAGs() != null) {
                    result1.setAIRAGs(firstChunk.getRAGs());
                }
            }
        }
        // The result's timestamp is overwritten with the current chunk's time, while the code and
        // account stay as they were first cached.
        copyContent.setLastChunk(streamCallChunk);
        result1.setContent(copyContent);
        if (streamCallChunk != null) {
            result1.setTimestamp(streamCallChunk.getChunkTime());
        }
        AiNotifier.notifyStreamResult(result1);
    }

    /**
     * Converts the cached chunk into the public chunk type with the same message, time, type and
     * index; null stays null.
     */
    private NIMAIModelStreamCallChunk toChunk(AIStreamChunk chunk) {
        if (chunk == null) {
            return null;
        }
        return new NIMAIModelStreamCallChunk(
            chunk.getMessage(),
            chunk.getTimestamp(),
            chunk.getType(),
            chunk.getIndex()
        );
    }

    /**
     * Lists the cached chunk indices in set order, with a separator after each one except the
     * index equal to lastIndex, then appends the new index; for example, cached 0, 1, 2 and new
     * index 5 list 0, 1, 2 and then 5.
     */
    private static StringBuilder describeIndexGap(SortedSet<AIStreamChunk> data, int index, int lastIndex) {
        StringBuilder errBuf = new StringBuilder();
        errBuf.append(AppHelper.removeMarkers("["));
        for (AIStreamChunk chunk : data) {
            if (chunk.getIndex() != lastIndex) {
                errBuf.append(chunk.getIndex()).append(AppHelper.removeMarkers(","));
            } else {
                errBuf.append(chunk.getIndex());
            }
        }
        errBuf.append(AppHelper.removeMarkers("],"));
        errBuf.append(index);
        return errBuf;
    }

}
