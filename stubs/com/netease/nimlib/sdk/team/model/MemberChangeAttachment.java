// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A team notification that members were added or removed. */
public class MemberChangeAttachment extends NotificationAttachment {
    private ArrayList<String> targets = new ArrayList<>();

    public ArrayList<String> getTargets() {
        return targets;
    }

    public void setTargets(ArrayList<String> targets) {
        this.targets = targets;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("targets", new JSONArray(targets));
    }

    @Override
    protected void load(JSONObject json) {
        targets = new ArrayList<>();
        JSONArray array = json.optJSONArray("targets");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                targets.add(array.optString(i));
            }
        }
    }
}
