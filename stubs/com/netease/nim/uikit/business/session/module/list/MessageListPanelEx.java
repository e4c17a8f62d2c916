// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.business.session.module.list.MessageListPanelEx (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.uikit.business.session.module.list;

import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.IMsgViewHolderFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import adapter.ChatAdapterHelper;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The message list of one chat session: loads its history, shows it through MsgAdapter and follows new, sent and changed messages. */
public class MessageListPanelEx implements MessageListPanelHelper.LocalMessageObserver {
    /** Messages read per history page. */
    private static final int LOAD_MESSAGE_COUNT = 20;

    private final Container container;
    private final RecyclerView messageListView;
    private final IMMessage anchor;
    private final boolean recordOnly;
    private final boolean remote;
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    private final CopyOnWriteArrayList<MsgLoadCallback> msgLoadCallbacks = new CopyOnWriteArrayList<>();
    private FirstLoadCallback firstLoadCallback;
    private MessageFilter messageFilter;
    private boolean firstLoad = true;
    private boolean loading;
    private final ChatAdapterHelper adapterHelper;
    private final Comparator<? super IMMessage> comparator;
    private final boolean appendOptimize;

    public MessageListPanelEx(Container container, RecyclerView messageListView, IMMessage anchor, boolean recordOnly, boolean remote, ChatScreenType chatScreenType, IMsgViewHolderFactory factory) {
        this(container, messageListView, anchor, recordOnly, remote, null, null, chatScreenType, factory, new ChatAdapterHelper(1), null, null, true);
    }

