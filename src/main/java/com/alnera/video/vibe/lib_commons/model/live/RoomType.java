/*
 * Source-only annotation marking int values as room types, with the codes -1 none, 0 show, 1 game,
 * 2 party and 3 private room.
 */
package com.alnera.video.vibe.lib_commons.model.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RoomType {
    int ROOM_TYPE_GAME = 1;
    int ROOM_TYPE_NONE = -1;
    int ROOM_TYPE_PARTY = 2;
    int ROOM_TYPE_PRIVATE_ROOM = 3;
    int ROOM_TYPE_SHOW = 0;
    public static final Companion companion = Companion.INSTANCE;

    /**
     * Repeats the same five codes as separate literals, so a change must be made in both places or
     * the two sets disagree.
     */
    public static final class Companion {
        public static final int ROOM_TYPE_GAME = 1;
        public static final int ROOM_TYPE_NONE = -1;
        public static final int ROOM_TYPE_PARTY = 2;
        public static final int ROOM_TYPE_PRIVATE_ROOM = 3;
        public static final int ROOM_TYPE_SHOW = 0;
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
