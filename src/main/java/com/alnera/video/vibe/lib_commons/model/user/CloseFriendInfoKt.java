/*
 * Converts a RelationInfo2 into a CloseFriendInfo by mapping its target user, its highest-value
 * gift and its relation type through separate mappers.
 */
package com.alnera.video.vibe.lib_commons.model.user;

import app.call.repo.RelationMapper;

import app.decoration.UserInfo2;

import app.gift.GiftInfo2;

import app.relation.RelationInfo2;

import app.room2.GiftMapperKt;

import com.alnera.video.vibe.lib_commons.model.UserInfoKt;

public final class CloseFriendInfoKt {
    /**
     * A null target user or null gift stays null instead of being mapped, while the relation type
     * always goes through RelationMapper. relationInfo2 itself must not be null.
     */
    public static final CloseFriendInfo toLocalModel(RelationInfo2 relationInfo2) {
        UserInfo2 targetUserInfo;
        GiftInfo2 maxValueGift;
        return new CloseFriendInfo((targetUserInfo = relationInfo2.getTargetUserInfo()) == null ? null : UserInfoKt.toLocalModel(targetUserInfo, null),
                (maxValueGift = relationInfo2.getMaxValueGift()) == null ? null : GiftMapperKt.toGift(maxValueGift), RelationMapper.toRelation(relationInfo2.getRelationType()));
    }
}
