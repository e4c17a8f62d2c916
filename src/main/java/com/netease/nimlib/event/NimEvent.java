/*
 * Event subclass that fills its state either from an existing Event or from a numbered-key
 * PropertyMap received as a packet. The packet path copies each present key into the matching
 * inherited field. When key 14 holds the multi-client config, that JSON text is parsed at once
 * into multiClientConfigMap keyed by integer. toLogString is static and reads any Event, so it can
 * describe events built either way.
 */
package com.netease.nimlib.event;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.event.model.Event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class NimEvent extends Event {
    /**
     * Lets callers assign an id after construction, because the Event-based constructor does not
     * carry one over.
     */
    public void setEventId(String str) {
        this.eventId = str;
    }

    /**
     * Copies type, value, expiry, config and the two delivery flags only; the id, publisher fields
     * and both multi-client forms stay unset.
     */
    public NimEvent(Event event) {
        super(event.getEventType(), event.getEventValue(), event.getExpiry());
        super.setConfig(event.getConfig());
        super.setSyncSelfEnable(event.isSyncSelfEnable());
        super.setBroadcastOnlineOnly(event.isBroadcastOnlineOnly());
    }


    /**
     * Only keys present in the map overwrite fields, so a partial map leaves earlier values in
     * place. Key 14 is the one field that triggers further work, because the parsed map must be
     * rebuilt whenever the raw config string changes.
     */
    public void readFromPacket(PropertyMap l) {
        if (l.hasKey(1)) {
            this.eventType = l.getInt(1);
        }
        if (l.hasKey(2)) {
            this.eventValue = l.getInt(2);
        }
        if (l.hasKey(3)) {
            this.eventId = l.getString(3);
        }
        if (l.hasKey(4)) {
            this.config = l.getString(4);
        }
        if (l.hasKey(5)) {
            this.expiry = l.getLong(5);
        }
        if (l.hasKey(10)) {
            this.publishTime = l.getLong(10);
        }
        if (l.hasKey(103)) {
            this.publisherAccount = l.getString(103);
        }
        if (l.hasKey(12)) {
            this.publisherClientType = l.getInt(12);
        }
        if (l.hasKey(13)) {
            this.nimConfig = l.getString(13);
        }
        if (l.hasKey(14)) {
            this.multiClientConfig = l.getString(14);
            parseMultiClientConfig();
        }
    }
    public NimEvent(final PropertyMap l) {
        readFromPacket(l);
    }


    /**
     * Replaces multiClientConfigMap with a fresh map on each call, then turns every JSON member
     * into an Integer key with its string value; for example {"1":"a","2":"b"} yields {1→"a",
     * 2→"b"}. A JSONException is logged and keeps whatever entries were added before it.
     */
    private void parseMultiClientConfig() {
        if (this.multiClientConfig == null) {
            return;
        }
        this.multiClientConfigMap = new HashMap<>();
        try {
            final JSONObject jSONObject = new JSONObject(this.multiClientConfig);
            final Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                final String str = (String) keys.next();
                final String value = jSONObject.getString(str);
                if (value == null) continue;
                this.multiClientConfigMap.put(Integer.valueOf(str), value);
            }
        } catch (JSONException ex) {
            Logger.logVerbose(AppHelper.removeMarkers("Eve(ntI)mpl"),
                    AppHelper.removeMarkers("par(seM)ult*iCl+ien,tCo-nfi.g e/rro0r: ") + ex);
        }
    }

    /**
     * Uses only the Event getters, so it works on any Event, not just NimEvent. String fields are
     * wrapped in single quotes and the rest are appended as is, giving one brace-wrapped line for
     * logging.
     */
    public static String toLogString(Event event) {
        StringBuilder append = new StringBuilder().
                append(AppHelper.removeMarkers("Eve(nt{)eve*ntI+d='")).append(event.getEventId()).append("'");
        append.append(AppHelper.removeMarkers(", e(ven)tTy*pe=")).append(event.getEventType());
        append = append.append(AppHelper.removeMarkers(", e(ven)tVa*lue+=")).append(event.getEventValue());
        append = append.append(AppHelper.removeMarkers(", c(onf)ig=*'")).append(event.getConfig()).append("'");
        append = append.append(AppHelper.removeMarkers(", e(xpi)ry=")).append(event.getExpiry());
        append = append.append(AppHelper.removeMarkers(", s(ync)Sel*fEn+abl,e=")).append(event.isSyncSelfEnable());
        append = append.append(AppHelper.removeMarkers(", b(roa)dca*stO+nli,neO-nly.=")).append(event.isBroadcastOnlineOnly());
        append = append.append(AppHelper.removeMarkers(", p(ubl)ish*erA+cco,unt-='")).append(event.getPublisherAccount()).append("'");
        append = append.append(AppHelper.removeMarkers(", p(ubl)ish*Tim+e=")).append(event.getPublishTime());
        append = append.append(AppHelper.removeMarkers(", p(ubl)ish*erC+lie,ntT-ype.=")).append(event.getPublisherClientType());
        append = append.append(AppHelper.removeMarkers(", m(ult)iCl*ien+tCo,nfi-g='")).append(event.getMultiClientConfig()).append("'");
        return append.append(AppHelper.removeMarkers(", n(imC)onf*ig=+'")).append(event.getNimConfig()).append("'}").toString();
    }
}
