/*
 * Builds an IntimacyRelationInfo from an IntimacyInfo, narrowing level and status to int and
 * passing both icons through unchanged.
 */
package com.alnera.video.vibe.lib_commons.model.user;

import app.decoration.IntimacyInfo;

public final class IntimacyRelationInfoKt {
    public static final IntimacyRelationInfo toLocalModel(IntimacyInfo intimacyInfo) {
        return new IntimacyRelationInfo((int) intimacyInfo.getIntimacy_level(), intimacyInfo.getIcon(), intimacyInfo.getWhite_icon(), (int) intimacyInfo.getIntimacy_status());
    }
}
