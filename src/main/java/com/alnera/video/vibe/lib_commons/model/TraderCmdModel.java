package com.alnera.video.vibe.lib_commons.model;

/**
 * A coin transfer from a trader that waits for the user to confirm: its order id and status
 * (0 = not yet confirmed).
 *
 * Gson maps it by field name; the server's own key names are not in the tree.
 */
public final class TraderCmdModel {
    private String mOrderId;
    private int orderStatus;

    public String getMOrderId() {
        return mOrderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
