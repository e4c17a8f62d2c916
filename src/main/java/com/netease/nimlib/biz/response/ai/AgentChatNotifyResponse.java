/*
 * Handles the server notification mapped to service 4, command 26. handle reads one property map
 * from the body into properties, where getProperties later exposes it. Only when a header has been
 * set does it pass the header, status code and map to the logging calls. It returns null rather
 * than a remaining reader.
 */
package com.netease.nimlib.biz.response.ai;

import ErrorBus.ErrorDispatcher;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

/**
 * AI Agent 对话结果抄送接口
 */

@ResponseMapping(service = 4, command = "26")
public class AgentChatNotifyResponse extends BaseResponse
{

  private PropertyMap properties;

  public PropertyMap getProperties()
  {
    return properties;
  }

  @Override
  public PacketReader handle(PacketReader packet) throws Exception
  {
    // The map is read before the header check, so properties is filled even when no header was
    // set.
    this.properties = PacketUtils.readMap(packet);

    PacketHeader h = getPacket();
    if (h != null)
    {
      Logger.logCode(cD5_2.Fv("***(***)*******+ AI,Age-ntC.hat/Not0ify1 be2gin3 **4***5***6***7***8**", h), h.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + getStatusCode());
      ErrorDispatcher.logPropertyAndEnd(h.getCommandId(), h.getServiceId(), AppHelper.removeMarkers("pro(per)ty"), properties, "***(***)*******+ AI,Age-ntC.hat/Not0ify1 en2d *3***4***5***6***7***");
    }
    return null;
  }

}
