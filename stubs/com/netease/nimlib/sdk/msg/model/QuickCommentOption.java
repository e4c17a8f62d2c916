// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.QuickCommentOption (vendored SDK; no registry
// serves it); written from its callers biz.dispatch.response.QuickCommentHandler (an added comment: this account, the
// request's reply type, the server's time tag, the request's extension; a pushed one read from a notice's body map;
// removal by author and reply type) and session.MsgDBHelper, which stores a message's comments. The body-map tags (1
// author, 2 reply type, 3 time, 4 extension) and the JSON fields of the stored form are this stand-in's own; only the
// vendored handlers and the stand-ins speak them.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** One quick comment (a reply of a type) on a message. */
public class QuickCommentOption implements Serializable {
    private final String fromAccount;
    private final long replyType;
    private final long time;
    private final String ext;

    public QuickCommentOption(String fromAccount, long replyType, long time, String ext) {
        this.fromAccount = fromAccount;
        this.replyType = replyType;
        this.time = time;
        this.ext = ext;
    }

    /** The comment of a notice's body map (tags as the header comment gives them). */
    public static QuickCommentOption fromProperty(PropertyMap map) {
        return new QuickCommentOption(map.getString(1), map.getLong(2), map.getLong(3), map.getString(4));
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getReplyType() {
        return replyType;
    }

    public long getTime() {
        return time;
    }

    public String getExt() {
        return ext;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("from", fromAccount).put("type", replyType).put("time", time).putOpt("ext", ext);
    }

    public static QuickCommentOption fromJson(JSONObject o) {
        return new QuickCommentOption(o.optString("from", null), o.optLong("type"), o.optLong("time"), o.optString("ext", null));
    }

    @Override
    public String toString() {
        return "QuickCommentOption{from=" + fromAccount + ", type=" + replyType + ", time=" + time + "}";
    }
}
