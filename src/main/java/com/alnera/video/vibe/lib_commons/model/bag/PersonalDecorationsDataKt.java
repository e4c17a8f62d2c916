/*
 * Converts user package data into bag models. The package's avatar frame and chat frame each go
 * through toBagResItem, and a nested chat frame resource goes through toChatFrameRsc. Every
 * optional part is checked for null before it is converted and becomes null in the result when it
 * is missing.
 */
package com.alnera.video.vibe.lib_commons.model.bag;

import com.alnera.video.vibe.data.model.user.ChatFrameItem;
import com.alnera.video.vibe.data.model.user.SyviNexData;
import com.alnera.video.vibe.data.model.user.PackageItem;

import app.text.AppHelper;

public final class PersonalDecorationsDataKt {

    /**
     * Only the name gets a non-null fallback, AppHelper.removeMarkers(""). The other fields are
     * passed on unchecked, and a null argument throws.
     */
    public static final BagResItem toBagResItem(SyviNexData syviNexData) {
        String name = syviNexData.getName();
        if (name == null) {
            name = AppHelper.removeMarkers("");
        }
        ChatFrameItem chatFrameItem;
        // The chat frame resource is read once into a local. The result carries a ChatFrameRsc
        // only when that resource exists.
        return new BagResItem(name, syviNexData.getRscType(), syviNexData.getIcon(), syviNexData.getAnimUrl(), syviNexData.getRscUrl(), syviNexData.getExpireAt(), (chatFrameItem = syviNexData.getChatFrameRsc()) != null ? toChatFrameRsc(chatFrameItem) : null);
    }

    /**
     * Copies the five image URLs in order: background, upper left, upper right, lower left, lower
     * right.
     */
    public static final ChatFrameRsc toChatFrameRsc(ChatFrameItem chatFrameItem) {
        return new ChatFrameRsc(chatFrameItem.getBackgroundUrl(), chatFrameItem.getUpperLeftUrl(), chatFrameItem.getUpperRightUrl(), chatFrameItem.getLowerLeftUrl(), chatFrameItem.getLowerRightUrl());
    }

    /**
     * A package with neither frame still produces a PersonalDecorationsData, with both items null.
     */
    public static final PersonalDecorationsData toPersonalDecorationsData(PackageItem packageItem) {
        SyviNexData avatarFrame = packageItem.getAvatarFrame();
        BagResItem bagResItem = avatarFrame != null ? toBagResItem(avatarFrame) : null;
        SyviNexData chatFrame = packageItem.getChatFrame();
        // The third constructor argument is always null here. Only the two frame slots are filled
        // from the package.
        return new PersonalDecorationsData(bagResItem, chatFrame != null ? toBagResItem(chatFrame) : null, null);
    }
}
