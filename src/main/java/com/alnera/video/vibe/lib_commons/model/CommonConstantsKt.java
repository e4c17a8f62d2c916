/*
 * Holds shared string constants and rule-page URLs, all computed once in the static initializer.
 * Three of the URLs are built by CallTextHelper.appendSuffix on a fresh StringBuilder. The
 * game-list URL is derived from the room-rule URL, so that URL must be assigned first. The getters
 * only return these cached values.
 */
package com.alnera.video.vibe.lib_commons.model;

import app.call4.CallTextHelper;

import app.jsbridge.ApiServiceLocator;

import loops.LoopCounter;

import unnamed.MiscUtils;

import kotlin.Lazy;

public final class CommonConstantsKt {
    public static final String EMPTY = "";
    private static final String FANS_CLUB_RULE_PATH = "";
    private static final String FANS_CLUE_RULE_URL;
    private static final String SUPER_WIN_ROOM_RULE_URL;
    private static final String SUPER_WIN_GAME_LIST_RULE_URL;
    private static final String INTIMACY_RULE_URL;

    static {
        StringBuilder sbSBStuA = new StringBuilder();
        ApiServiceLocator.Companion lazyService = ApiServiceLocator.Companion;
        FANS_CLUE_RULE_URL = CallTextHelper.appendSuffix(sbSBStuA, "");
        SUPER_WIN_ROOM_RULE_URL = CallTextHelper.appendSuffix(new StringBuilder(), "");
        SUPER_WIN_GAME_LIST_RULE_URL = MiscUtils.concat("", LoopCounter.newBuilder(SUPER_WIN_ROOM_RULE_URL));
        INTIMACY_RULE_URL = CallTextHelper.appendSuffix(new StringBuilder(), "");
    }

    public static final String getFANS_CLUE_RULE_URL() {
        return FANS_CLUE_RULE_URL;
    }

    public static final String getINTIMACY_RULE_URL() {
        return INTIMACY_RULE_URL;
    }

    public static final String getSUPER_WIN_GAME_LIST_RULE_URL() {
        return SUPER_WIN_GAME_LIST_RULE_URL;
    }

    public static final String getSUPER_WIN_ROOM_RULE_URL() {
        return SUPER_WIN_ROOM_RULE_URL;
    }
}
