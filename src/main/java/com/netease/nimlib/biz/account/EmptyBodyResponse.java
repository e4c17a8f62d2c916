/*
 * Handles a service 6, command 32 reply without reading any body bytes; its only work is logging
 * the status code between begin and end markers when a header is present.
 */
package com.netease.nimlib.biz.account;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;

@ResponseMapping(service = 6, command = "32")
public class EmptyBodyResponse extends BaseResponse {

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        // The reader is left untouched and null is returned, so any payload that arrives is
        // ignored.
        PacketHeader header = getPacket();
        if (header != null) {
            Logger.print(cD5_2.Fv("***(***)*******+ Up,loa-dIM.Det/ect0Res1pon2se 3beg4in 5***6***7***8***9***:*",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + (int) getStatusCode());
            Logger.info(AppHelper.decode("***(***)*******+ Up,loa-dIM.Det/ect0Res1pon2se 3end4 **5***6***7***8***9**"));
        }
        return null;
    }

}
