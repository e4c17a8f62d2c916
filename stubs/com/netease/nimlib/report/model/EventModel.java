// Stand-in for the NetEase IM SDK's exception event record com.netease.nimlib.report.model.EventModel
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// EventTracker and TrackEventManager (new record; NTP flag, start/stop time, user id, trace id,
// action from an EventType, scope, state, description, EventExtension steps; handed to
// ApmEventManager.recordEvent under getEventKey() or to IpcSender.sendEventModel), EventFilter
// (an EventModel goes to the exception filters, whose map form is keyed "exceptions"), the
// exception filters (action text and extensions) and EventTracker.reportEventMap (reads the map
// keys action, start_time, duration, state and exception_service back).
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.EventExtension;

import app.text.AppHelper;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** One exception event: the base event fields plus its scope and description; its steps are {@link EventExtension}s. */
public class EventModel extends BaseEventModel<EventExtension> {

    private EventScope scope;
    private String description;

    public EventModel() {
        super();
    }

    /** Stores the type's number as the action text, the form the filters compare against. */
    public void setAction(EventType type) {
        setAction(String.valueOf(type.getValue()));
    }

    public EventScope getScope() {
        return scope;
    }

    public void setScope(EventScope scope) {
        this.scope = scope;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Parcelable.Creator<EventExtension> getCreator() {
        return EventExtension.CREATOR;
    }

    /** The event name EventFilter.filterByEvent sends to the exception filters. */
    @Override
    public String getEventKey() {
        return AppHelper.removeMarkers("exc(ept)ion*s");
    }

    /**
     * Adds this record's fields to the map that already holds the user and trace ids, under the
     * keys EventTracker.reportEventMap reads; nulls are left out. The scope goes in as its
     * position in EventScope, the number reportEventMap compares.
     */
    @Override
    public Map<String, Object> toMap(Map<String, Object> valueMap) {
        if (getAction() != null) {
            valueMap.put(AppHelper.removeMarkers("act(ion"), getAction());
        }
        valueMap.put(AppHelper.removeMarkers("sta(rt_)tim*e"), getStartTime());
        valueMap.put(AppHelper.removeMarkers("dur(ati)on"), getDuration());
        if (getState() != null) {
            valueMap.put(AppHelper.removeMarkers("sta(te"), getState());
        }
        if (scope != null) {
            valueMap.put(AppHelper.removeMarkers("exc(ept)ion*_se+rvi,ce"), scope.ordinal());
        }
        if (description != null) {
            valueMap.put("description", description);
        }
        List<EventExtension> extensions = getExtension();
        if (extensions != null && !extensions.isEmpty()) {
            JSONArray array = new JSONArray();
            for (EventExtension extension : extensions) {
                if (extension != null) {
                    array.put(new JSONObject(extension.toMap()));
                }
            }
            valueMap.put(AppHelper.removeMarkers("ext(ens)ion"), array);
        }
        return valueMap;
    }

    /** Writes the base fields, then the scope (as its name, or null) and the description. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(scope == null ? null : scope.name());
        dest.writeString(description);
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        String scopeName = in.readString();
        this.scope = scopeName == null ? null : EventScope.valueOf(scopeName);
        this.description = in.readString();
    }
}
