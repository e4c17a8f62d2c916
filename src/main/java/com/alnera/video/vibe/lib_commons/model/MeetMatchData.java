/*
 * Gson maps a match-call price, a shown price and a list of tip items from JSON. The class has
 * only the implicit no-arg constructor, so Gson keeps the field initializers: a key missing from
 * the JSON leaves 45 or 2700 in place.
 */
package com.alnera.video.vibe.lib_commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MeetMatchData {

    public static final int $stable = 8;

    @SerializedName("call_price")
    private int callPrice = 45;

    /**
     * No SerializedName, so Gson reads this from the JSON key "list". It stays null until it is
     * set or parsed.
     */
    private List<MeetMatchTipData> list;

    public final int getCallPrice() {
        return this.callPrice;
    }

    public final int getDisplayCallPrice() {
        return this.displayCallPrice;
    }

    public final List<MeetMatchTipData> getList() {
        return this.list;
    }

    public final void setCallPrice(int n) {
        this.callPrice = n;
    }

    public final void setDisplayCallPrice(int n) {
        this.displayCallPrice = n;
    }

    public final void setList(List<MeetMatchTipData> list) {
        this.list = list;
    }

    @SerializedName("display_call_price")
    private int displayCallPrice = 2700;
}
