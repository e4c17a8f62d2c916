/*
 * Keeps a bounded record of binder-death events for two process roles, saved through AppPrefs.
 * LOCAL and REMOTE each have a lazily created singleton held in a holder class. Each singleton
 * loads its saved queue when constructed, appends an event on enqueue, trims to the ten newest and
 * writes the whole queue back. Static readers return the saved records from AppPrefs, not the
 * in-memory queue.
 */
package com.netease.nimlib.ipc.queue;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.AppPrefs;
import com.netease.nimlib.ipc.model.BinderDeathEvent;
import com.netease.nimlib.ipc.model.EventType;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;

/**
 * 事件记录队列，最多保留10条，每次入队后持久化
 */
public class EventQueue {

    /**
     * Holder idiom: the JVM creates the instance on first access to the holder class, so loading
     * from AppPrefs happens lazily and only once.
     */
    public static class LocalHolder {
        private static final EventQueue instance = new EventQueue(EventType.LOCAL);
        public static EventQueue getInstance() {
            return instance;
        }
    }

    public static class RemoteHolder {
        private static final EventQueue instance = new EventQueue(EventType.REMOTE);
        public static EventQueue getInstance() {
            return instance;
        }
    }

    /**
     * Any type other than LOCAL or REMOTE, including null, is resolved by process: the main
     * process gets REMOTE and every other process gets LOCAL.
     */
    public static EventQueue getInstance(EventType type) {
        if (type == EventType.LOCAL) {
            return LocalHolder.getInstance();
        } else if (type == EventType.REMOTE) {
            return RemoteHolder.getInstance();
        } else {
            if (NIMUtil.isMainProcess(NimCore.getContext())) {
                return RemoteHolder.getInstance();
            } else {
                return LocalHolder.getInstance();
            }
        }
    }

    public static JSONArray getLocalRecords() {
        return AppPrefs.loadLocalRecords();
    }

    public static JSONArray getRemoteRecords() {
        return AppPrefs.loadRemoteRecords();
    }

    private void flush() {
        // A queue built with a null type is kept in memory only and never saved.
        if (type == null) {
            return;
        }

        switch (type) {
            case LOCAL:
                AppPrefs.saveLocalRecords(queue);
                break;

            case REMOTE:
                AppPrefs.saveRemoteRecords(queue);
                break;

            default:
                break;
        }
    }

    private final EventType type;
    private final ConcurrentLinkedQueue<BinderDeathEvent> queue;

    private EventQueue(EventType type) {
        this.type = type;
        if (type == null) {
            queue = new ConcurrentLinkedQueue<>();
            return;
        }

        switch (type) {
            case LOCAL:
                queue = new ConcurrentLinkedQueue<>(AppPrefs.loadLocalQueue());
                break;

            case REMOTE:
                queue = new ConcurrentLinkedQueue<>(AppPrefs.loadRemoteQueue());
                break;

            default:
                queue = new ConcurrentLinkedQueue<>();
                break;
        }
    }

    /**
     * Each event is tagged with this queue's own type.
     */
    public void enqueue() {
        enqueue(new BinderDeathEvent(type));
    }

    private void enqueue(BinderDeathEvent event) {
        queue.offer(event);
        while (queue.size() > 10) queue.poll();
        // Saved after every enqueue, so the stored records reflect the trimmed queue.
        flush();
    }
}
