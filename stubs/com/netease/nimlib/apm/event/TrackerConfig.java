// Stand-in for the NetEase IM SDK's APM tracker configuration (vendored SDK, not in the tree; no registry
// serves it). Written from ApmEventManager's calls on ApmEventTracker.getConfig(): the common params (sent
// with every report), the extra params (added to every recorded event; null until set, and then
// filled in place by putParam/putParams) and the report rule.
package com.netease.nimlib.apm.event;

import com.netease.nimlib.apm.event.filter.EventFilterRule;

import java.util.Map;

/** The settings that ApmEventTracker reads for each record and report round. */
public class TrackerConfig {

    private volatile Map<String, String> commonParams;
    private volatile Map<String, Object> extraParams;
    private volatile EventFilterRule filterRule;

    public Map<String, String> getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(Map<String, String> commonParams) {
        this.commonParams = commonParams;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    /** The report rule, or null while no strategy asks for reports. */
    public EventFilterRule getFilterRule() {
        return filterRule;
    }

    public void setFilterRule(EventFilterRule filterRule) {
        this.filterRule = filterRule;
    }
}
