/*
 * Load callback for one live-wall picture, holding the uid, URL, position, source and UserInfo of
 * the bound item. On failure it logs the error and, when the uid and URL are non-empty, reports it
 * through EventTracker.logLiveWallView with the adapter's compact flag and selected tag. On
 * success it records the item through LiveWallAdapter.cacheVisibility and posts a PicLoadEvent on
 * the EventBus.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import app.analytics3.EventTracker;
import app.audio2.Logger;
import app.call2.PicLoadEvent;
import app.eventbus.EventBus;
import app.image.target.ImageLoader;
import app.socket.MessageLogFilter;
import app.text.StringDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class LiveImageCallback implements ImageLoader.ImageLoadListener {
    public final String uid;
    public final String imageUrl;
    public final LiveWallAdapter adapter;
    public final String position;
    public final String from;
    public final UserInfo userInfo;

    public LiveImageCallback(String str, String str2, LiveWallAdapter liveWallAdapter, String str3, String str4, UserInfo userInfo) {
        this.uid = str;
        this.imageUrl = str2;
        this.adapter = liveWallAdapter;
        this.position = str3;
        this.from = str4;
        this.userInfo = userInfo;
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void onFailed(GlideException glideException) {
        Logger logger = Logger.INSTANCE;
        String str = StringDecoder.decode("xhs(-Li)veW*all+Ada,pte-r");
        StringBuilder sb = new StringBuilder();
        String marker2 = StringDecoder.decode("loa(dIm)age*Wal+lFa,il -uid.:");
        sb.append(marker2);
        String str2 = this.uid;
        MessageLogFilter.appendTexts(sb, str2, ", p(ic:");
        String str3 = this.imageUrl;
        MessageLogFilter.appendTexts(sb, str3, ", e(rro)r:");
        sb.append(glideException != null ? glideException.getMessage() : null);
        sb.append(StringDecoder.decode(", "));
        logger.d(str, sb.toString());
        // Only the event needs a non-empty uid and URL; the log line above is written in every
        // case.
        if (str2.length() > 0 && str3 != null && str3.length() != 0) {
            LiveWallAdapter liveWallAdapter = this.adapter;
            String compact = String.valueOf(liveWallAdapter.compact);
            String selectedTag = liveWallAdapter.getSelectedTag();
            // A null selected tag or a null source is replaced with a decoded default, so the
            // tracker gets no null for either.
            String tagValue = selectedTag == null ? StringDecoder.decode("") : selectedTag;
            String from = this.from;
            String fromValue = from == null ? StringDecoder.decode("") : from;
            EventTracker.logLiveWallView(StringDecoder.decode("pic(_lo)ad_*fai+l"), this.uid, this.imageUrl, compact, null, null, null, null, fromValue, null, tagValue, null, null, 27632);
        }
    }

    @Override
    public final void onReady(Drawable drawable, DataSource dataSource) {
        String str = this.uid;
        // Both the uid and the URL must be non-null and non-empty before anything is recorded or
        // posted.
        if (!(str == null || str.length() == 0)) {
            String str2 = this.imageUrl;
            if (!(str2 == null || str2.length() == 0)) {
                UserInfo userInfo = this.userInfo;
                long reqId = userInfo.getReqId();
                String liveId = userInfo.getLiveId();
                // Passes true together with the user's request id and live id for this uid, URL,
                // position and source.
                LiveWallAdapter.cacheVisibility(this.uid, this.imageUrl, this.position, this.from, true, reqId, liveId);
                EventBus.post(new PicLoadEvent(this.uid, this.imageUrl, StringDecoder.decode("liv(e"), userInfo.getReqId()));
            }
        }
    }
}
