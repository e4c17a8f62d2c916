// Stand-in for the NetEase IM SDK's detection report com.netease.nimlib.report.model.ReportInfo (vendored SDK; no
// registry serves it); written from its caller biz.request2.UploadDetectRequest.
package com.netease.nimlib.report.model;

/** One detection report: its type, detail and extra text, and the start, end and duration times (null = not given). */
public class ReportInfo {
    private final ReportType type;
    private final String detail;
    private final String extra;
    private final Long startTime;
    private final Long endTime;
    private final Long duration;

    public ReportInfo(ReportType type, String detail, String extra, Long startTime, Long endTime, Long duration) {
        this.type = type;
        this.detail = detail;
        this.extra = extra;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }

    public ReportType getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getDuration() {
        return duration;
    }
}
