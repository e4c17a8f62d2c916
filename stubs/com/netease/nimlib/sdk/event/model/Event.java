// Stand-in for the NetEase IM SDK's subscription event com.netease.nimlib.sdk.event.model.Event (vendored SDK; no
// registry serves it); written from its subclass event.NimEvent and its readers (biz.event.BatchEventResponse,
// event2.ObserverNotifier).
package com.netease.nimlib.sdk.event.model;

import java.io.Serializable;
import java.util.Map;

/**
 * An event an account publishes to its subscribers: type and value, the publisher's config text, how long it lives
 * (expiry, seconds), whether it syncs to the publisher's other clients and whether only online subscribers get it;
 * the server fills in id, publish time, publisher account and client type, and the per-client configs.
 */
public class Event implements Serializable {
    protected String eventId;
    protected int eventType;
    protected int eventValue;
    protected String config;
    protected long expiry;
    protected boolean syncSelfEnable;
    protected boolean broadcastOnlineOnly;
    protected long publishTime;
    protected String publisherAccount;
    protected int publisherClientType;
    protected String nimConfig;
    protected String multiClientConfig;
    protected Map<Integer, String> multiClientConfigMap;

    public Event() {
    }

    public Event(int eventType, int eventValue, long expiry) {
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.expiry = expiry;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventValue() {
        return eventValue;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public long getExpiry() {
        return expiry;
    }

    public boolean isSyncSelfEnable() {
        return syncSelfEnable;
    }

    public void setSyncSelfEnable(boolean syncSelfEnable) {
        this.syncSelfEnable = syncSelfEnable;
    }

    public boolean isBroadcastOnlineOnly() {
        return broadcastOnlineOnly;
    }

    public void setBroadcastOnlineOnly(boolean broadcastOnlineOnly) {
        this.broadcastOnlineOnly = broadcastOnlineOnly;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    public int getPublisherClientType() {
        return publisherClientType;
    }

    public String getNimConfig() {
        return nimConfig;
    }

    public String getMultiClientConfig() {
        return multiClientConfig;
    }

    /** The config of one client type of the publisher (from the per-client configs), or null. */
    public String getConfigByClient(int clientType) {
        return multiClientConfigMap == null ? null : multiClientConfigMap.get(clientType);
    }
}
