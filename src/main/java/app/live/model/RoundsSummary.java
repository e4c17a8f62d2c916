/*
 * Gson model for one gift-collection round summary: the gift with its count and icon, the target,
 * rewards, round counters, top users and timestamps. Every field is a boxed number or a reference,
 * so a key missing from the JSON leaves that field null.
 */
package app.live.model;

import com.google.gson.annotations.SerializedName;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;

import java.util.List;

public final class RoundsSummary {
    /**
     * This key has no description here, and like the others it stays null when the JSON leaves it
     * out.
     */
    @SerializedName("collect")
    private Integer collect;
    /**
     * 主播
     */
    @SerializedName("anchor")
    private String anchor;
    /**
     * 礼物信息
     */
    @SerializedName("gift")
    private GiftInfo gift;
    /**
     * 榜单用户
     */
    @SerializedName("best_users")
    private List<UserSummary> bestUsers;
    /**
     * 礼物id
     */
    @SerializedName("gift_id")
    private String giftId;
    /**
     * 礼物数量
     */
    @SerializedName("gift_nums")
    private Long giftNums;
    /**
     * 礼物icon
     */
    @SerializedName("gift_icon_url")
    private String giftIconUrl;
    /**
     * 轮次id
     */
    @SerializedName("rounds_id")
    private Integer roundsId;
    /**
     * 创建时间
     */
    @SerializedName("ctime")
    private Long ctime;
    /**
     * Level value from the payload, null when absent.
     */
    @SerializedName("level")
    private Integer level;
    /**
     * 轮次奖励
     */
    @SerializedName("rounds_reward")
    private Integer roundsReward;
    /**
     * 目标值
     */
    @SerializedName("target")
    private Integer target;
    /**
     * 结束时间
     */
    @SerializedName("finish_time")
    private Long finishTime;
    /**
     * 总奖励
     */
    @SerializedName("total_reward")
    private Integer totalReward;
    /**
     * 更新时间
     */
    @SerializedName("utime")
    private Long utime;
    /**
     * 已完成轮次数
     */
    @SerializedName("total_rounds_finish")
    private Integer totalRoundsFinish;

    /**
     * Each getter returns the raw boxed field, so callers must check for null before unboxing an
     * Integer or Long.
     */
    public final Integer getCollect() {
        return collect;
    }

    public final GiftInfo getGift() {
        return gift;
    }

    /**
     * Returns the deserialized list itself, or null when the key is missing.
     */
    public final List<UserSummary> getBestUsers() {
        return bestUsers;
    }

    public final Long getGiftNums() {
        return giftNums;
    }

    public final Integer getRoundsReward() {
        return roundsReward;
    }

    public final Integer getTarget() {
        return target;
    }

    public final Integer getTotalReward() {
        return totalReward;
    }

    public final Integer getTotalRoundsFinish() {
        return totalRoundsFinish;
    }
}
