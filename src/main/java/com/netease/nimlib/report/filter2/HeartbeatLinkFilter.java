/*
 * Checks link-change events for a well-formed before/after pair of extensions and marks on both
 * whether the IP differs. The EventModel overload returns true for malformed pairs and for pairs
 * whose connection state or network type changed; otherwise it sets the ipChanged flags and
 * returns false. The map overload only matches the action.
 */
package com.netease.nimlib.report.filter2;

import com.netease.nimlib.report.extension.EventExtension;
import com.netease.nimlib.report.filter.rule.base.ExceptionFilter;
import com.netease.nimlib.report.model.EventModel;
import com.netease.nimlib.report.model.EventType;
import com.netease.nimlib.report.model.LinkType;

import app.text.AppHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HeartbeatLinkFilter implements ExceptionFilter {
    @Override
    public boolean filter(EventModel eventModel) {
        if (!Objects.equals(eventModel.getAction(), String.valueOf(EventType.LINK_CHANGE.getValue()))) {
            return false;
        }
        List<EventExtension> extensions = eventModel.getExtension();
        // Anything other than exactly two extensions counts as malformed; a list of three returns
        // true without touching any flag.
        if (extensions == null || extensions.size() != 2) {
            return true;
        }
        EventExtension before = extensions.get(0);
        EventExtension after = extensions.get(1);
        // Order matters: index 0 must carry the BEFORE link type and index 1 the AFTER type, and
        // neither may be null.
        if (!(before != null && before.getType() == LinkType.BEFORE.getValue() && after != null && after.getType() == LinkType.AFTER.getValue())) {
            return true;
        }
        // When the after description equals this string, the net-connect and net-type comparison
        // is skipped and the pair goes straight to the IP check.
        if (!Objects.equals(after.getDescription(), AppHelper.removeMarkers("Hea(rtb)eat*-di+sco,ver-ed .lin/k f0ail1ure"))) {
            // 检查一下连接前后的链接参数有没有不一致的
            if (!Objects.equals(before.getNetConnect(), after.getNetConnect()) || !Objects.equals(before.getNetType(), after.getNetType())) {
                return true;
            }
        }
        // 对比一下连接前后的IP
        if (!Objects.equals(before.getIp(), after.getIp())) {
            // ip变了
            before.setIpChanged(true);
            after.setIpChanged(true);
            // Both branches return false and differ only in the flag written, so both extensions
            // always end with the same ipChanged value.
            return false;
        } else {
            before.setIpChanged(false);
            after.setIpChanged(false);
            return false;
        }
    }

    @Override
    public boolean filter(Map<String, Object> target) {
        // The map form does no structural check: every event whose action equals the link-change
        // value returns true.
        return Objects.equals(target.get(AppHelper.removeMarkers("act(ion")), String.valueOf(EventType.LINK_CHANGE.getValue()));
    }
}
