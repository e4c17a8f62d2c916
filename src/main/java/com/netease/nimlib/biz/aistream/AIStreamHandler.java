/*
 * Handles server notifications that each carry one chunk of a streamed AI reply. Each chunk is
 * parsed from the notification's property map, compared with the chunks already cached in
 * AIStreamManager for the same message uuid, and added to that cache. The cached chunks are then
 * joined, in the set's order, into the content of a message-modified event. When the only chunk
 * cached for a message does not have index 0, the handler asks the server for the earlier chunks
 * and marks the uuid in pendingUuids; until the response arrives, new chunks are cached but no
 * update is emitted. A message missing from the stream cache is loaded from the database, and
 * stale notifications for such a message are dropped.
 */
package com.netease.nimlib.biz.aistream;

import android.os.SystemClock;

import com.netease.nimlib.ai.AiCodec;
import com.netease.nimlib.ai.enums.AIStreamSessionType;
import com.netease.nimlib.ai.stream.AIStreamChunk;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.dispatch.BaseHandler;
import com.netease.nimlib.biz.request.ai.GetAiStreamChunksRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response.ai.AiStreamChunksResponse;
import com.netease.nimlib.biz.e.k.a;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.biz.timeout.BizRequestType;
import com.netease.nimlib.event2.ObserverNotifier;
import com.netease.nimlib.log.LogHelper;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.ReportType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus;
import com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig;
import com.netease.nimlib.sdk.msg.model.NIMMessageAIStreamChunk;
import com.netease.nimlib.session.AIStreamManager;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.MsgDBHelper;
import com.netease.nimlib.session.SessionMsgHelper;

import app.text.AppHelper;

import java.util.Collections;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * AI流式消息通知处理
 */
public class AIStreamHandler extends BaseHandler {

    private volatile boolean running = false;

    // 正在等待分片补全请求响应的消息 uuid
    private final Set<String> pendingUuids = new CopyOnWriteArraySet<>();

    /**
     * Notifications whose uuid (key 11) belongs to an already completed stream are dropped here.
     * All others have their receipt time recorded, and that time, t1, becomes the modifyTime given
     * to AIStreamManager.updateMessage.
     */
    @Override
    public void handle(BaseResponse response) {
        final a notify = (a) response;
        final PropertyMap propertyMap = notify.a();
        if (propertyMap == null) {
            return;
        }
        String uuid = propertyMap.getString(11);

        if (AIStreamManager.getInstance().isCompleted(uuid)) {
            Logger.logDebug(AppHelper.removeMarkers("AIS(tre)amM*ess+age,Not-ify.Han/dle0r"), AppHelper.removeMarkers("rec(eiv)e A*ISt+rea,mMe-ssa.geN/oti0fy 1, b2ut 3msg4 is5 al6rea7dy 8fin9ish:ed ;, c<lie=ntI>d =? ") + uuid);
            return;
        }
        // t0 is the previous receipt time for this uuid, so the logged difference is the gap
        // between consecutive notifications; it must be read before setLastNotifyTime overwrites
        // it.
        long t0 = AIStreamManager.getInstance().getLastNotifyTime(uuid);
        final long t1 = SystemClock.elapsedRealtime();
        AIStreamManager.getInstance().setLastNotifyTime(uuid, t1);
        LogHelper.log(AppHelper.removeMarkers("AIS(tre)amM*ess+age"), AppHelper.removeMarkers("rec(eiv)e A*ISt+rea,mMe-ssa.geN/oti0fy 1pos2t, 3del4ta 5= ") + (t1 - t0));

        handleStreamPacket(notify.getPacket(), propertyMap, t1);
    }

