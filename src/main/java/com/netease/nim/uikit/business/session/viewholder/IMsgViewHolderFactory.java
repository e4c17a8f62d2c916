package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Tells which MsgViewHolderBase subclass shows a message.
 */
public interface IMsgViewHolderFactory {
    Class getViewHolderClass(IMMessage message);
}
