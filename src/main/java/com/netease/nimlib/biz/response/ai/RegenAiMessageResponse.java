/*
 * Handles the reply mapped to service 6, command 40 and reads nothing from the body. When a header
 * is set, it logs the header and status code. It always returns null, leaving the result to
 * BaseResponse's status and code accessors.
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
 * 重新生成AI回答消息
 */
@ResponseMapping(service = 6, command = "40")
public class RegenAiMessageResponse extends BaseResponse {

    @Override
    public PacketReader handle(PacketReader packet) throws Exception {
        PacketHeader h = getPacket();
        if (h != null) {
            Logger.logCode(cD5_2.Fv("***(***)*******+ Re,gen-AIM.ess/age0Res1pon2se 3beg4in 5***6***7***8***9***:*", h), h.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + getStatusCode());
            Logger.info(AppHelper.removeMarkers("***(***)*******+ Re,gen-AIM.ess/age0Res1pon2se 3end4 **5***6***7***8***9**"));
        }
        return null;
    }
}
