/*
 * Flags exception events recorded while the device had no network connection, reading either a
 * typed EventModel or a raw map whose extension entry is a JSONArray. Both overloads require the
 * action to equal the string form of one of three exception event type values. They then return
 * true as soon as one extension's net-connect flag is exactly false.
 */
package com.netease.nimlib.report.filter2;

import app.text.AppHelper;

import com.netease.nimlib.report.extension.EventExtension;
import com.netease.nimlib.report.filter.rule.base.ExceptionFilter;
import com.netease.nimlib.report.model.EventModel;
import com.netease.nimlib.report.model.EventType;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisconnectFilter implements ExceptionFilter {
    @Override
    public boolean filter(EventModel eventModel) {
        // The action is stored as a string, so each EventType value goes through String.valueOf
        // before comparing; any other action, including null, gives false.
        if (!Objects.equals(eventModel.getAction(), String.valueOf(EventType.HTTP_EXCEPTION.getValue())) &&
                !Objects.equals(eventModel.getAction(), String.valueOf(EventType.CONNECT_EXCEPTION.getValue())) &&
                !Objects.equals(eventModel.getAction(), String.valueOf(EventType.REQUEST_EXCEPTION.getValue()))) {
            return false;
        }
        // 发生在断网期间的exception不上报
        for (EventExtension extension : eventModel.getExtension()) {
            // Only an explicit Boolean.FALSE counts; a null flag is skipped, and one disconnected
            // extension is enough to return true.
            if (Boolean.FALSE.equals(extension.getNetConnect())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean filter(Map<String, Object> map) {
        try {
            if (!Objects.equals(map.get(AppHelper.removeMarkers("act(ion")), String.valueOf(EventType.HTTP_EXCEPTION.getValue())) &&
                    !Objects.equals(map.get(AppHelper.removeMarkers("act(ion")), String.valueOf(EventType.CONNECT_EXCEPTION.getValue())) &&
                    !Objects.equals(map.get(AppHelper.removeMarkers("act(ion")), String.valueOf(EventType.REQUEST_EXCEPTION.getValue()))) {
                return false;
            }
            // 发生在断网期间的exception不上报
            Object extObj = map.get(AppHelper.removeMarkers("ext(ens)ion"));
            // A missing extension entry, or one of any type other than JSONArray, is treated as
            // not disconnected.
            if (!(extObj instanceof JSONArray)) {
                return false;
            }
            JSONArray extArr = (JSONArray) extObj;
            for (int i = 0; i < extArr.length(); i++) {
                JSONObject extension = extArr.optJSONObject(i);
                if (Boolean.FALSE.equals(extension.opt(AppHelper.removeMarkers("net(_co)nne*ct")))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any throwable raised while reading the map is printed and the method falls through
            // to false.
            e.printStackTrace();
        }

        return false;
    }
}
