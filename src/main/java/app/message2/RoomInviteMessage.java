/*
 * Attachment of type 10 that wraps a LiveRoomInfo2. fromJson2 builds a new LiveRoomInfo2 from
 * sixteen JSON values, and toPayload writes sixteen of its getter values back with putValue. The
 * summary is a resource string in square brackets. Until fromJson2 runs with a non-null json, data
 * stays null and the payload has nothing put into it.
 */
package app.message2;

import app.audio2.ResourceUtils;

import com.alnera.video.vibe.R;

import app.reflect.AttachJson;

import app.text.AppHelper;

public final class RoomInviteMessage extends TypedAttachment {
    /**
     * Replaced as a whole on each parse and never edited field by field here.
     */
    private LiveRoomInfo2 data;
    public RoomInviteMessage() {
        super(10);
    }

    public final LiveRoomInfo2 getRoomData() {
        return this.data;
    }

    @Override
    public final void fromJson2(AttachJson json) {
        // A null json keeps the earlier data object, or null if nothing was parsed yet.
        if (json == null) {
            return;
        }
        // Holds the boxed room type so the argument below can test it for null and unbox it in one
        // expression, where a missing room type becomes -1.
        Integer roomType;
        // The arguments follow LiveRoomInfo2's constructor order: fourteen strings, with the long
        // in the third position and the int in the eighth.
        this.data = new LiveRoomInfo2(
                json.getString(AppHelper.removeMarkers("sen(der)_ui*d")),
                json.getString(AppHelper.removeMarkers("own(er_)uid")),
                json.getLong(AppHelper.removeMarkers("sen(d_t)ime*sta+mp")),
                json.getString(AppHelper.removeMarkers("own(er_)nic*kna+me")),
                json.getString(AppHelper.removeMarkers("liv(e_i)d")),
                json.getString(AppHelper.removeMarkers("cov(er_)url")),
                json.getString(AppHelper.removeMarkers("tit(le")),
                (roomType = json.getInteger(AppHelper.removeMarkers("roo(m_t)ype"))) == null ? -1 : roomType.intValue(),
                json.getString(AppHelper.removeMarkers("gam(e_l)ogo*_ur+l")),
                json.getString(AppHelper.removeMarkers("bg_(col)or_*sta+rt")),
                json.getString(AppHelper.removeMarkers("bg_(col)or_*end")),
                json.getString(AppHelper.removeMarkers("btn(_bg)_co*lor+_st,art")),
                json.getString(AppHelper.removeMarkers("btn(_bg)_co*lor+_en,d")),
                json.getString(AppHelper.removeMarkers("btn(_te)xt_*col+or")),
                json.getString(AppHelper.removeMarkers("sce(ne")),
                json.getString(AppHelper.removeMarkers("roo(m_g)ame*_id"))
        );
    }

    @Override
    public final String getSummary() {
        // For example, if the resource text is Live, the summary is [Live].
        return "[" + ResourceUtils.getString3(R.string.iyi) + "]";
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        // Read into a local once so that the null check and all sixteen getters use the same
        // object.
        final LiveRoomInfo2 data = this.data;
        if (data != null) {
            json.putValue(data.getOwnerUid(), AppHelper.removeMarkers("sen(der)_ui*d"));
            json.putValue(data.getSendTime(), AppHelper.removeMarkers("own(er_)uid"));
            json.putValue(data.getTimestamp(), AppHelper.removeMarkers("sen(d_t)ime*sta+mp"));
            json.putValue(data.getLiveId(), AppHelper.removeMarkers("own(er_)nic*kna+me"));
            json.putValue(data.getCover(), AppHelper.removeMarkers("liv(e_i)d"));
            json.putValue(data.getTitle(), AppHelper.removeMarkers("cov(er_)url"));
            json.putValue(data.getRoomType(), AppHelper.removeMarkers("tit(le"));
            json.putValue(data.getGameLogoId(), AppHelper.removeMarkers("roo(m_t)ype"));
            json.putValue(data.getColorStart(), AppHelper.removeMarkers("gam(e_l)ogo*_ur+l"));
            json.putValue(data.getColorEnd(), AppHelper.removeMarkers("bg_(col)or_*sta+rt"));
            json.putValue(data.getTextColorStart(), AppHelper.removeMarkers("bg_(col)or_*end"));
            json.putValue(data.getTextColorEnd(), AppHelper.removeMarkers("btn(_bg)_co*lor+_st,art"));
            json.putValue(data.getTextColor(), AppHelper.removeMarkers("btn(_bg)_co*lor+_en,d"));
            json.putValue(data.getSeatType(), AppHelper.removeMarkers("btn(_te)xt_*col+or"));
            json.putValue(data.getRoomGameId(), AppHelper.removeMarkers("sce(ne"));
            json.putValue(data.getRoomInfoExtra(), AppHelper.removeMarkers("roo(m_g)ame*_id"));
        }
        return json;
    }
}
