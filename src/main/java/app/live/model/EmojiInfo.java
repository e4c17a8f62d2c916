/*
 * Immutable Gson model of one emoji: its owner uid, live id, numeric id, name, and static and
 * animated image URLs. liveId is stored but has no getter.
 */
package app.live.model;

import com.google.gson.annotations.SerializedName;

public final class EmojiInfo {
    @SerializedName("uid")
    private final String uid;

    @SerializedName("live_id")
    private final String liveId;

    @SerializedName("emoji_id")
    private final int emojiId;

    @SerializedName("name")
    private final String name;

    @SerializedName("static_url")
    private final String staticUrl;

    @SerializedName("gif_url")
    private final String gifUrl;

    /**
     * Takes emojiId first, ahead of the strings and unlike the field order, so positional callers
     * must follow this signature.
     */
    public EmojiInfo(int emojiId, String uid, String liveId, String name, String staticUrl, String gifUrl) {
        this.uid = uid;
        this.liveId = liveId;
        this.emojiId = emojiId;
        this.name = name;
        this.staticUrl = staticUrl;
        this.gifUrl = gifUrl;
    }

    public final String getGifUrl() {
        return this.gifUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final int getEmojiId() {
        return this.emojiId;
    }

    public final String getStaticUrl() {
        return this.staticUrl;
    }

    public final String getUid() {
        return this.uid;
    }
}
