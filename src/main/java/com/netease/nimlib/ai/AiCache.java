/*
 * Keeps process-wide AI call state behind one shared instance. It holds request entries keyed by
 * request id. For each request id it also holds a set of streamed chunks kept in ascending
 * getIndex order. putResponses and addResponse create a request's chunk set on first use and
 * return the live set, so callers see chunks from every earlier call until removeResponses or
 * clearAll drops it. Separate string sets record short-term, long-term and blocked keys, and their
 * methods are synchronized on the instance.
 */
package com.netease.nimlib.ai;

import android.text.TextUtils;

import com.netease.nimlib.ai.result.ModelStreamCallResult;
import com.netease.nimlib.ai.stream.AIStreamChunk;
import com.netease.nimlib.ai.stream.RequestEntry;
import com.netease.nimlib.util.LimitedSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Obtained only through getInstance, since the constructor is private.
 */
public class AiCache {
    /**
     * Keyed by the request id taken from the ModelStreamCallResult in putRequest; the lookup
     * methods below take that same id under the name asrId.
     */
    private final ConcurrentHashMap<String, RequestEntry> entries = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, SortedSet<AIStreamChunk>> responses = new ConcurrentHashMap<>();
    /**
     * Constructed with a limit of 1000 keys, and the short-term set with 100; only the add and
     * contains methods below touch them.
     */
    private final LimitedSet<String> messageCache = new LimitedSet<>(1000);
    private final LimitedSet<String> shortTermCache = new LimitedSet<>(100);
    /**
     * Wrapped as a synchronized set, and the methods below that use it also hold the instance
     * lock.
     */
    private Set<String> blockedKeys = Collections.synchronizedSet(new HashSet());

    public static AiCache getInstance() {
        return Holder.getInstance();
    }

    private AiCache() {
    }

    /**
     * An existing entry is updated in place rather than replaced, so code already holding that
     * RequestEntry sees the new request and time. A null result or an empty request id is ignored.
     */
    public void putRequest(ModelStreamCallResult raw, long requestTime) {
        if (raw == null || TextUtils.isEmpty(raw.getRequestId())) {
            return;
        }
        RequestEntry requestEntry = this.entries.get(raw.getRequestId());
        if (requestEntry != null) {
            requestEntry.setRequest(raw);
            requestEntry.setRequestTime(requestTime);
            return;
        }
        this.entries.put(raw.getRequestId(), new RequestEntry(raw, requestTime));
    }

    public ModelStreamCallResult getRequest(String asrId) {
        if (TextUtils.isEmpty(asrId)) {
            return null;
        }
        RequestEntry requestEntry = this.entries.get(asrId);
        if (requestEntry == null) {
            return null;
        }
        return requestEntry.getRequest();
    }

    /**
     * Returns 0 both for an empty id and for an unknown id, so 0 cannot tell a missing entry from
     * a stored time of 0.
     */
    public long getRequestTime(String asrId) {
        if (TextUtils.isEmpty(asrId)) {
            return 0L;
        }
        RequestEntry requestEntry = this.entries.get(asrId);
        if (requestEntry == null) {
            return 0L;
        }
        return requestEntry.getRequestTime();
    }

    /**
     * Does nothing when no entry exists; it never creates one.
     */
    public void updateRequestTime(String asrId, long requestTime) {
        if (TextUtils.isEmpty(asrId)) {
            return;
        }
        RequestEntry requestEntry = this.entries.get(asrId);
        if (requestEntry != null) {
            requestEntry.setRequestTime(requestTime);
        }
    }

    public void removeRequest(String asrId) {
        if (TextUtils.isEmpty(asrId)) {
            return;
        }
        this.entries.remove(asrId);
    }