    /**
     * Keys 11 and 12 give the message uuid and the request id; both are copied into the chunk and
     * later into any fill-in request built from it.
     */
    private void handleStreamPacket(PacketHeader header, PropertyMap propertyMap, long modifyTime) {
        String uuid = propertyMap.getString(11);
        String requestId = propertyMap.getString(12);
        //消息最后一次的修改时间
        long changeTime = propertyMap.getLong(62);
        //片段内容
        String content = propertyMap.getString(10);

        // The stream cache is checked first. The database fallback applies only to messages no
        // longer cached, and a message found there is afterwards handled like a cached one.
        IMMessageImpl message = AIStreamManager.getInstance().getStreamMessage(uuid);
        if (message == null) {
            Logger.logDebug(AppHelper.removeMarkers("AIS(tre)amM*ess+age,Not-ify.Han/dle0r"), AppHelper.removeMarkers("rec(eiv)e A*ISt+rea,mMe-ssa.geN/oti0fy 1, b2ut 3aiS4tre5amM6sg 7is 8nul9l ,: cl;ien<tId= = ") + uuid);
            // 缓存中没有时从数据库查询
            message = (IMMessageImpl) MsgDBHelper.queryMessageByUuid(uuid);
            if (message == null) {
                return;
            }
            NIMMessageAIConfig aiConfig = message.getAIConfig();
            if (aiConfig == null) {
                return;
            }
            // 流状态大于占位且变更时间小于当前，不需要流式消息更新
            if (aiConfig.getAIStreamStatus().getValue() > NIMMessageAIStreamStatus.NIM_MESSAGE_AI_STREAM_STATUS_PLACEHOLDER.getValue()
                    && changeTime < message.getModifyTime()) {
                return;
            }
        }

        NIMMessageAIConfig aiConfig = message.getAIConfig();
        if (aiConfig == null) {
            return;
        }

        //逐步解析 RAG
        if (aiConfig.getAIRAGs() == null && propertyMap.hasKey(66)) {
            // Only the first notification that carries key 66 sets the RAG list; once it is
            // non-null, later values are ignored.
            aiConfig.setAIRAGs(AiCodec.jsonToRagInfo(propertyMap.getString(66)));
        }

        // A chunk is always built, even when its JSON cannot be parsed; parseStreamChunk describes
        // what it then holds.
        AIStreamChunk chunk = parseStreamChunk(uuid, requestId, message.getSessionType(), changeTime, content);

        // 检验是否跳跃
        SortedSet<AIStreamChunk> allChunks = AIStreamManager.getInstance().getChunks(uuid);
        // The gap check compares against the cache before the new chunk is added, so it has to run
        // before addChunk.
        if (allChunks != null && !allChunks.isEmpty()) {
            AIStreamChunk lastChunk = allChunks.last();
            int chunkIndex = chunk.getIndex();
            int lastChunkIndex = lastChunk.getIndex();
            // 下一片不连续
            if (lastChunkIndex != chunkIndex - 1 && !AIStreamManager.getInstance().isDisorderReported(uuid)) {
                // Example: the cached chunks end at index 3 and the new chunk has index 5; 3 != 4,
                // so a gap is found. markDisorderReported limits the log and the track report to
                // the first gap per uuid.
                AIStreamManager.getInstance().markDisorderReported(uuid);
                StringBuilder orderBuilder = buildIndexList(allChunks, chunkIndex, lastChunkIndex);
                Logger.logDebug(AppHelper.removeMarkers("AIS(tre)amM*ess+age,Not-ify.Han/dle0r"), AppHelper.removeMarkers("ind(ex )dis*ord+er:") + orderBuilder);
                TrackReporter.recordBusinessTrackText(
                        header,
                        0,
                        EventState.INDEX_DISORDER,
                        ReportType.AI_STREAM,
                        uuid,
                        orderBuilder.toString());
            }
        }

        // 流片放入缓存,返回已排序的 AI 流片序列
        SortedSet<AIStreamChunk> sortedChunks = AIStreamManager.getInstance().addChunk(uuid, chunk);

        // updateMessage runs for every accepted chunk, even when emitting the update is deferred
        // or replaced by a fetch.
        if (sortedChunks != null && !sortedChunks.isEmpty()) {
            AIStreamManager.getInstance().updateMessage(message, modifyTime);
            // A single cached chunk with a non-zero index means that earlier chunks never arrived.
            // For example, if the first chunk seen has index 4, startStream fetches indices 0 to
            // 3.
            if (sortedChunks.size() == 1 && chunk.getIndex() != 0) {
                // 分片补全
                startStream(chunk, message);
            } else {
                // 等待补全请求响应过程中，新到的流式片段不处理
                if (pendingUuids.contains(uuid)) {
                    Logger.logDebug(AppHelper.removeMarkers("AIS(tre)amM*ess+age,Not-ify.Han/dle0r"), AppHelper.removeMarkers("now( is) wa*iti+ng ,AIS-tre.amC/hun0ks 1res2pon3se"));
                    // The chunk is already cached, so the update built by the response handler
                    // still includes it.
                    return;
                }
                // On the normal path an update is built from every cached chunk, with this chunk
                // as the most recent one.
                buildStreamUpdate(message, chunk, sortedChunks);
            }
        }
    }

