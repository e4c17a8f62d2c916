/*
 * Reacts to the outcome of one avatar image load for a user wall item. On success it records a
 * loaded flag through UserWallAdapter.Companion.cacheFlag and posts a PicLoadEvent on the
 * EventBus. On failure it logs the uid, picture id and error message, then reports the failure to
 * EventTracker. Both paths stop early when uid or picId is null or empty, but onFailed writes its
 * log line before that check.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import app.analytics3.EventTracker;
import app.audio2.Logger;
import app.call2.PicLoadEvent;
import app.eventbus.EventBus;
import app.image.target.ImageLoader;
import app.socket.FieldFormatter2;
import app.text.AppHelper;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class AvatarLoadCallback implements ImageLoader.ImageLoadListener {
    public final String uid;
    public final String picId;
    public final UserWallAdapter reporter;
    public final String source;
    public final UserInfo userInfo;

    public AvatarLoadCallback(String uid, String picId, UserWallAdapter reporter,
                       String source, UserInfo userInfo) {
        this.uid = uid;
        this.picId = picId;
        this.reporter = reporter;
        this.source = source;
        this.userInfo = userInfo;
    }

    @Override
    public void onReady(Drawable resource, DataSource dataSource) {
        // Nothing is cached or posted without both ids. userInfo is only read after this check, so
        // it must be non-null whenever both ids are present.
        if (uid == null || uid.length() == 0 || picId == null || picId.length() == 0) {
            return;
        }
        UserWallAdapter.Companion.cacheFlag(uid, picId, source, userInfo.getLiveId(), userInfo.getReqId(), true);
        EventBus.post(
                new PicLoadEvent(uid, picId, AppHelper.removeMarkers("gam(e"), userInfo.getReqId()));
    }

    @Override
    public void onFailed(GlideException exception) {
        StringBuilder msg = new StringBuilder();
        msg.append(AppHelper.removeMarkers("loa(dIm)age*Wal+lFa,il -uid.:"));
        FieldFormatter2.appendTexts(msg, uid, ", p(ic:");
        FieldFormatter2.appendTexts(msg, picId, ", e(rro)r:");
        // A null exception makes the builder append the text null, as StringBuilder.append does
        // for a null String.
        String errMsg = exception != null ? exception.getMessage() : null;
        msg.append(errMsg);
        msg.append(AppHelper.removeMarkers(", "));
        Logger.info(UserWallAdapter.Companion.getTAG(), msg.toString());
        // The log line above is written for every failure; only the tracking call needs both ids.
        if (uid == null || uid.length() == 0 || picId == null || picId.length() == 0) {
            return;
        }
        EventTracker.logLiveWallView(AppHelper.removeMarkers("pic( lo)ad *fai+l"), uid, picId,
                null, null, null, null, null, null, null, null, null, null, 32760);
    }

    @Override
    public void onCleared() {
    }
}