    /**
     * The group chat's form (GroupChatFragment): besides the one-to-one form's arguments, the
     * list's filter and load callback, the helper that tells whether the list stands at its bottom,
     * the order of shown messages (null keeps arrival order), who gives the rows their users'
     * avatars and frames, and appendOptimize (the group chat's cloud switch): when on, an incoming
     * batch is ordered among itself and appended below; when off, the whole list is ordered again.
     */
    public MessageListPanelEx(Container container, RecyclerView messageListView, IMMessage anchor, boolean recordOnly, boolean remote,
            MessageFilter messageFilter, MsgLoadCallback msgLoadCallback, ChatScreenType chatScreenType, IMsgViewHolderFactory factory,
            ChatAdapterHelper adapterHelper, Comparator<? super IMMessage> comparator, MessageListUserInfoProvider userInfoProvider, boolean appendOptimize) {
        this.container = container;
        this.messageListView = messageListView;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        this.remote = remote;
        this.messageFilter = messageFilter;
        this.adapterHelper = adapterHelper;
        this.comparator = comparator;
        this.appendOptimize = appendOptimize;
        this.adapter = new MsgAdapter(items, factory);
        adapter.setChatScreenType(chatScreenType);
        adapter.setUserInfoProvider(userInfoProvider);
        if (msgLoadCallback != null) {
            msgLoadCallbacks.add(msgLoadCallback);
        }
        if (messageListView != null) {
            messageListView.setLayoutManager(new LinearLayoutManager(messageListView.getContext()));
            messageListView.setAdapter(adapter);
        }
        MessageListPanelHelper.getInstance().registerObserver(this, true);
        // The first page is read on construction: the screens call loadMessage only after a login
        // sync that had not completed yet. Posted, so the filter and callbacks they set next apply.
        new Handler(Looper.getMainLooper()).post(this::loadMessage);
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    /** The messages shown, oldest first; the list itself, so callers see later changes. */
    public List<IMMessage> getMsgList() {
        return items;
    }

    public IMMessage getFirstMessage() {
        return items.isEmpty() ? null : items.get(0);
    }

    public void setFirstLoadCallBack(FirstLoadCallback callback) {
        this.firstLoadCallback = callback;
    }

    public void setMessageFilter(MessageFilter filter) {
        this.messageFilter = filter;
    }

    public void addMsgLoadCallback(MsgLoadCallback callback) {
        msgLoadCallbacks.addIfAbsent(callback);
    }

    public void removeMsgLoadCallback(MsgLoadCallback callback) {
        msgLoadCallbacks.remove(callback);
    }

    /** Reads the next page of older history (the first page on the first call) and puts it above the shown messages. */
    public void loadMessage() {
        MsgService service = NIMClient.getService(MsgService.class);
        if (service == null || loading || recordOnly && remote) {
            return;
        }
        loading = true;
        IMMessage oldest = getFirstMessage();
        RequestCallback<List<IMMessage>> callback = new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> result) {
                loading = false;
                onMessagesLoaded(result);
            }

            @Override
            public void onFailed(int code) {
                loading = false;
            }

            @Override
            public void onException(Throwable exception) {
                loading = false;
            }
        };
        if (oldest != null) {
            service.queryMessageListEx(oldest, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true).setCallback(callback);
        } else if (anchor != null) {
            service.queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true).setCallback(callback);
        } else {
            service.queryMessageList(container.sessionId, container.sessionType, 0L, LOAD_MESSAGE_COUNT).setCallback(callback);
        }
    }

    private void onMessagesLoaded(List<IMMessage> result) {
        List<IMMessage> loaded = result != null ? new ArrayList<>(result) : new ArrayList<>();
        boolean first = firstLoad;
        firstLoad = false;
        IMMessage draft = takeDrafts(loaded);
        if (messageFilter != null) {
            messageFilter.onFilter(items, loaded);
        }
        if (comparator != null) {
            Collections.sort(loaded, comparator);
        }
        if (first && draft != null && container.proxy != null) {
            container.proxy.onFindMessageDraft(draft);
        }
        if (first && firstLoadCallback != null) {
            firstLoadCallback.onLoadPre(loaded);
        }
        items.addAll(0, loaded);
        adapter.notifyDataSetChanged();
        if (first) {
            doScrollToBottom();
            if (firstLoadCallback != null) {
                firstLoadCallback.onLoad(loaded);
            }
        }
        notifyMsgLoaded();
    }

    /** Adds the session's messages among the received ones below the shown messages. */
    public void onIncomingMessage(List<IMMessage> messages) {
        if (messages == null) {
            return;
        }
        List<IMMessage> added = new ArrayList<>();
        for (IMMessage message : messages) {
            if (isMyMessage(message) && indexOf(message) < 0) {
                added.add(message);
            }
        }
        if (added.isEmpty()) {
            return;
        }
        if (messageFilter != null) {
            messageFilter.onFilter(items, added);
        }
        boolean atBottom = isLastMessageVisible();
        if (comparator != null && !appendOptimize) {
            items.addAll(added);
            Collections.sort(items, comparator);
            adapter.notifyDataSetChanged();
        } else {
            if (comparator != null) {
                Collections.sort(added, comparator);
            }
            int start = items.size();
            items.addAll(added);
            adapter.notifyItemRangeInserted(start, added.size());
        }
        if (atBottom) {
            doScrollToBottom();
        }
        notifyMsgLoaded();
    }

    /** Shows a message this side just sent, at the bottom. */
    public void onMsgSend(IMMessage message) {
        if (message == null || !isMyMessage(message)) {
            return;
        }
        int index = indexOf(message);
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
        doScrollToBottom();
        notifyMsgLoaded();
    }

    /** Redraws the shown copy of a message whose status or content changed. */
    public void onMsgUpdate(IMMessage message) {
        int index = indexOf(message);
        if (index < 0) {
            return;
        }
        items.set(index, message);
        adapter.notifyItemChanged(index);
    }

    public void appendMessageFront(IMMessage message) {
        items.add(0, message);
        adapter.notifyItemInserted(0);
        notifyMsgLoaded();
    }

    public void deleteItem(IMMessage message, boolean isRelocateTime) {
        int index = indexOf(message);
        if (index < 0) {
            return;
        }
        items.remove(index);
        adapter.notifyItemRemoved(index);
        notifyMsgLoaded();
    }

    public void deleteItems(List<IMMessage> messages, boolean isRelocateTime) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        boolean removed = false;
        for (IMMessage message : messages) {
            int index = indexOf(message);
            if (index >= 0) {
                items.remove(index);
                removed = true;
            }
        }
        if (removed) {
            adapter.notifyDataSetChanged();
            notifyMsgLoaded();
        }
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /** Redraws the shown messages sent by the given accounts (their users' avatars or frames have arrived). */
    public void refreshMessageListByAccount(Collection<String> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (accounts.contains(items.get(i).getFromAccount())) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void scrollToBottom() {
        doScrollToBottom();
    }

    public void doScrollToBottom() {
        if (messageListView != null && !items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    /** The list keeps no state of its own that back could close, so back is left to the screen. */
    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {
        if (messageListView != null) {
            messageListView.stopScroll();
        }
    }

    public void onDestroy() {
        MessageListPanelHelper.getInstance().registerObserver(this, false);
        msgLoadCallbacks.clear();
    }

    @Override
    public void onClearMessages(String sessionId) {
        if (sessionId != null && sessionId.equals(container.sessionId)) {
            items.clear();
            adapter.notifyDataSetChanged();
            notifyMsgLoaded();
        }
    }

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType && message.getSessionId() != null
                && message.getSessionId().equals(container.sessionId);
    }

    private int indexOf(IMMessage message) {
        if (message == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isLastMessageVisible() {
        if (messageListView == null || !(messageListView.getLayoutManager() instanceof LinearLayoutManager)) {
            return true;
        }
        int last = ((LinearLayoutManager) messageListView.getLayoutManager()).findLastVisibleItemPosition();
        return adapterHelper.isAtBottom(last, items.size());
    }

    /**
     * Removes the draft messages (the unsent input a screen saved through ModuleProxy.saveMessageDraft)
     * from a loaded page and gives back the newest of them, or null.
     */
    private static IMMessage takeDrafts(List<IMMessage> loaded) {
        IMMessage newest = null;
        Iterator<IMMessage> iterator = loaded.iterator();
        while (iterator.hasNext()) {
            IMMessage message = iterator.next();
            if (message.getStatus() == MsgStatusEnum.draft) {
                iterator.remove();
                if (newest == null || message.getTime() >= newest.getTime()) {
                    newest = message;
                }
            }
        }
        return newest;
    }

    private void notifyMsgLoaded() {
        for (MsgLoadCallback callback : msgLoadCallbacks) {
            callback.onLoad(items);
        }
    }

    /** Told about the first page of history: before it is shown (onLoadPre) and after (onLoad). */
    public interface FirstLoadCallback {
        void onLoad(List<IMMessage> list);

        void onLoadPre(List<IMMessage> list);
    }

    /** Told the shown list each time it changes. */
    public interface MsgLoadCallback {
        void onLoad(List<IMMessage> list);
    }

    /** Removes from msgs, in place, the messages that should not be shown next to fetched (the messages already shown). */
    public interface MessageFilter {
        void onFilter(List<IMMessage> fetched, List<IMMessage> msgs);
    }
}
