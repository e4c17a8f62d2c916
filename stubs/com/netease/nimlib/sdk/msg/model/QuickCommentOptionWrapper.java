// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper (vendored SDK; no
// registry serves it); written from its caller biz.dispatch.response.QuickCommentHandler: one record of the quick
// comment sync answer (biz.response2.session.ChatMessageListResponse) names a message by its key and brings its
// comments, whether they changed since the time tag asked with (then they replace the stored ones) and the time tag;
// the handler also builds one for a message from its stored comments and hands the list to the caller. The message
// key is read from the record's message header tags (as MessageKey reads a header map); the other tags (100 the
// change flag, 101 the time tag, 102 the comments as a JSON array of QuickCommentOption's stored form) are this
// stand-in's own; only the vendored handlers and the stand-ins speak them.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The quick comments of one message. */
public class QuickCommentOptionWrapper implements Serializable {
    private final MessageKey key;
    private final List<QuickCommentOption> quickCommentList;
    private final boolean modify;
    private final long time;

    public QuickCommentOptionWrapper(MessageKey key, List<QuickCommentOption> quickCommentList, boolean modify, long time) {
        this.key = key;
        this.quickCommentList = quickCommentList != null ? quickCommentList : new ArrayList<QuickCommentOption>();
        this.modify = modify;
        this.time = time;
    }

    /** The wrapper of one sync record (tags as the header comment gives them). */
    public static QuickCommentOptionWrapper fromProperty(PropertyMap record) {
        List<QuickCommentOption> comments = new ArrayList<>();
        String json = record.getString(102);
        if (json != null && !json.isEmpty()) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    comments.add(QuickCommentOption.fromJson(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                comments.clear();
            }
        }
        return new QuickCommentOptionWrapper(new MessageKey(record), comments, record.getInt(100) == 1, record.getLong(101));
    }

    public MessageKey getKey() {
        return key;
    }

    public List<QuickCommentOption> getQuickCommentList() {
        return quickCommentList;
    }

    /** Whether the comments changed since the asked time tag (they then replace the stored ones). */
    public boolean isModify() {
        return modify;
    }

    public long getTime() {
        return time;
    }
}
