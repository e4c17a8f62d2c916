// Stand-in for the NetEase IM SDK's API call record com.netease.nimlib.report.model.ApiEventModel
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// ApiTraceManager (new record at an invocation's start: NTP flag, start time, user id, mode, trace id,
// class and method name, session id; at its end: stop time, stack trace of a thrown result, result
// code, state; recorded through ApmEventManager under getEventKey()), EventFilter (an ApiEventModel
// goes to the API filters, whose map form is keyed "nim_api_trace") and DatabaseEventModel, the
// database statement trace that extends it.
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.EventExtension;

import app.text.AppHelper;

import java.util.Map;

/** One traced API call: the base event fields plus how and where it was called and how it ended. */
public class ApiEventModel extends BaseEventModel<EventExtension> {

    private Mode mode;
    private Integer resultCode;
    private String stackTrace;
    private String className;
    private String methodName;
    private String sessionId;

    public ApiEventModel() {
        super();
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /** Stores the outcome's number through the base setState, which also sets succeed. */
    public void setState(EventState state) {
        setState(state.getValue());
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Parcelable.Creator<EventExtension> getCreator() {
        return EventExtension.CREATOR;
    }

    /** The event name EventFilter.filterByEvent sends to the API filters. */
    @Override
    public String getEventKey() {
        return AppHelper.removeMarkers("nim(_ap)i_t*rac+e");
    }

    /** Adds this record's fields to the map that already holds the user and trace ids; nulls are left out. */
    @Override
    public Map<String, Object> toMap(Map<String, Object> valueMap) {
        if (getAction() != null) {
            valueMap.put(AppHelper.removeMarkers("act(ion"), getAction());
        }
        valueMap.put("succeed", isSucceed());
        if (getState() != null) {
            valueMap.put(AppHelper.removeMarkers("sta(te"), getState());
        }
        valueMap.put(AppHelper.removeMarkers("sta(rt_)tim*e"), getStartTime());
        valueMap.put("stop_time", getStopTime());
        valueMap.put(AppHelper.removeMarkers("dur(ati)on"), getDuration());
        if (mode != null) {
            valueMap.put("mode", mode.name());
        }
        if (resultCode != null) {
            valueMap.put("code", resultCode);
        }
        if (stackTrace != null) {
            valueMap.put("stack_trace", stackTrace);
        }
        if (className != null) {
            valueMap.put("class_name", className);
        }
        if (methodName != null) {
            valueMap.put("method_name", methodName);
        }
        if (sessionId != null) {
            valueMap.put("session_id", sessionId);
        }
        return valueMap;
    }

    /** Writes the base fields, then this record's own in field order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mode == null ? null : mode.name());
        dest.writeValue(resultCode);
        dest.writeString(stackTrace);
        dest.writeString(className);
        dest.writeString(methodName);
        dest.writeString(sessionId);
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        String modeName = in.readString();
        this.mode = modeName == null ? null : Mode.valueOf(modeName);
        this.resultCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stackTrace = in.readString();
        this.className = in.readString();
        this.methodName = in.readString();
        this.sessionId = in.readString();
    }
}
