// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.team.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A team notification that members were muted or unmuted. */
public class MuteMemberAttachment extends MemberChangeAttachment {
    private boolean mute;

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        super.save(json);
        json.put("mute", mute);
    }

    @Override
    protected void load(JSONObject json) {
        super.load(json);
        mute = json.optBoolean("mute");
    }
}
