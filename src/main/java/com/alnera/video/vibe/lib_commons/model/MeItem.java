package com.alnera.video.vibe.lib_commons.model;

/**
 * One entry of the Me page list: its icon and title resources, the red dot and red title flags,
 * an optional subtitle with its color, an optional Lottie or icon after it, and data for its
 * click action.
 */
public final class MeItem {
    private int picResId;
    private int titleResId;
    private boolean showRed;
    private boolean textRed;
    private String subTitleRes;
    private Integer subTitleColor;
    private Integer subLottieResId;
    private Integer subIconResId;
    private Object customData;

    public MeItem() {
    }

    public MeItem(int picResId, int titleResId) {
        this.picResId = picResId;
        this.titleResId = titleResId;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
    }

    public boolean isTextRed() {
        return textRed;
    }

    public void setTextRed(boolean textRed) {
        this.textRed = textRed;
    }

    public String getSubTitleRes() {
        return subTitleRes;
    }

    public void setSubTitleRes(String subTitleRes) {
        this.subTitleRes = subTitleRes;
    }

    public Integer getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(Integer subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public Integer getSubLottieResId() {
        return subLottieResId;
    }

    public void setSubLottieResId(Integer subLottieResId) {
        this.subLottieResId = subLottieResId;
    }

    public Integer getSubIconResId() {
        return subIconResId;
    }

    public void setSubIconResId(Integer subIconResId) {
        this.subIconResId = subIconResId;
    }

    public Object getCustomData() {
        return customData;
    }

    public void setCustomData(Object customData) {
        this.customData = customData;
    }
}
