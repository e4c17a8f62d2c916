/*
 * Defines the int option codes 1 to 4 for the photo wall config. Also provides a converter that
 * turns a NamedTagEnum into the local HotAndLiveSubTag model.
 */
package com.alnera.video.vibe.lib_commons.model;

import app.feature2.NamedTagEnum;

public final class UserConfigDataKt {

    public static final int PHOTO_WALL_CONFIG_OPTION_ALL = 1;
    public static final int PHOTO_WALL_CONFIG_OPTION_COU = 3;
    public static final int PHOTO_WALL_CONFIG_OPTION_LAN = 2;
    public static final int PHOTO_WALL_CONFIG_OPTION_TRAITS = 4;

    /**
     * Copies getName and getTag_enum into a new HotAndLiveSubTag. A null argument throws
     * NullPointerException.
     */
    public static final HotAndLiveSubTag toLocalModel(NamedTagEnum subTagConfig) {
        return new HotAndLiveSubTag(subTagConfig.getName(), subTagConfig.getTag_enum());
    }
}
