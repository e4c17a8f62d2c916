/*
 * Gson model of a user's nickname, uid, avatar URL and gift count, each of which can be null.
 */
package app.live.model;

import com.google.gson.annotations.SerializedName;

public final class UserSummary {
    @SerializedName("nickname")
    private String nickname;

    @SerializedName("uid")
    private String uid;

    /**
     * Boxed, so an absent count stays null, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("gift_nums")
    private Integer giftNums;

    @SerializedName("avatar_url")
    private String avatarUrl;

    public final Integer getGiftNums() {
        return this.giftNums;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final String getUid() {
        return this.uid;
    }
}
