/*
 * Builds the two URLs held here once during class initialization with CallTextHelper.appendSuffix,
 * and composes task bonus URLs with query parameters. The public HOST_LIVE_PK_RECORD and
 * TASK_BONUS_PATH constants are not used to build these URLs, so changing them leaves the results
 * unchanged.
 */
package com.alnera.video.vibe.lib_commons.model.web;

import app.jsbridge.ApiServiceLocator;

import app.call4.CallTextHelper;

import app.game.GameSupport;

import app.text.AppHelper;


public final class CommonWebUrlKt {
    public static final String HOST_LIVE_PK_RECORD = "live-pk-record";
    private static final String HOST_LIVE_PK_RECORD_URL;
    public static final String TASK_BONUS_PATH = "host-task";
    private static final String TASK_BONUS_URL;

    static {
        StringBuilder builder = new StringBuilder();
        // Reading the locator makes sure its class is loaded before the URLs are built.
        ApiServiceLocator.Companion locator = ApiServiceLocator.Companion;
        // If appendSuffix throws here, class initialization fails and every later use of this
        // class fails as well.
        HOST_LIVE_PK_RECORD_URL = CallTextHelper.appendSuffix(builder, "/li(ve-)pk-*rec+ord");
        TASK_BONUS_URL = CallTextHelper.appendSuffix(new StringBuilder(), "/ho(st-)tas*k");
    }

    public static final String getTASK_BONUS_URL() {
        return TASK_BONUS_URL;
    }

    public static final String getHOST_LIVE_PK_RECORD_URL() {
        return HOST_LIVE_PK_RECORD_URL;
    }

    public static final String getIxteRenUrl(int roomType, String roomRole) {
        // roomType is appended as decimal text, so 2 becomes "2". roomRole is appended as given,
        // so a null role appears as the text null.
        return TASK_BONUS_URL + AppHelper.removeMarkers("?ro(om_)typ*e=") + roomType + AppHelper.removeMarkers("&ro(om_)rol*e=") + roomRole;
    }

    public static final String getIxteRenUrl(String roomRole, String from) {
        StringBuilder builder = new StringBuilder();
        GameSupport.appendFields(builder, TASK_BONUS_URL, "?ro(om_)rol*e=", roomRole, "&fr(om=");
        // A null from is appended as the text null.
        return builder.append(from).toString();
    }
}
