/*
 * Rechecks the live status of the current channel whenever a NetworkConnectEvent with code 16385
 * carries true. Every such event is logged. On true, the handler builds the live id from
 * roomParams and sends the status result to RoomStatusHandler. The overridden lifecycle methods do
 * nothing, so all the work happens in the event handler.
 */
package app.liveroom.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.call2.NetworkConnectEvent;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import app.text.AppHelper;
import app.live.base.BaseLiveRoomController;
import app.viewmodel2.FlowViewModel;
import app.viewmodel2.StateHolder;
import app.lazy.MediaUtils;
import logging.Logger;
import app.logging.LogHelper;
import ui.popup2.CommonUtils;
import app.service3.ServiceHolder;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class NetworkStatusHolder extends BaseLiveRoomController {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onAppMainEvent(NetworkConnectEvent event) {
        // The payload must be a Boolean; false events are only logged.
        if (event.code == 16385) {
            boolean booleanValue = ((Boolean) event.payload).booleanValue();
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Roo(mCh)eck*Sta+tus,Con-tro.lle/r");
            // Logs both true and false values under a marker-stripped tag before branching.
            LogHelper.appendAndLog("net(wor)kSt*atu+s=", new StringBuilder(), booleanValue, logger, tag);
            if (booleanValue) {
                BaseRoomParams params = this.roomParams;
                LiveChannelInfo liveChannelInfo;
                String liveId;
                if (params != null && (liveChannelInfo = params.getLiveChannelInfo()) != null) {
                    liveId = liveChannelInfo.getLiveId();
                } else {
                    liveId = null;
                }
                // Missing params, missing channel info or a missing live id all fall back to the
                // marker-stripped empty value, so the request is still sent.
                if (liveId == null) {
                    liveId = AppHelper.removeMarkers("");
                }
                // Each reconnect starts a new check. Results go to RoomStatusHandler, and collection
                // runs in the lifecycle scope of lifecycleOwner.
                FlowViewModel createBufferedFlow = MediaUtils.createBufferedFlow(ServiceHolder.getService().getLiveStatus(liveId));
                // The handler receives this controller, so it can act on this holder's state when
                // a result arrives.
                RoomStatusHandler pageCommitTask = new RoomStatusHandler(this);
                createBufferedFlow.dataLiveData.observe(null, pageCommitTask);
                StateHolder.collectIn(createBufferedFlow, CommonUtils.toLifecycleScope(this.lifecycleOwner));
            }
        }
    }

    public NetworkStatusHolder(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Override
    public final void initViews(View view) {
    }

    @Override
    public final void onRoomReady() {
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo liveContext) {
    }

    @Override
    public final void onCleanup() {
    }
}