    /**
     * An empty or null chunk list adds nothing and returns the current set, which is null if the
     * id was never seen. Chunks are ordered by AiComparator kind 0, which sorts by ascending
     * getIndex. A chunk whose index equals one already in the set compares as equal and is not
     * added, so adding indexes 2, 0, 2 leaves [0, 2].
     */
    public SortedSet<AIStreamChunk> putResponses(String requestId, List<AIStreamChunk> chunks) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        if (chunks == null || chunks.isEmpty()) {
            return this.responses.get(requestId);
        }
        SortedSet<AIStreamChunk> responseSet = this.responses.get(requestId);
        if (responseSet == null) {
            SortedSet<AIStreamChunk> created = Collections.synchronizedSortedSet(new TreeSet(new AiComparator(0)));
            // putIfAbsent keeps a single set per id when two threads race: the losing thread gets
            // the winner's set back, adds into it, and discards its own.
            responseSet = this.responses.putIfAbsent(requestId, created);
            if (responseSet == null) {
                responseSet = created;
            }
        }
        responseSet.addAll(chunks);
        return responseSet;
    }

    public SortedSet<AIStreamChunk> addResponse(String requestId, AIStreamChunk chunk) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        if (chunk == null) {
            return this.responses.get(requestId);
        }
        SortedSet<AIStreamChunk> responseSet = this.responses.get(requestId);
        if (responseSet == null) {
            // Ordered by compareRequests, which gives the same ascending-index order as the
            // AiComparator used in putResponses, so sets created by either method sort alike.
            SortedSet<AIStreamChunk> created = Collections.synchronizedSortedSet(new TreeSet<AIStreamChunk>(AiCache::compareRequests));
            responseSet = this.responses.putIfAbsent(requestId, created);
            if (responseSet == null) {
                responseSet = created;
            }
        }
        responseSet.add(chunk);
        return responseSet;
    }

    public SortedSet<AIStreamChunk> getResponses(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        return this.responses.get(requestId);
    }

    public void removeResponses(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        this.responses.remove(requestId);
    }

    public void flush() {
    }

    /**
     * Leaves the short-term, long-term and blocked key sets untouched.
     */
    public void clearAll() {
        this.entries.clear();
        this.responses.clear();
    }

    /**
     * Every add, contains and remove method below ignores an empty or null key; in that case
     * containsShortTerm, containsLongTerm and isBlocked return false.
     */
    public synchronized void addShortTerm(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.shortTermCache.add(key);
    }

    public synchronized boolean containsShortTerm(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return this.shortTermCache.contains(key);
    }

    public synchronized void addLongTerm(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.messageCache.add(key);
    }

    public synchronized boolean containsLongTerm(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return this.messageCache.contains(key);
    }

    public synchronized void addBlocked(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.blockedKeys.add(key);
    }

    public synchronized boolean isBlocked(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return this.blockedKeys.contains(key);
    }

    public synchronized void removeBlocked(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.blockedKeys.remove(key);
    }

    /**
     * Orders by ascending getIndex: indexes 3 and 5 give -2, so index 3 sorts first.
     * compareByValueCopy computes the same result, so compareRequestsReversed and compareRequests
     * order alike.
     */
    private static int compareByValue(AIStreamChunk lhs, AIStreamChunk rhs) {
        return lhs.getIndex() - rhs.getIndex();
    }

    private static int compareByValueCopy(AIStreamChunk lhs, AIStreamChunk rhs) {
        return lhs.getIndex() - rhs.getIndex();
    }

    public static int compareRequests(AIStreamChunk lhs, AIStreamChunk rhs) {
        return compareByValue(lhs, rhs);
    }

    public static int compareRequestsReversed(AIStreamChunk lhs, AIStreamChunk rhs) {
        return compareByValueCopy(lhs, rhs);
    }

    /**
     * The JVM initializes Holder, and with it the single AiCache, on first use of Holder, and
     * class initialization runs only once.
     */
    public static class Holder {
        private static final AiCache instance = new AiCache();

        public static AiCache getInstance() {
            return instance;
        }
    }
}
