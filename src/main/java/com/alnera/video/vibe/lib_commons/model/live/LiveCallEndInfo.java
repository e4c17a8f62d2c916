/*
 * Holds the mutable state shown when a live call or live session ends: what ended it, the other
 * party's uid and avatar, viewer count, a countdown, call duration, gift data and room flags.
 * Callers fill it through the setters and read it back through the getters, and no method checks
 * or links the values. Java serialization writes every non-static field, including
 * liveCallDuration but not $stable. The from value must be a Serializable object when written, or
 * writing fails.
 */
package com.alnera.video.vibe.lib_commons.model.live;

import app.text.AppHelper;

import java.io.Serializable;

public final class LiveCallEndInfo implements Serializable {
    public static final int $stable = 8;
    /**
     * Stays null until setFrom is called, so readers must handle a missing source.
     */
    private FinishFrom from;
    private boolean isLive;
    private int viewerCnt;
    /**
     * Starts at 30 unless setCountdown changes it, while the other int fields start at 0.
     */
    private int countdown = 30;
    /**
     * Each string field starts from the same removeMarkers call, so getters return that result
     * until a setter replaces it.
     */
    private String uid = AppHelper.removeMarkers("");
    private String avatar = AppHelper.removeMarkers("");
    private String specieIncr = AppHelper.removeMarkers("");
    private String giftSpecie = AppHelper.removeMarkers("");
    private String liveId = AppHelper.removeMarkers("");
    private boolean isHighWorthUser;
    private boolean isPartyRoom;

    public final String getAvatar() {
        return this.avatar;
    }

    public final int getCountdown() {
        return this.countdown;
    }

    public final FinishFrom getFrom() {
        return this.from;
    }

    public final String getGiftSpecie() {
        return this.giftSpecie;
    }

    public final int getLiveCallDuration() {
        return liveCallDuration;
    }

    public final String getLiveId() {
        return this.liveId;
    }

    public final String getSpecieIncr() {
        return this.specieIncr;
    }

    public final String getUid() {
        return this.uid;
    }

    public final int getViewerCnt() {
        return this.viewerCnt;
    }

    /** 高质量用户标识 */
    public final boolean isHighWorthUser() {
        return this.isHighWorthUser;
    }

    public final boolean isLive() {
        return this.isLive;
    }

    public final boolean isPartyRoom() {
        return this.isPartyRoom;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public final void setFrom(FinishFrom from) {
        this.from = from;
    }

    public final void setGiftSpecie(String giftSpecie) {
        this.giftSpecie = giftSpecie;
    }

    public final void setHighWorthUser(boolean isHighWorthUser) {
        this.isHighWorthUser = isHighWorthUser;
    }

    public final void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * Declared below its getter, which Java allows, and with no initializer, so it reads 0 until
     * set.
     */
    private int liveCallDuration;
    public final void setLiveCallDuration(int value){
        liveCallDuration = value;
    }
    public final void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public final void setPartyRoom(boolean isPartyRoom) {
        this.isPartyRoom = isPartyRoom;
    }

    public final void setSpecieIncr(String specieIncr) {
        this.specieIncr = specieIncr;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setViewerCnt(int viewerCnt) {
        this.viewerCnt = viewerCnt;
    }
}
