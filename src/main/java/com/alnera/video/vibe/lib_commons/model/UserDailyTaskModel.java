package com.alnera.video.vibe.lib_commons.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's daily task in a live room, as the server sends it: its status (1 and 2 are the
 * showable ones), whether to show it, the gift count it rewards,
 * the seconds until it refreshes, and its sub-tasks.
 *
 * Gson maps it by field name; the server's own key names are not in the tree.
 */
public final class UserDailyTaskModel {
    private int status;
    private boolean canShow;
    private int giftTimes;
    private int refreshSecond;
    private List<DailyTaskModel> items = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getCanShow() {
        return canShow;
    }

    public int getGiftTimes() {
        return giftTimes;
    }

    public int getRefreshSecond() {
        return refreshSecond;
    }

    public List<DailyTaskModel> getItems() {
        return items == null ? new ArrayList<>() : items;
    }
}
