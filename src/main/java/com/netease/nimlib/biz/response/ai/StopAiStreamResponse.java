/*
 * Handles the reply mapped to service 6, command 38 with no body parsing. handle passes the header
 * and status code to logging when a header exists and returns null. Success is therefore judged
 * only through BaseResponse's header-based checks.
 */
package com.netease.nimlib.biz.response.ai;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;

/**
 * 停止AI消息输出接口
 */
@ResponseMapping(service = 6, command = "38")
public class StopAiStreamResponse extends BaseResponse {
    @Override
    public PacketReader handle(PacketReader packet) throws Exception {
        PacketHeader h = getPacket();
        if (h != null) {
            Logger.logCode(cD5_2.Fv("***(***)*******+ St,opA-ISt.rea/mRe0spo1nse2 be3gin4 **5***6***7***8***9**", h), h.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + getStatusCode());
            Logger.info(AppHelper.removeMarkers("***(***)*******+ St,opA-ISt.rea/mRe0spo1nse2 en3d *4***5***6***7***8***"));
        }
        return null;
    }
}
