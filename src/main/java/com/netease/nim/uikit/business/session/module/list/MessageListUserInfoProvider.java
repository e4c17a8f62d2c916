/*
 * Declares what a message list asks its host for, per account: an avatar URL, an avatar frame item
 * and a chat frame item.
 */
package com.netease.nim.uikit.business.session.module.list;

import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;

/**
 * 消息列表中使用的用户信息提供接口，供使用者自行实现。
 */
public interface MessageListUserInfoProvider {
    /**
     * 根据account获取头像地址
     */
    String getUserAvatarUrl(String account);


    // 头像框
    BagResItem getAvatarFrame(String account);


    BagResItem getChatFrame(String account);
}
