/*
 * Listens for the cover image load of one party wall room. On success it records the room as
 * loaded, with true, in PartyWallAdapter's shared sentReports map and posts a PicLoadEvent.
 * Failure and clear do nothing, so the false status that bindUserItem records before the load
 * stays in place.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;

import app.call2.PicLoadEvent;
import app.eventbus.EventBus;
import app.image.target.ImageLoader;
import app.text.AppHelper;
import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class PartyCoverLoadCallback implements ImageLoader.ImageLoadListener {
    public final PartyWallAdapter adapter;
    public final String partyId;
    public final String picUrl;
    public final UserInfo roomInfo;

    public PartyCoverLoadCallback(PartyWallAdapter partyWallAdapter, String str, String str2, UserInfo userInfo) {
        this.adapter = partyWallAdapter;
        this.partyId = str;
        this.picUrl = str2;
        this.roomInfo = userInfo;
    }

    @Override // app.image.target.ImageLoader.ImageLoadListener
    public void onReady(Drawable drawable, DataSource cacheKey) {
        // Recording before the id check costs nothing because recordRoomStatus skips null or empty
        // ids itself. roomInfo must be non-null here.
        PartyWallAdapter.recordRoomStatus(this.partyId, this.picUrl, true, this.roomInfo.getReqId(), this.roomInfo.getLiveId(), this.roomInfo.getRoomModeType(), this.roomInfo.getOperationTag());
        if (this.partyId == null || this.partyId.length() == 0 || this.picUrl == null || this.picUrl.length() == 0) {
            return;
        }
        EventBus.post(new PicLoadEvent(this.partyId, this.picUrl, AppHelper.removeMarkers("par(ty"), this.roomInfo.getReqId()));
    }

    @Override // app.image.target.ImageLoader.ImageLoadListener
    public void onCleared() {
    }

    @Override // app.image.target.ImageLoader.ImageLoadListener
    public void onFailed(GlideException glideException) {
    }
}
