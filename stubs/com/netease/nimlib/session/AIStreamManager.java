// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.AIStreamManager (vendored SDK; no registry serves it);
// written from its callers biz.aistream.AIStreamHandler, ModifyMsgNotifyHandler and ModifyRoamMsgHandler, after the
// tree's ai.AiCache, which keeps the same state for AI proxy streams by request id and is driven the same way by
// biz.c.aistream.AiStreamResponseHandler/AiChatResponseHandler: per stream (here: the streamed message's uuid) the
// chunks received, sorted by index (addChunk/addChunks/getChunks/removeStreamChunks = addResponse/putResponses/
// getResponses/removeResponses), the message being streamed (updateMessage/getStreamMessage/removeStreamMessage =
// putRequest/getRequest/removeRequest), the arrival time of the last notify, refreshed on every chunk and read when the
// stream ends (setLastNotifyTime/getLastNotifyTime/getStreamStartTime = updateRequestTime/getRequestTime), whether an
// index gap was already reported (markDisorderReported/isDisorderReported = addBlocked/isBlocked), and the recently
// finished streams, whose late chunks are ignored (finishStream/isCompleted = addShortTerm/containsShortTerm, the same
// 100 keys). cleanExpired drops what is still cached for streams already finished.
package com.netease.nimlib.session;

import android.text.TextUtils;

import com.netease.nimlib.ai.stream.AIStreamChunk;
import com.netease.nimlib.util.LimitedSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/** Process-wide state of the AI-streamed messages, by message uuid. */
public class AIStreamManager {
    private static final AIStreamManager INSTANCE = new AIStreamManager();

    private final ConcurrentHashMap<String, SortedSet<AIStreamChunk>> chunks = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, IMMessageImpl> messages = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Long> notifyTimes = new ConcurrentHashMap<>();
    private final Set<String> disorderReported = Collections.synchronizedSet(new HashSet<String>());
    private final LimitedSet<String> finished = new LimitedSet<>(100);

    public static AIStreamManager getInstance() {
        return INSTANCE;
    }

    private AIStreamManager() {
    }

    private static int compareByIndex(AIStreamChunk lhs, AIStreamChunk rhs) {
        return lhs.getIndex() - rhs.getIndex();
    }

    private SortedSet<AIStreamChunk> chunkSet(String uuid) {
        SortedSet<AIStreamChunk> set = chunks.get(uuid);
        if (set == null) {
            set = Collections.synchronizedSortedSet(new TreeSet<AIStreamChunk>(AIStreamManager::compareByIndex));
            SortedSet<AIStreamChunk> earlier = chunks.putIfAbsent(uuid, set);
            if (earlier != null) {
                set = earlier;
            }
        }
        return set;
    }

    /** Adds a chunk (one per index) and returns the stream's chunks, sorted by index; null for an empty uuid. */
    public SortedSet<AIStreamChunk> addChunk(String uuid, AIStreamChunk chunk) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        if (chunk == null) {
            return chunks.get(uuid);
        }
        SortedSet<AIStreamChunk> set = chunkSet(uuid);
        set.add(chunk);
        return set;
    }

    /** Adds fetched chunks (one per index) and returns the stream's chunks, sorted by index. */
    public SortedSet<AIStreamChunk> addChunks(String uuid, List<AIStreamChunk> list) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        if (list == null || list.isEmpty()) {
            return chunks.get(uuid);
        }
        SortedSet<AIStreamChunk> set = chunkSet(uuid);
        set.addAll(list);
        return set;
    }

    public SortedSet<AIStreamChunk> getChunks(String uuid) {
        return TextUtils.isEmpty(uuid) ? null : chunks.get(uuid);
    }

    public void removeStreamChunks(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            chunks.remove(uuid);
        }
    }

    /** Keeps the message as the stream's current state, with the arrival time of the chunk that updated it. */
    public void updateMessage(IMMessageImpl message, long modifyTime) {
        if (message == null || TextUtils.isEmpty(message.getUuid())) {
            return;
        }
        messages.put(message.getUuid(), message);
        notifyTimes.put(message.getUuid(), modifyTime);
    }

    public IMMessageImpl getStreamMessage(String uuid) {
        return TextUtils.isEmpty(uuid) ? null : messages.get(uuid);
    }

    public void removeStreamMessage(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            messages.remove(uuid);
        }
    }

    public void setLastNotifyTime(String uuid, long time) {
        if (!TextUtils.isEmpty(uuid)) {
            notifyTimes.put(uuid, time);
        }
    }

    /** The arrival time (elapsed realtime) of the stream's last notify; 0 when none is recorded. */
    public long getLastNotifyTime(String uuid) {
        Long time = TextUtils.isEmpty(uuid) ? null : notifyTimes.get(uuid);
        return time == null ? 0L : time;
    }

    /** The recorded stream time the end of the stream is measured from (the last notify's arrival); 0 when none. */
    public long getStreamStartTime(String uuid) {
        return getLastNotifyTime(uuid);
    }

    public void removeStreamTimestamp(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            notifyTimes.remove(uuid);
        }
    }

    public boolean isDisorderReported(String uuid) {
        return !TextUtils.isEmpty(uuid) && disorderReported.contains(uuid);
    }

    public void markDisorderReported(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            disorderReported.add(uuid);
        }
    }

    /** Marks the stream finished: its later chunks are ignored (the last 100 finished streams are kept). */
    public void finishStream(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            finished.add(uuid);
        }
    }

    public boolean isCompleted(String uuid) {
        return !TextUtils.isEmpty(uuid) && finished.contains(uuid);
    }

    /** Drops the chunks, message, notify time and gap mark still cached for streams already finished. */
    public void cleanExpired() {
        Set<String> uuids = new HashSet<>();
        uuids.addAll(chunks.keySet());
        uuids.addAll(messages.keySet());
        uuids.addAll(notifyTimes.keySet());
        synchronized (disorderReported) {
            uuids.addAll(disorderReported);
        }
        for (String uuid : uuids) {
            if (finished.contains(uuid)) {
                chunks.remove(uuid);
                messages.remove(uuid);
                notifyTimes.remove(uuid);
                disorderReported.remove(uuid);
            }
        }
    }
}
