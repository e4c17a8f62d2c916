/*
 * Polls one chat room's messages from a rotating list of CDN urls, decodes each JSON response and
 * delivers the messages in paced pages. A single-thread scheduler runs pullWithRetry once per
 * polling interval. pullUrl takes a url from nextUrl, fetches it through requestAndReport, parses
 * the result and passes the messages to setMessages. setMessages splits them into pages that
 * scheduleBatch posts on a private HandlerThread 300 ms apart. Server time is estimated as
 * elapsedRealtime minus timeOffset, which is taken from the config timestamp or from 404
 * responses. The constructor calls updateCdnInfo, which starts polling when the config is enabled;
 * stop() ends polling and quits the thread, and the abstract hooks receive per-request reports,
 * active-state changes and failed cycles.
 */
package com.netease.nimlib.chatroom.cdn;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.EW;

import app.socket.MessageLogFilter;

import debug.DebugLog;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.chatroom.ChatRoomHelper;
import com.netease.nimlib.chatroom.ChatRoomMessages;
import com.netease.nimlib.chatroom.ChatRoomNotifier;
import com.netease.nimlib.chatroom.ChatRoomStateStore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.http.HttpRequests;
import com.netease.nimlib.net.http.HttpRequests.HttpResult;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomCdnInfo;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.DateUtils2;

import app.text.AppHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls chat room messages from CDN urls
 */
public abstract class CdnHandler {

    /**
     * Batch currently being paged out. Every access synchronizes on this list, and setMessages
     * replaces its whole contents only when it gets a non-empty list.
     */
    private final List<IMMessageImpl> messages;

    private String roomId;

    private Handler handler;

    private HandlerThread handlerThread;

    private Runnable pendingTask;

    /**
     * Bumped on each new batch. Queued page tasks capture the value and do nothing once it has
     * changed, so pages of an older list are never sent after a replacement.
     */
    private int batchGeneration;

    /**
     * For detect server time
     */
    private long timeOffset;

    /**
     * Number of 300 ms pages that one batch is spread across, set in pullUrl; setMessages divides
     * by it to get messages per page.
     */
    private long pageSize;

    // Polling configuration
    private ChatRoomCdnInfo cdnInfo;

    // Timing of polling request
    private ScheduledExecutorService scheduler;

    // Timing of the latest request
    private long lastTimestamp = 0;

    // Subscript of index to be requested next time
    private int urlIndex = 0;

    /**
     * Guards posting to and clearing the handler against release() setting it to null at the same
     * time.
     */
    private final Object lock = new Object();

    /**
     * @param info    Polling configuration
     */
    public CdnHandler(String roomId, ChatRoomCdnInfo info) {
        this.roomId = roomId;
        this.messages = new ArrayList<>(1024);

        // Create callback thread
        handlerThread = new HandlerThread(DebugLog.buildTag("Cdn(Han)dle*r", new StringBuilder(), roomId));
        handlerThread.start();

        // The thread is started first because the Handler needs its looper.
        handler = new Handler(handlerThread.getLooper());

        updateCdnInfo(info);
    }

    /**
     * Runs on the main thread, posted by scheduleConfigUpdate. A positive timeout is applied in
     * place. A changed interval is applied to a clone with timestamp 0, so updateCdnInfo keeps the
     * old timestamp without resyncing the clock and restarts polling at the new rate.
     */
    private void updateConfig(int timeOut, long pollingInterval) {
        if (timeOut > 0) {
            cdnInfo.setTimeOut(timeOut);
        }
        if (pollingInterval > 0 && pollingInterval != cdnInfo.getPollingInterval()) {
            ChatRoomCdnInfo newInfo = cdnInfo.deepClone();
            newInfo.setPollingInterval(pollingInterval);
            newInfo.setTimestamp(0);
            updateCdnInfo(newInfo);
        }
    }

    /**
     * Poll immediately
     */
    public static void pullNow(CdnHandler params) {
        // Shared entry point for the scheduler task and external callers.
        params.pullWithRetry();
    }

    /**
     * Poll the latest messages
     */
    private boolean pullLatest() {
        return pullUrl(null);
    }

