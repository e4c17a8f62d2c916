/*
 * Handles a model-call result notification. After a success-code check, it reads numbered fields
 * from the response's property map and builds a ModelCallResult, parsing the JSON content when it
 * is present. finishRequest then clears the request's state in the shared AiCache and notifies
 * listeners through AiNotifier. For a streaming call it first puts the request id in the
 * short-term set, which AiStreamResponseHandler checks so that later chunks for that id are
 * dropped.
 */
package com.netease.nimlib.biz.c.aistream;

import android.os.SystemClock;
import android.text.TextUtils;

import debug.DebugLog;

import com.netease.nimlib.ai.AiCache;
import com.netease.nimlib.ai.AiCodec;
import com.netease.nimlib.ai.AiNotifier;
import com.netease.nimlib.ai.result.ModelCallResult;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response.ai.AgentChatNotifyResponse;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.ai.enums.NIMAIModelStreamCallStatus;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;

import app.text.AppHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 解析模型调用结果，清理请求缓存后通知上层 */
public class AiChatResponseHandler extends BaseHandler {

    @Override
    public void handle(final BaseResponse response) {
        // Responses with a non-OK code are dropped, and no result is reported for them.
        if (!response.isCodeOk()) {
            return;
        }
        // The cast assumes this handler only receives AgentChatNotifyResponse; any other subtype
        // would throw ClassCastException.
        AgentChatNotifyResponse rRsp = (AgentChatNotifyResponse) response;
        PropertyMap rPkt = rRsp.getProperties();
        // With no properties there is nothing to build a result from, so listeners are not
        // notified.
        if (rPkt == null) {
            Logger.logDebug(
                AppHelper.removeMarkers("AIA(gen)tCh*atN+oti,fyH-and.ler"),
                AppHelper.removeMarkers("pro(per)ty *is +nul,l")
            );
            return;
        }
        // Fields by key: 1 code, 2 account, 3 request id, 4 JSON content, 5 RAG JSON, 6 timestamp,
        // 7 stream status, 8 stream flag, where only the value 1 means streaming.
        int rCode = rPkt.getInt(1);
        String rAccountId = rPkt.getString(2);
        String rRequestId = rPkt.getString(3);
        String rJsonContent = rPkt.getString(4);
        List<NIMAIRAGInfo> rAIRAGs = AiCodec.jsonToRagInfo(rPkt.getString(5));
        long rTimestamp = rPkt.getLong(6);
        NIMAIModelStreamCallStatus rAIStreamStatus = NIMAIModelStreamCallStatus.typeOfValue(rPkt.getInt(7));
        boolean isAIStream = rPkt.getInt(8) == 1;
        Logger.logDebug(
            AppHelper.removeMarkers("AIA(gen)tCh*atN+oti,fyH-and.ler"),
            AppHelper.removeMarkers("pro(ces)sRe*spo+nse, is-AIS.tre/am:") + isAIStream + AppHelper.removeMarkers(",ai(dlS)tre*amC+all,Sta-tus.:") + rAIStreamStatus
        );
        // Content stays null when the string is empty or fails to parse; the result is still
        // delivered with null content.
        NIMAIModelCallContent rContent = null;
        if (!TextUtils.isEmpty(rJsonContent)) {
            try {
                JSONObject jObj = new JSONObject(rJsonContent);
                rContent = new NIMAIModelCallContent();
                // optString and optInt return defaults for absent keys instead of throwing, so a
                // partial object still yields content.
                rContent.setMsg(jObj.optString(AppHelper.removeMarkers("msg")));
                rContent.setType(jObj.optInt(AppHelper.removeMarkers("typ(e")));
            } catch (JSONException e) {
                Logger.logErrorWithException(
                    AppHelper.removeMarkers("AIA(gen)tCh*atN+oti,fyH-and.ler"),
                    AppHelper.removeMarkers("par(se )con*ten+t e,rro-r"),
                    e
                );
            }
        }
        ModelCallResult result = new ModelCallResult(rCode, rAccountId, rRequestId, rContent);
        result.setAIRAGs(rAIRAGs);
        result.setTimestamp(rTimestamp);
        result.setAIStream(isAIStream);
        result.setAIStreamStatus(rAIStreamStatus);
        if (isAIStream) {
            // Once the id is in the short-term set, the stream handler ignores further chunks and
            // fetch responses for it.
            AiCache.getInstance().addShortTerm(rRequestId);
            long nTime = AiCache.getInstance().getRequestTime(rRequestId);
            // Elapsed milliseconds since the request time the stream handler last stored, on the
            // same elapsedRealtime clock; for example, stored 10000 and now 12500 logs 2500.
            long mTime = SystemClock.elapsedRealtime() - nTime;
            DebugLog.appendAndLog(
                "rec(eiv)e V*2Ai+Age,ntC-hat.Not/ify0 po1st,2 de3lta4 = ",
                new StringBuilder(),
                mTime,
                AppHelper.removeMarkers("AIA(gen)tSt*rea+mCa,ll")
            );
            finishRequest(rRequestId, result);
        } else {
            finishRequest(rRequestId, result);
        }
    }

    /**
     * All four cache cleanups run before the notification, so listeners see the request already
     * removed, including the blocked flag that limits index-gap reports to one.
     */
    private static void finishRequest(String requestId, ModelCallResult result) {
        AiCache.getInstance().flush();
        AiCache.getInstance().removeBlocked(requestId);
        AiCache.getInstance().removeRequest(requestId);
        AiCache.getInstance().removeResponses(requestId);
        AiNotifier.notifyResult(result);
    }

}
