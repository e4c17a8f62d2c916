/*
 * Keeps, for each invocation key, the list of observers registered through subscription-style
 * service methods, and fans events out to them. dispatchSubscription recognises a register or
 * unregister call and updates this manager's lists, and on register also the ObserverRegistry
 * built on the given handler. notifyObservers later delivers an invocation's first argument to
 * every observer listed under its key. The map is concurrent, and each list is guarded by its own
 * monitor.
 */
package com.netease.nimlib.event2;

import android.os.Handler;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ObserverManager {

    private final Map<String, List<Observer>> observerMap = new ConcurrentHashMap<>();

    private final ObserverRegistry notifier;

    public ObserverManager(Handler handler) {
        notifier = new ObserverRegistry(handler);
    }

    private void removeObserver(String key, Observer observer) {
        List<Observer> observers = observerMap.get(key);
        // Removing leaves the list in the map even when it becomes empty, and the change is logged
        // whether or not the observer was present.
        if (observers != null) {
            synchronized (observers) {
                observers.remove(observer);
            }
            logChange(false, key);
        }
    }

    private void addObserver(String key, Observer observer) {
        List<Observer> observers;
        // Lookup and creation run under the map lock, so two threads adding the first observer for
        // one key cannot each install a separate list.
        synchronized (observerMap) {
            observers = observerMap.get(key);
            if (observers == null) {
                observers = new ArrayList<>();
                observerMap.put(key, observers);
            }
        }
        synchronized (observers) {
            // Duplicates are ignored: an observer added twice is stored once, and the second add
            // is not logged.
            if (observers.contains(observer)) {
                return;
            }
            observers.add(observer);
        }
        logChange(true, key);
    }

    private void logChange(boolean add, String key) {
        StringBuilder sb = new StringBuilder(AppHelper.decode("Obs(erv)erM*ana+ger, "));
        sb.append(AppHelper.decode(add ? "add( " : "rem(ove) "));
        sb.append(key);
        Logger.logUi(sb.toString());
    }

    public boolean dispatchSubscription(Invocation invocation) {
        // Only methods marked SyncOnly, on the method or on its declaring interface, count as
        // subscriptions, and only with exactly two arguments, an Observer and a Boolean. Returning
        // false tells the caller to handle the invocation another way.
        if (invocation.getMethod().getDeclaringClass().getAnnotation(SyncOnly.class) != null
                || invocation.getMethod().getAnnotation(SyncOnly.class) != null) {
            Object[] args = invocation.getArgs();
            if (args == null || args.length != 2 || !(args[0] instanceof Observer) || !(args[1] instanceof Boolean)) {
                return false;
            }
            Logger.logDebug(AppHelper.decode("Obs(erv)erM*ana+ger"), AppHelper.decode("pro(ces)s o*bse+rve,r m-eth.od:/ ") + invocation);
            Observer observer = (Observer) args[0];
            boolean add = (boolean) args[1];

            if (add) {
                addObserver(invocation.getKey(), observer);
                notifier.addObserver(invocation.getKey(), observer);
            } else {
                // Unregistering updates only this manager's list; the notifier is not called on
                // this branch.
                removeObserver(invocation.getKey(), observer);
            }
            return true;
        }
        return false;
    }

    public boolean notifyObservers(Invocation invocation) {
        String key = invocation.getKey();
        List<Observer> observers = observerMap.get(key);
        if (observers != null) {
            ArrayList<Observer> cloneObservers;
            // The list is copied under its lock and observers are called outside it. A callback
            // can therefore add or remove observers without a ConcurrentModificationException and
            // without blocking other registrations.
            synchronized (observers) {
                cloneObservers = new ArrayList<>(observers);
            }
            for (Observer observer : cloneObservers) {
                observer.onEvent(invocation.getArgs()[0]);
            }
            // Returns true whenever a list exists for the key, even an empty one left behind by
            // removals.
            return true;
        }
        return false;
    }
}