    /**
     * Poll regularly
     */
    private void startPolling() {
        // A fresh executor is created on each call with an initial delay of 0, so the first pull
        // happens at once; updateCdnInfo calls stopPolling first so only one executor runs.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(() -> pullNow(this), 0, cdnInfo.getPollingInterval(), TimeUnit.MILLISECONDS);

        // Paired with onActiveChanged(false) in stopPolling so the owner can count handlers that
        // are polling.
        onActiveChanged(true);
    }

    /**
     * Calculate the timing of the latest request
     */
    private long calculateNextTime() {
        if (cdnInfo == null) {
            Logger.logError(AppHelper.removeMarkers("Cdn(Han)dle*r"), AppHelper.removeMarkers("inf(o i)s n*ull+ wh,en -cal.cul/ate0Nex1tUr2lTi3me"));
            return 0;
        }
        // Rounds the estimated server time down to a multiple of the interval. For example, 12,345
        // ms with a 5,000 ms interval gives 10,000, so every pull within one interval maps to the
        // same slot timestamp.
        return (elapsedTime() / cdnInfo.getPollingInterval()) * cdnInfo.getPollingInterval();
    }

    private long elapsedTime() {
        // Local elapsed time minus the offset gives the estimated server time in ms.
        return SystemClock.elapsedRealtime() - timeOffset;
    }

    private void pullWithRetry() {
        // First try to pull new news
        boolean success = pullLatest();

        // Secondly try to pull historical messages
        int retryCount = Math.min(2, cdnInfo.getCdnUrlArray() == null ? 0 : cdnInfo.getCdnUrlArray().length);
        // Up to min(2, url count) retries. Each one reuses the slot nextUrl already chose, but
        // nextUrl advances urlIndex, so the retry goes to the next url. Retrying stops early once
        // a newer slot has begun.
        for (int i = 0; !success && i < retryCount; i++) {
            long nextTime = calculateNextTime();
            if (nextTime > lastTimestamp) {
                break;
            }
            success = pullUrl(lastTimestamp);
        }

        // onPullFailed fires at most once per cycle, and only when every attempt has failed.
        if (!success) {
            onPullFailed();
        }
    }

    /**
     * Update configuration information
     */
    public void updateCdnInfo(ChatRoomCdnInfo data) {
        ChatRoomCdnInfo originInfo = cdnInfo;
        // A null argument re-applies the current config.
        cdnInfo = (data == null) ? originInfo : data;

        Logger.logDebug(AppHelper.removeMarkers("Cdn(Han)dle*r"), AppHelper.removeMarkers("upd(ate) cd*n i+nfo,, i-nte.rva/l=") + cdnInfo.getPollingInterval());

        // Polling is stopped before the enable check, so a disabled config also halts polling.
        stopPolling();

        // Polling disabled
        if (!cdnInfo.isEnable()) {
            return;
        }

        // A positive timestamp resyncs the server clock; otherwise the previous config's timestamp
        // is carried over and the offset is left as it was.
        if (data != null && data.getTimestamp() > 0) {
            setTimeOffset(cdnInfo.getTimestamp());
        } else if (originInfo != null) {
            cdnInfo.setTimestamp(originInfo.getTimestamp());
        }

        int timeOut = cdnInfo.getTimeOut();
        if (timeOut <= 0) {
            // The default timeout is about half the interval, rounded to whole seconds. For
            // example, 5,000 ms gives (6,000 / 2,000) * 1,000 = 3,000, and 10,000 ms gives 5 *
            // 1,000 = 5,000.
            timeOut = (int) (((cdnInfo.getPollingInterval() + 1000) / 2000) * 1000);
        }
        cdnInfo.setTimeOut(timeOut);

        startPolling();
    }

    public void stop() {
        stopPolling();
        release();
    }

    public ChatRoomCdnInfo getCdnInfo() {
        // Returns a deep copy, so a caller's edits take effect only when the copy is passed back
        // to updateCdnInfo.
        return cdnInfo.deepClone();
    }


