package app.live.task;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.FlushStatistics;

/**
 * The callback AppEventsManager.buildRequest sets on each app-event request: when the request
 * completes, its response settles that key's queue and the flush's statistics through
 * AppEventsManager.handleResponse (facebook-core's buildRequestForSession sets the same callback
 * over its handleResponse).
 */
public final class AlarmNotifyResponse implements GraphRequest.Callback {
    public final AccessTokenAppIdPair key;
    public final GraphRequest request;
    public final AppEventQueue queue;
    public final FlushStatistics flushState;

    public AlarmNotifyResponse(AccessTokenAppIdPair key, GraphRequest request, AppEventQueue queue, FlushStatistics flushState) {
        this.key = key;
        this.request = request;
        this.queue = queue;
        this.flushState = flushState;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        AppEventsManager.handleResponse(response, this.key, this.flushState, this.queue);
    }
}
