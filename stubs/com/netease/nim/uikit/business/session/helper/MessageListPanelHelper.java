// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.business.session.helper.MessageListPanelHelper (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.uikit.business.session.helper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the open message lists that a session's history changed, so they can refresh.
 */
public final class MessageListPanelHelper {
    private static final MessageListPanelHelper INSTANCE = new MessageListPanelHelper();

    private final CopyOnWriteArrayList<LocalMessageObserver> observers = new CopyOnWriteArrayList<>();

    private MessageListPanelHelper() {
    }

    public static MessageListPanelHelper getInstance() {
        return INSTANCE;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (register) {
            observers.addIfAbsent(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** Tells every registered message list that the session with this id was cleared. */
    public void notifyClearMessages(String sessionId) {
        for (LocalMessageObserver observer : observers) {
            observer.onClearMessages(sessionId);
        }
    }

    /** A message list that follows local history changes. */
    public interface LocalMessageObserver {
        void onClearMessages(String sessionId);
    }
}
