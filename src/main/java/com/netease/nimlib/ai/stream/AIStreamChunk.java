/*
 * Represents one chunk of an AI stream, built by parse from a PropertyMap with numbered tags. Tag
 * 1 gives the request id, 2 the content, 3 the status, 5 the last flag, 4 a JSON text and 6 the
 * RAG info. The fields read from the JSON text are the message, type, index and timestamp. A JSON
 * problem is logged, and the chunk is still returned with whatever was set before the failure.
 */
package com.netease.nimlib.ai.stream;

import com.netease.nimlib.ai.AiCodec;
import com.netease.nimlib.ai.enums.AIStreamSessionType;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;

import app.text.AppHelper;

import java.util.List;

import org.json.JSONObject;

public class AIStreamChunk {
    private String content;
    private String requestId;
    private AIStreamSessionType status;
    private boolean last;
    private String message;
    private int type;
    private int index;
    private long timestamp;
    private List<NIMAIRAGInfo> ragInfos;

    public void setContent(String content) {
        this.content = content;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatus(AIStreamSessionType status) {
        this.status = status;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRAGs(List<NIMAIRAGInfo> ragInfos) {
        this.ragInfos = ragInfos;
    }

    public String getContent() {
        return content;
    }

    public String getRequestId() {
        return requestId;
    }

    public AIStreamSessionType getStatus() {
        return status;
    }

    public boolean isLast() {
        return last;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<NIMAIRAGInfo> getRAGs() {
        return ragInfos;
    }

    public static AIStreamChunk parse(PropertyMap pm) {
        // A null map gives null, not an empty chunk.
        if (pm == null) {
            return null;
        }
        AIStreamChunk chunk = new AIStreamChunk();
        // Content is read without a hasKey check, unlike the request id and the RAG info.
        chunk.setContent(pm.getString(2));
        if (pm.hasKey(1)) {
            chunk.setRequestId(pm.getString(1));
        }
        // The raw int at tag 3 is mapped through typeOfValue.
        chunk.setStatus(AIStreamSessionType.typeOfValue(pm.getInt(3)));
        // Only a value of exactly 1 marks the last chunk; 0 or any other number leaves it false.
        chunk.setLast(pm.getInt(5) == 1);
        String customMsgData = pm.getString(4);
        // Without tag 4 text, the message stays null and type, index and timestamp stay 0.
        if (customMsgData != null) {
            try {
                // The setters run one by one, so a missing or malformed key stops the rest. For
                // example, if the type key is absent, the message is already set while type, index
                // and timestamp keep their defaults of 0.
                JSONObject customMsg = new JSONObject(customMsgData);
                chunk.setMessage(customMsg.getString(AppHelper.decode("msg")));
                chunk.setType(customMsg.getInt(AppHelper.decode("typ(e")));
                chunk.setIndex(customMsg.getInt(AppHelper.decode("ind(ex")));
                chunk.setTimestamp(customMsg.getLong(AppHelper.decode("tim(est)amp")));
            } catch (Throwable e) {
                Logger.logErrorWithException(AppHelper.decode("AIS(tre)amC*hun+k"),
                        AppHelper.decode("par(se )AIS*tre+amC,hun-k e.rro/r"), e);
            }
        }
        // The RAG list is set only when tag 6 is present; otherwise getRAGs returns null.
        if (pm.hasKey(6)) {
            List<NIMAIRAGInfo> rags = AiCodec.jsonToRagInfo(pm.getString(6));
            chunk.setRAGs(rags);
        }
        return chunk;
    }
}