    /**
     * 解析通知中的 AI 流片
     */
    private static AIStreamChunk parseStreamChunk(String uuid, String requestId, SessionTypeEnum sessionType,
            long modifyTime,
            String content) {
        // The chunk's content field holds the message uuid, and its status field holds the session
        // type mapped to AIStreamSessionType. buildRequest reads both back as keys 2 and 3.
        AIStreamChunk streamChunk = new AIStreamChunk();
        streamChunk.setContent(uuid);
        streamChunk.setRequestId(requestId);
        if (sessionType == SessionTypeEnum.P2P) {
            streamChunk.setStatus(AIStreamSessionType.P2P);
        } else if (sessionType == SessionTypeEnum.Team) {
            streamChunk.setStatus(AIStreamSessionType.TEAM);
        } else if (sessionType == SessionTypeEnum.SUPER_TEAM) {
            streamChunk.setStatus(AIStreamSessionType.SUPER_TEAM);
        } else {
            streamChunk.setStatus(AIStreamSessionType.OTHER);
        }
        streamChunk.setTimestamp(modifyTime);

        // optString and optInt return an empty string or 0 for missing keys, and the fourth value
        // read marks the chunk as last only when it equals 1. If parsing throws, the error is
        // logged and the chunk is returned with message, type, index and last left unset.
        try {
            JSONObject dataJO = new JSONObject(content);
            streamChunk.setMessage(dataJO.optString(AppHelper.removeMarkers("msg")));
            streamChunk.setType(dataJO.optInt(AppHelper.removeMarkers("typ(e")));
            streamChunk.setIndex(dataJO.optInt(AppHelper.removeMarkers("ind(ex")));
            streamChunk.setLast(dataJO.optInt(AppHelper.removeMarkers("fin(ish")) == 1);
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("AIS(tre)amM*ess+age,Not-ify.Han/dle0r"), AppHelper.removeMarkers("par(se )AIS*tre+amC,hun-k e.rro/r"), e);
        }
        return streamChunk;
    }

    /**
     * Lists the index of every cached chunk in the set's order. A separator follows each entry
     * except the one equal to lastChunkIndex, which is the set's last element. The new chunkIndex
     * is appended after the list, and the result goes to the debug log and the disorder track
     * report.
     */
    private static StringBuilder buildIndexList(SortedSet<AIStreamChunk> allChunks, int chunkIndex, int lastChunkIndex) {
        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append(AppHelper.removeMarkers("["));
        for (AIStreamChunk item : allChunks) {
            if (item.getIndex() != lastChunkIndex) {
                orderBuilder.append(item.getIndex());
                orderBuilder.append(AppHelper.removeMarkers(","));
            } else {
                orderBuilder.append(item.getIndex());
            }
        }
        orderBuilder.append(AppHelper.removeMarkers("],"));
        orderBuilder.append(chunkIndex);
        return orderBuilder;
    }

    /**
     * 构造 AI 流缓存构造消息更新
     *
     * @param message
     * @param recentStreamChunk
     * @param allStreamChunks
     */
    private void buildStreamUpdate(final IMMessageImpl message,
            final AIStreamChunk recentStreamChunk,
            final SortedSet<AIStreamChunk> allStreamChunks) {

        // All changes below are made on the clone and on the config returned by copy(), which
        // replaces the clone's config. Only the clone is passed to observers.
        final IMMessageImpl cloneMsg = message.clone();
        NIMMessageAIConfig aiConfig = cloneMsg.getAIConfig(), clonedConfig = null;
        if (aiConfig != null) {
            clonedConfig = aiConfig.copy();
            cloneMsg.setAIConfig(clonedConfig);
        }

        if (recentStreamChunk != null) {
            Logger.logInfo(
                    AppHelper.removeMarkers("AIS(tre)amM*ess+age,Not-ify.Han/dle0r"),
                    AppHelper.removeMarkers("not(ify)Rec*eiv+eMe,ssa-geM.odi/fie0d,c1hun2k:") + recentStreamChunk.getIndex()
                            + AppHelper.removeMarkers(",fi(nis)h:") + recentStreamChunk.isLast());

            NIMMessageAIStreamChunk currentChunk = new NIMMessageAIStreamChunk(
                    recentStreamChunk.getMessage(),
                    cloneMsg.getTime(),
                    recentStreamChunk.getTimestamp(),
                    recentStreamChunk.getType(),
                    recentStreamChunk.getIndex()
            );

            // Modify time only moves forward: a chunk whose timestamp is not newer than the
            // message's modify time leaves that time and the modifying account unchanged.
            if (recentStreamChunk.getTimestamp() > cloneMsg.getModifyTime()) {
                cloneMsg.setModifyTime(recentStreamChunk.getTimestamp());
                cloneMsg.setModifyAccountId(cloneMsg.getFromAccount());
            }

            // Every update emitted here marks the stream as streaming and records the given chunk
            // as its last chunk.
            if (clonedConfig != null) {
                clonedConfig.setAIStreamStatus(NIMMessageAIStreamStatus.NIM_MESSAGE_AI_STREAM_STATUS_STREAMING);
                clonedConfig.setAIStreamLastChunk(currentChunk);
            }
        }

        if (allStreamChunks != null) {
            // Content is rebuilt on each update by joining the chunk messages in the set's order
            // and skipping null messages, so a chunk that arrives late still ends up in its place.
            StringBuilder contentBuilder = new StringBuilder();
            for (AIStreamChunk item : allStreamChunks) {
                if (item.getMessage() != null) {
                    contentBuilder.append(item.getMessage());
                }
            }
            cloneMsg.setContent(contentBuilder.toString());

            // 取第一片的 RAG 数据
            if (clonedConfig != null && clonedConfig.getAIRAGs() == null) {
                // The RAG list is taken from the first chunk only when neither the config nor the
                // notification path has already set one.
                AIStreamChunk aiStreamChunk = allStreamChunks.first();
                if (aiStreamChunk != null && aiStreamChunk.getRAGs() != null) {
                    clonedConfig.setAIRAGs(aiStreamChunk.getRAGs());
                }
            }
        }

        ObserverNotifier.notifyMessagesModified(Collections.singletonList(cloneMsg));
    }


    /**
     * 查询缺失的 AI 流消息分片
     *
     * @param recentStreamChunk
     */
    private void startStream(final AIStreamChunk recentStreamChunk, final IMMessageImpl message) {
        // The uuid is marked pending before the request is sent, so chunks that arrive in the
        // meantime are cached without emitting updates. Each of the three return paths of the
        // handler below removes the mark again.
        pendingUuids.add(message.getUuid());

        final GetAiStreamChunksRequest request = buildRequest(recentStreamChunk, message);
        final AsyncRequest asyncRequest = new AsyncRequest(request,
                BizRequestType.AI_STREAM) {

            @Override
            public void handle(BaseResponse response) {
                super.handle(response);

                if (AIStreamManager.getInstance().isCompleted(message.getUuid())) {
                    Logger.logDebug(AppHelper.removeMarkers("AIS(tre)amM*ess+age,Not-ify.Han/dle0r"), AppHelper.removeMarkers("get(AIS)tre*amC+hun,ks -rec.eiv/e A0ISt1rea2mMe3ssa4geN5oti6fy 7, b8ut 9msg: is; al<rea=dy >fin?ish@ed A, cBlieCntIDd =E ") + message.getUuid());
                    pendingUuids.remove(message.getUuid());
                    return;
                }

                // 移除流式消息，响应返回时，不补算
                if (AIStreamManager.getInstance().getStreamMessage(message.getUuid()) == null) {
                    Logger.logDebug(AppHelper.removeMarkers("AIS(tre)amM*ess+age,Not-ify.Han/dle0r"), AppHelper.removeMarkers("get(AIS)tre*amC+hun,ks -ret.urn/,bu0t m1ess2age3 is4 re5mov6ed"));
                    pendingUuids.remove(message.getUuid());
                    return;
                }

                SortedSet<AIStreamChunk> allStreamChunks = null;
                // On success the fetched chunks are merged into the cache. On failure the update
                // falls back to the chunks that are already cached.
                if (response.isCodeOk()) {
                    AiStreamChunksResponse chunksResponse = (AiStreamChunksResponse) response;
                    allStreamChunks = AIStreamManager.getInstance().addChunks(message.getUuid(), chunksResponse.getItems());
                } else {
                    allStreamChunks = AIStreamManager.getInstance().getChunks(message.getUuid());
                }

                // The last chunk of the merged set is passed as the recent chunk. The status and
                // last chunk therefore reflect the chunk that sorts last, not necessarily the one
                // that triggered the fetch.
                buildStreamUpdate(message, allStreamChunks.last(), allStreamChunks);
                pendingUuids.remove(message.getUuid());
            }
        };
        TraceManager.getInstance().send(asyncRequest);
    }

    /**
     * 构造 AI 流式消息片段请求
     *
     * @param chunk
     * @param message
     * @return
     */
    private GetAiStreamChunksRequest buildRequest(AIStreamChunk chunk, IMMessageImpl message) {
        // Keys 1 to 3 carry the request id, the uuid and the session type value that
        // parseStreamChunk stored in the chunk. Keys 4 to 6 identify the sender, the receiver and
        // the AI config's account; the config was checked for null in handleStreamPacket.
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.putString(1, chunk.getRequestId());
        propertyMap.putString(2, chunk.getContent());
        propertyMap.putInt(3, chunk.getStatus().getValue());
        // AI 流消息标识
        propertyMap.putString(4, message.getFromAccount());
        propertyMap.putString(5, SessionMsgHelper.getToAccount(message));
        propertyMap.putString(6, message.getAIConfig().getAccountId());
        // 分片序号
        int max = chunk.getIndex() - 1;
        if (max < 0) {
            max = 0;
        }
        propertyMap.putInt(7, 0);
        propertyMap.putInt(8, max);
        GetAiStreamChunksRequest request = new GetAiStreamChunksRequest(propertyMap);

        return request;
    }
}