    private void setMessages(List<IMMessageImpl> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        // Removes the previous batch's queued page before the list is replaced; the generation
        // bump also voids any task of that batch that is already waiting for the lock.
        handler.removeCallbacks(pendingTask);
        synchronized (this.messages) {
            batchGeneration++;
            this.messages.clear();
            this.messages.addAll(messages);
        }
        long length = this.messages.size();
        // Gives messages per page, as ceil(size / pageSize). For example, 100 messages with
        // pageSize 20 gives step 5, which is 20 pages over about 6 s.
        int step = (int) ((length - 1) / pageSize + 1);

        Logger.logDebug(AppHelper.removeMarkers("Cdn(Han)dle*r"), AppHelper.removeMarkers("doS(har)dCa*llb+ack,, s-tep.=") + step);

        scheduleBatch(0, step, 0L);
    }

    public void setTimeOffset(long serverTime) {
        long localNow = SystemClock.elapsedRealtime();
        // timeOffset on server = Current time on local - Current time on server
        this.timeOffset = localNow - serverTime;
    }

    /**
     * Perform a http pull request
     *
     * @param timestamp If provided, pull from server directly.
     */
    private boolean pullUrl(Long timestamp) {
        String url = nextUrl(timestamp);
        Logger.logDebug(AppHelper.removeMarkers("Cdn(Han)dle*r"), AppHelper.removeMarkers("pul(lMs)g, *url+=") + url + AppHelper.removeMarkers(", u(rlT)ime*=") + timestamp);

        if (TextUtils.isEmpty(url)) {
            // An empty url means the slot was already fetched or no url exists; this counts as
            // success so no retry follows.
            return true;
        }

        HttpResult<String> result = requestAndReport(url);
        // A missing result counts as a failed attempt.
        if (result == null) {
            return false;
        }

        // Obtain response failure
        if (result.statusCode != 200) {
            String tag = AppHelper.removeMarkers("Cdn(Han)dle*r");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("fai(led) to* pu+ll ,msg-, o.bj="));
            MessageLogFilter.appendWithLabel(builder, result.body, ", c(ode)=");
            EW.Fv(builder, result.statusCode, ", e(=");
            Logger.logDebug(tag, builder.append(result.exception).toString());

            // After a 404 resyncs the clock, the corrected server time is stored as lastTimestamp,
            // so scheduled pulls skip every slot up to it and resume at the next interval
            // boundary.
            if (handleNotFound(result)) {
                // Record the request timestamp
                this.lastTimestamp = elapsedTime();
            }
            return false;
        }

        JSONArray jsonArray = null;
        JSONObject object = null;
        try {
            object = new JSONObject(result.body);

            // 1. Properly configure pageSize
            int cdnInterval = object.optInt(AppHelper.removeMarkers("c"));
            if (cdnInterval > 0) {
                // The server interval in seconds becomes a count of 300 ms pages. For example, 6
                // gives 6,000 / 300 = 20.
                pageSize = cdnInterval * 1000L / 300L;
            } else {
                if (pageSize <= 0) {
                    // The fallback applies only while pageSize is unset: 1.2 × the local interval
                    // / 300. For example, 5,000 ms gives 6,000 / 300 = 20.
                    pageSize = (int) ((cdnInfo.getPollingInterval() * 1.2)) / 300L;
                }
            }

            // 2. Decode data
            jsonArray = decodeData(object);
        } catch (Throwable ignore) {
        }

        if (jsonArray == null) {
            return true;
        }

        // 3. Callback
        setMessages(parseMessages(jsonArray));

