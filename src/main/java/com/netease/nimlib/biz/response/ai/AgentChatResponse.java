/*
 * Handles the reply mapped to service 6, command 35 without reading any body. When a header is
 * present, handle only logs the header and status code, and it returns null. Callers therefore
 * learn the outcome through BaseResponse's status and code methods.
 */
package com.netease.nimlib.biz.response.ai;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;

import app.text.AppHelper;

@ResponseMapping(service = 6, command = "35")
public class AgentChatResponse extends BaseResponse
{

	@Override
	public PacketReader handle(PacketReader packet) throws Exception
	{
		PacketHeader h = getPacket();
		if (h != null)
		{
			Logger.logCode(cD5_2.Fv("***(***)*******+ AI,Age-ntC.hat/Res0pon1se 2beg3in 4***5***6***7***8***9*", h), h.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + getStatusCode());
			Logger.info(AppHelper.removeMarkers("***(***)*******+ AI,Age-ntC.hat/Res0pon1se 2end3 **4***5***6***7***8**"));
		}
		return null;
	}
}
