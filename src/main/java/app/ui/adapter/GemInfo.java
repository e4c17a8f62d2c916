/*
 * Load callback for one user's image-wall picture. On failure it logs the error and, when the uid
 * and URL are non-empty, sends an analytics event. On success it finds the LoadStatus that
 * LiveWallAdapter2.convert stored in the shared static cache. It then marks that status loaded,
 * records the end time and whether the picture came over the network, logs the duration and posts
 * a PicLoadEvent on the EventBus.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.call2.PicLoadEvent;
import app.eventbus.EventBus;
import app.image.target.ImageLoader;
import app.live.ui3.BottomInsetListener;
import app.load.LiveRoomInfo2;
import app.load.LoadStatus;
import app.util.BooleanAppender;
import app.log3.FlagDefaults;
import app.socket.MessageLogFilter;
import app.text.StringDecoder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import java.util.HashMap;

public final class GemInfo implements ImageLoader.ImageLoadListener {
    public final UserInfo userInfo;
    public final String url;

    public GemInfo(UserInfo userInfo, String url) {
        this.userInfo = userInfo;
        this.url = url;
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onFailed(GlideException glideException) {
        // The failure is logged even with an empty uid or URL; only the event below depends on
        // them.
        String str = StringDecoder.decode("Ima(geW)all*Ada+pte,r");
        StringBuilder sb = new StringBuilder();
        String marker2 = StringDecoder.decode("loa(dIm)age*Wal+lFa,il -uid.:");
        sb.append(marker2);
        UserProperties userProperties = this.userInfo;
        sb.append(userProperties.getUid());
        String marker22 = StringDecoder.decode(", p(ic:");
        sb.append(marker22);
        String url = this.url;
        MessageLogFilter.appendTexts(sb, url, ", e(rro)r:");
        // A null exception is appended as the text null.
        sb.append(glideException != null ? glideException.getMessage() : null);
        Logger.info(str, sb.toString());
        // The analytics event is sent only when both the uid and the picture URL are non-empty.
        if (userProperties.getUid().length() > 0 && url != null && url.length() > 0) {
            EventRecord eventRecord = new EventRecord(StringDecoder.decode("pic(_wa)ll_*pic+_fa,il"));
            String marker3 = StringDecoder.decode("msg");
            BottomInsetListener.putTwoEntries(eventRecord, marker3, glideException != null ? glideException.getMessage() : null, "pic(_ur)l", url);
            String marker4 = StringDecoder.decode("tar(get)_ui*d");
            eventRecord.putParam(marker4, userProperties.getUid());
            FlagDefaults.Helper.dispatchWithDefaults(eventRecord, false, 3);
        }
    }

    @Override
    public final void onReady(Drawable drawable, DataSource dataSource) {
        UserInfo userInfo = this.userInfo;
        if (userInfo.getUid().length() > 0) {
            String url = this.url;
            if (url != null && url.length() > 0) {
                String uid = userInfo.getUid();
                long reqId = userInfo.getReqId();
                int callRebateMinute = userInfo.getCallRebateMinute();
                // Rebuilds the key the same way convert does: same uid, URL, rebate minutes and
                // request id, with the same fixed other arguments. The lookup finds the entry only
                // if LiveRoomInfo2 treats the two keys as equal, so both constructions must stay
                // in step.
                LiveRoomInfo2 liveRoomInfo = new LiveRoomInfo2(uid, this.url, null, -1, null, callRebateMinute, reqId, StringDecoder.decode(""), com.alnera.video.vibe.lib_commons.model.live.RoomModeType.MODE_NONE, null);
                HashMap<LiveRoomInfo2, LoadStatus> cache = LiveWallAdapter2.cache;
                LoadStatus loadStatus = cache.get(liveRoomInfo);
                // No matching entry means no start time was recorded, and nothing is logged or
                // posted.
                if (loadStatus != null) {
                    loadStatus.endTime = System.currentTimeMillis();
                    loadStatus.loaded = true;
                    DataSource remote = DataSource.REMOTE;
                    // Only DataSource.REMOTE counts as loaded from the network. Every other
                    // source sets fromNet to false.
                    loadStatus.fromNet = dataSource == remote;
                    cache.put(liveRoomInfo, loadStatus);
                    Logger logger = Logger.INSTANCE;
                    String str2 = StringDecoder.decode("Ima(geW)all*Ada+pte,r");
                    StringBuilder sb = new StringBuilder();
                    String marker2 = StringDecoder.decode("end( lo)adI*mag+e i,sFr-omN.et=");
                    sb.append(marker2);
                    BooleanAppender.appendBoolean(sb, loadStatus.fromNet, " lo(adi)ngD*ura+tio,n=");
                    // The duration is endTime minus the start time held in the LoadStatus; for
                    // example, a start of 1000 and an end of 1350 logs 350.
                    sb.append(loadStatus.endTime - loadStatus.startTime);
                    String marker4 = StringDecoder.decode(" pi(cUr)l=");
                    sb.append(marker4);
                    sb.append(url);
                    logger.d(str2, sb.toString());
                    // The event gets the same duration and repeats the REMOTE check that set
                    // fromNet.
                    PicLoadEvent picLoadEvent = new PicLoadEvent(userInfo.getUid(), this.url, StringDecoder.decode("ima(ge"), loadStatus.endTime - loadStatus.startTime, dataSource == remote, userInfo.getReqId());
                    EventBus.post(picLoadEvent);
                }
            }
        }
    }
}
