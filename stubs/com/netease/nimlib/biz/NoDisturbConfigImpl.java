// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.NoDisturbConfigImpl (vendored SDK; no registry serves it);
// written from its callers: biz.response2.sync.SessionConfigPacket fills it from the synced session config (show
// detail, open, start hour/minute, end hour/minute; it named the class biz.NoDisturbConfig), mixpush.service
// MixPushServiceImpl and QChatPushServiceImpl set open, start/stop time ("HH:mm" texts), configured and show-no-detail,
// and read isConfigured / isShowNoDetail; biz.notify.UserNotifyHandler skips a synced config that is still the default
// one (isDefault) while no sync time is stored.
package com.netease.nimlib.biz;

import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

import java.util.Locale;

/** The push do-not-disturb setting: whether it is on, its daily period and whether pushes hide the message text. */
public class NoDisturbConfigImpl implements NoDisturbConfig {
    private boolean open;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private boolean showNoDetail;
    private boolean configured;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    /** The start of the period as "HH:mm". */
    public String getStartTime() {
        return format(startHour, startMinute);
    }

    /** Sets the start of the period from "HH:mm"; a text not in that form leaves it as it was. */
    public void setStartTime(String startTime) {
        int[] hm = parse(startTime);
        if (hm != null) {
            startHour = hm[0];
            startMinute = hm[1];
        }
    }

    /** The end of the period as "HH:mm". */
    public String getStopTime() {
        return format(endHour, endMinute);
    }

    /** Sets the end of the period from "HH:mm"; a text not in that form leaves it as it was. */
    public void setStopTime(String stopTime) {
        int[] hm = parse(stopTime);
        if (hm != null) {
            endHour = hm[0];
            endMinute = hm[1];
        }
    }

    public boolean isShowNoDetail() {
        return showNoDetail;
    }

    public void setShowNoDetail(boolean showNoDetail) {
        this.showNoDetail = showNoDetail;
    }

    /** Whether pushes show the message text: the opposite of show-no-detail. */
    public boolean isShowDetail() {
        return !showNoDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showNoDetail = !showDetail;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    /** Whether the synced setting is still that of a new config: off, 00:00 to 00:00, pushes showing the text. */
    public boolean isDefault() {
        return !open && startHour == 0 && startMinute == 0 && endHour == 0 && endMinute == 0 && !showNoDetail;
    }

    private static String format(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    private static int[] parse(String time) {
        if (time == null) {
            return null;
        }
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "NoDisturbConfig{open=" + open + ", start=" + getStartTime() + ", stop=" + getStopTime()
                + ", showNoDetail=" + showNoDetail + ", configured=" + configured + "}";
    }
}
