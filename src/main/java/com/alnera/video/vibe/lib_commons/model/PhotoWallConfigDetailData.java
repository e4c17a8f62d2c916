/*
 * Describes one photo wall config entry. It has four final strings that Gson maps from snake_case
 * keys, plus a selection flag. The constructor sets the strings and they never change afterwards.
 * Only selected can change, through setSelected.
 */
package com.alnera.video.vibe.lib_commons.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PhotoWallConfigDetailData implements Serializable {

    public static final int $stable = 8;

    @SerializedName("show_client")
    private final String showClient;

    @SerializedName("show_client_short")
    private final String showClientShort;

    @SerializedName("show_icon")
    private final String showIcon;

    /**
     * The only mutable field. It has no SerializedName and starts false. Nothing in this class
     * derives it from the other fields.
     */
    private boolean selected;

    @SerializedName("trans_server")
    private final String transServer;

    /**
     * The arguments are stored as given, with no null checks, so any getter may return null.
     */
    public PhotoWallConfigDetailData(String showClient, String showClientShort, String showIcon, String transServer) {
        this.showClient = showClient;
        this.showClientShort = showClientShort;
        this.showIcon = showIcon;
        this.transServer = transServer;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final String getShowClient() {
        return this.showClient;
    }

    public final String getShowClientShort() {
        return this.showClientShort;
    }

    public final String getShowIcon() {
        return this.showIcon;
    }

    public final String getTransServer() {
        return this.transServer;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
