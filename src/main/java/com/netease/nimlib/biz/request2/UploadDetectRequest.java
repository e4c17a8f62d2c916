/*
 * Turns a ReportInfo into a property map inside the constructor and sends it as command 32 of
 * service 6. Optional fields are copied only when present, and key 103 is always set to the
 * current time. toPacket only marshals the map that was already built and passes it on for
 * logging.
 */
package com.netease.nimlib.biz.request2;

import ErrorBus.ErrorDispatcher;

import android.text.TextUtils;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.report.model.ReportInfo;
import com.netease.nimlib.report.model.ReportType;

import app.text.AppHelper;

public class UploadDetectRequest
        extends BaseRequest {
    /**
     * The map is built once at construction and reused by toPacket, so repeated calls send
     * identical content.
     */
    private PropertyMap request;

    public UploadDetectRequest(ReportInfo info) {
        this.request = new PropertyMap();
        ReportType type = info.getType();
        // Each optional field is skipped when absent. A null type, a null or empty detail or extra
        // (TextUtils.isEmpty covers both), or a null start, end or duration leaves its key out.
        if (type != null) {
            this.request.putInt(1, type.getValue());
        }
        String string = info.getDetail();
        if (!TextUtils.isEmpty(string)) {
            this.request.putString(2, string);
        }
        // The detail variable is reused inside the condition to hold the extra value.
        if (!TextUtils.isEmpty(string = info.getExtra())) {
            this.request.putString(3, string);
        }
        Long startTime = info.getStartTime();
        if (startTime != null) {
            this.request.putLong(100, startTime.longValue());
        }
        Long endTime = info.getEndTime();
        if (endTime != null) {
            this.request.putLong(101, endTime.longValue());
        }
        Long duration = info.getDuration();
        if (duration != null) {
            this.request.putLong(102, duration.longValue());
        }
        // The time is taken at construction, not when the packet is written, so a delayed send
        // still carries the creation time.
        this.request.putLong(103, System.currentTimeMillis());
    }

    @Override
    public byte getCommandId() {
        return 32;
    }

    @Override
    public byte getServiceId() {
        return 6;
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter packetWriter = new PacketWriter();
        packetWriter.writeMarshallable(this.request);
        Logger.logLine(AppHelper.removeMarkers("***(***)*******+ Up,loa-dIM.Det/ect0Req1ues2t b3egi4n *5***6***7***8***9***"));
        // The dispatcher receives the service and command ids, a label and the request map for
        // logging.
        ErrorDispatcher.logRequest(this.getServiceId(), this.getCommandId(), AppHelper.removeMarkers("pro(per)ty"), this.request, "***(***)*******+ Up,loa-dIM.Det/ect0Req1ues2t e3nd 4***5***6***7***8***9*");
        return packetWriter;
    }
}
