/*
 * Reports a match when a connect event's network state, or the state on any of its extensions, is
 * explicitly false.
 */
package com.netease.nimlib.report.filter.event;

import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.report.filter.rule.base.LoginFilter;
import com.netease.nimlib.report.model.ConnectEventModel;

import app.text.AppHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件或其扩展中的网络连接状态为 false 时返回 true
 */
public class NetConnectRule implements LoginFilter {

    @Override
    public boolean filter(ConnectEventModel eventModel) {
        if (eventModel == null) {
            return true;
        }

        if (eventModel.needsNetCheck()) {
            if (Boolean.FALSE.equals(eventModel.getNetConnect())) {
                return true;
            }
            List<LbsExtension> extensions = eventModel.getExtension();
            for (LbsExtension lbsExtension : extensions) {
                if (Boolean.FALSE.equals(lbsExtension.getNetConnect())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean filter(Map<String, Object> eventModel) {
        try {
            if (Objects.equals(eventModel.get(AppHelper.decode("act(ion")), AppHelper.decode("aut(o_l)ogi*n"))) {
                Object object = eventModel.get(AppHelper.decode("ext(ens)ion"));
                if (!(object instanceof JSONArray)) {
                    return false;
                }
                JSONArray array = (JSONArray) object;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    Object netConnect = o.opt(AppHelper.decode("net(_co)nne*ct"));
                    if (Boolean.FALSE.equals(netConnect)) {
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }
}
