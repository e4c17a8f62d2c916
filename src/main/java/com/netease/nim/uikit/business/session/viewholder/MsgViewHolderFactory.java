package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of message view holders by attachment class, filled through NimUIKit.registerMsgItemViewHolder.
 */
public final class MsgViewHolderFactory {

    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> HOLDERS = new ConcurrentHashMap<>();
    private static volatile Class<? extends MsgViewHolderBase> tipHolder;

    private MsgViewHolderFactory() {
    }

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        HOLDERS.put(attach, holder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> holder) {
        tipHolder = holder;
    }

    /**
     * The holder registered for the attachment's class or its nearest registered superclass or
     * interface; a message without attachment uses the one registered for MsgAttachment; a tip
     * message uses the tip holder; anything else MsgViewHolderUnknown.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == com.netease.nimlib.sdk.msg.constant.MsgTypeEnum.tip && tipHolder != null) {
            return tipHolder;
        }
        MsgAttachment attachment = message.getAttachment();
        Class<?> found = attachment == null ? HOLDERS.get(MsgAttachment.class) : lookup(attachment.getClass());
        return found != null ? (Class<? extends MsgViewHolderBase>) found : MsgViewHolderUnknown.class;
    }

    private static Class<?> lookup(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Class<?> holder = HOLDERS.get(c);
            if (holder != null) {
                return holder;
            }
            for (Class<?> i : c.getInterfaces()) {
                holder = lookup(i);
                if (holder != null) {
                    return holder;
                }
            }
        }
        return null;
    }
}
