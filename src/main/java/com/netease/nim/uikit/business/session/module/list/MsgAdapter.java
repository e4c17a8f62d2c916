package com.netease.nim.uikit.business.session.module.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.viewholder.IMsgViewHolderFactory;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the chat message list: one MsgViewHolderBase subclass per view type, chosen by the given factory; written from its callers.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.ItemHolder> {

    /** RecyclerView holder that keeps the message view holder it shows. */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        ItemHolder(View itemView, MsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    private final IMsgViewHolderFactory factory;
    /** Holder classes seen so far; a class's index is its view type. */
    private final List<Class> holderClasses = new ArrayList<>();
    private MessageListUserInfoProvider userInfoProvider;
    private ChatScreenType chatScreenType;

    public MsgAdapter(List<IMMessage> data, IMsgViewHolderFactory factory) {
        super(data != null ? data : new ArrayList<>());
        this.factory = factory;
    }

    public MessageListUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public void setUserInfoProvider(MessageListUserInfoProvider provider) {
        this.userInfoProvider = provider;
    }

    public ChatScreenType getChatScreenType() {
        return chatScreenType;
    }

    public void setChatScreenType(ChatScreenType type) {
        this.chatScreenType = type;
    }

    @Override
    public int getItemViewType(int position) {
        Class holderClass = factory.getViewHolderClass(getItem(position));
        int type = holderClasses.indexOf(holderClass);
        if (type < 0) {
            holderClasses.add(holderClass);
            type = holderClasses.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            holder = (MsgViewHolderBase) holderClasses.get(viewType)
                    .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create view holder " + holderClasses.get(viewType), e);
        }
        return new ItemHolder(holder.createView(parent), holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.holder.bind(getItem(position));
    }
}