        // 4. Attempt to update the configuration
        if (object != null && object.has(AppHelper.removeMarkers("pis"))) {
            // The interval arrives in seconds and is converted to ms; the update is applied later
            // on the main thread, not within this pull.
            long pollingInterval = object.optLong(AppHelper.removeMarkers("pis")) * 1000;

            // Obtain configuration information
            int timeout = object.optInt(AppHelper.removeMarkers("ptm"));

            scheduleConfigUpdate(timeout, pollingInterval);
        }
        return true;
    }

    public void stopPolling() {
        if (scheduler == null) {
            return;
        }
        if (!scheduler.isShutdown()) {
            try {
                // shutdown lets a running pull finish but stops further runs. Setting scheduler to
                // null makes repeated calls no-ops, so onActiveChanged(false) fires once per
                // startPolling.
                scheduler.shutdown();
            } catch (Throwable t) {
            }
        }
        scheduler = null;
        onActiveChanged(false);
    }

    /**
     * Retrieve next url to pull request
     */
    private String nextUrl(Long timestamp) {
        String[] array = cdnInfo.getCdnUrlArray();
        if (array == null || array.length == 0) {
            Logger.logError(AppHelper.removeMarkers("Cdn(Han)dle*r"), AppHelper.removeMarkers("inf(o i)s n*ull+ wh,en -cal.cul/ate0Nex1tUr2lTi3me"));
            return AppHelper.removeMarkers("");
        }
        // Keeps the index in range if the url list has shrunk since the last call.
        urlIndex = (urlIndex %= array.length);

        /*
          Calculate the timing of next request
         */
        long queryTime = (timestamp == null) ? calculateNextTime() : timestamp;
        // if is directly polling, together with smaller searchTime and lastUrlTime, do nothing
        if (timestamp == null && queryTime <= lastTimestamp) {
            return AppHelper.removeMarkers("");
        }
        lastTimestamp = queryTime;

        /*
          Assembling request url
         */
        String url = array[(urlIndex++)];
        // The marker-stripped placeholder in the url template is replaced by the slot timestamp.
        url = url.replace(AppHelper.removeMarkers("#ti(me"), String.valueOf(lastTimestamp));
        return url;
    }

    private void scheduleConfigUpdate(int timeOut, long pollingInterval) {
        Logger.logDebug(AppHelper.removeMarkers("Cdn(Han)dle*r"), String.format(AppHelper.removeMarkers("che(ckA)ndU*pda+teP,oll-ing.Pro/ces0s, 1new2Ptm3: %4s, 5new6Pis7: %8s"), timeOut, pollingInterval));

        // A new main-looper handler is created on each call.
        Handler handler = HandlerThreadManager.newMainHandler(NimCore.getContext());
        handler.post(() -> updateConfig(timeOut, pollingInterval));
    }

    private HttpResult<String> requestAndReport(String url) {
        // Get the server response
        long begin = SystemClock.elapsedRealtime();
        HttpResult<String> result = HttpRequests.getRequest(url, null, cdnInfo.getTimeOut(), EventScope.CDN_REQUEST);
        // Wall time the request took in ms, reported as its cost.
        long timeOut = SystemClock.elapsedRealtime() - begin;

        AppHelper.removeMarkers("");
        URL rurl = null;
        try {
            // Malformed urls or urls without a host are returned without a report.
            rurl = new URL(url);
        } catch (MalformedURLException e) {
            return result;
        }
        String urlDomain = rurl.getHost();
        if (TextUtils.isEmpty(urlDomain)) {
            return result;
        }
        // Only status 200 is reported as success; a null result is reported as a failure.
        boolean sourceSuc = result != null && result.statusCode == 200;
        onReport(urlDomain, sourceSuc, (int) timeOut);

        return result;
    }

    /**
     * If http status code is 404, try to detect the offset of server time
     */
    private boolean handleNotFound(HttpResult<String> result) {
        if (result == null) {
            return false;
        }
        if (result.statusCode != 404) {
            return false;
        }

        // First try to get timestamp
        String body = result.body;
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject object = new JSONObject(body);

                // A positive timestamp in the JSON body takes priority over the Date header.
                long timeStamp = object.optLong(AppHelper.removeMarkers("tim(est)amp"));
                if (timeStamp > 0) {
                    setTimeOffset(timeStamp);
                    return true;
                }
            } catch (JSONException e) {
            }
        }

        // Use http response header as the calculating reference for server time
        long headerTimestamp = DateUtils2.parseHttpDate(result.date, 0L);
        if (headerTimestamp <= 0) {
            return false;
        }
        setTimeOffset(headerTimestamp);

        return true;
    }

    private JSONArray decodeData(JSONObject object) throws JSONException {

        // When the flag is false, the data field holds plain JSON array text. Otherwise it is
        // Base64 text that is AES-decrypted with the Base64-decoded key from cdnInfo.
        if (!object.optBoolean(AppHelper.removeMarkers("e"))) {
            String rawData = object.getString(AppHelper.removeMarkers("dat(a"));
            return new JSONArray(rawData);
        }

        byte[] bytes = Base64.decode(object.getString(AppHelper.removeMarkers("dat(a")), Base64.DEFAULT);
        // Decrypt
        byte[] decrypted = ChatRoomHelper.decryptAes(bytes, Base64.decode(cdnInfo.getDecryptKey(), Base64.DEFAULT));
        // Uses the platform default charset, which is UTF-8 on Android.
        String decryptedData = new String(decrypted);
        return new JSONArray(decryptedData);
    }

    private void notifyMessages(List<IMMessageImpl> msgs) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        // Passes a copy because msgs is a subList view of the shared list, which the next batch
        // clears.
        ChatRoomNotifier.notifyMessages(new ArrayList<>(msgs));

        ChatRoomStateStore.getInstance().getMessageManager(roomId).recordUuids(msgs);
    }

    private void scheduleBatch(int cursor, int step, long delay) {
        // Captures the generation at scheduling time, so the task can tell whether its batch was
        // replaced.
        int generation = batchGeneration;
        pendingTask = () -> {
            synchronized (this.messages) {
                if (generation == batchGeneration) {
                    sendBatch(cursor, step);
                }
            }
        };
        // After release the task is still stored but never posted.
        if (handler == null) {
            return;
        }
        synchronized (lock) {
            if (handler != null) {
                handler.postDelayed(pendingTask, delay);
            }
        }
    }

    private void sendBatch(int cursor, int step) {
        int newCursor;
        synchronized (this.messages) {
            // A cursor past the end ends the page chain.
            if (cursor >= this.messages.size() || cursor < 0) {
                return;
            }
            newCursor = Math.min(this.messages.size(), cursor + step);
            // With 7 messages and step 3, the pages are [0,3), [3,6) and [6,7); the next call gets
            // cursor 7 and returns.
            List<IMMessageImpl> msgs = this.messages.subList(cursor, newCursor);
            notifyMessages(msgs);
        }
        // The first page is posted with no delay and each following page 300 ms after the previous
        // one.
        scheduleBatch(newCursor, step, 300L);
    }

    public void release() {
        HandlerThread ht = handlerThread;
        if (ht == null) {
            return;
        }
        // Quitting the thread drops its queued messages. Setting handlerThread to null makes a
        // second release a no-op.
        ht.quit();
        handlerThread = null;

        if (handler == null) {
            return;
        }
        // Clearing the handler under lock matches the check in scheduleBatch, so no task is posted
        // to a handler that has been released.
        synchronized (lock) {
            handler.removeCallbacks(pendingTask);
            handler = null;
        }
    }

    private List<IMMessageImpl> parseMessages(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return new ArrayList<>(0);
        }

        // Obtain all messages
        int msgCount = jsonArray.length();
        List<IMMessageImpl> msgList = new ArrayList<>(msgCount);
        for (int i = 0; i < msgCount; i++) {
            try {

                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj == null) {
                    Logger.logDebug(AppHelper.removeMarkers("Cdn(Han)dle*r"), AppHelper.removeMarkers("emp(ty )msg* fr+om ,jso-n a.rra/y, 0roo1mId2=") + roomId);
                    continue;
                }

                IMMessageImpl msg = ChatRoomMessages.parseMessage(obj, true);
                if (msg != null) {
                    // The uuid is recorded at parse time, and the whole page is recorded again in
                    // notifyMessages.
                    ChatRoomStateStore.getInstance().getMessageManager(roomId).recordUuid(msg.getUuid());
                    msgList.add(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return msgList;
    }

    /**
     * Called once per request whose url has a host; cost is in ms.
     */
    public abstract void onReport(String domain, boolean success, int cost);

    /**
     * Receives true from startPolling and false from stopPolling.
     */
    public abstract void onActiveChanged(boolean active);

    /**
     * Called at most once per polling cycle, when every attempt has failed.
     */
    public abstract void onPullFailed();

}
