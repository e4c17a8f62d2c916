/*
 * Handles the notification mapped to service 4, command 30. handle reads one property map from the
 * body into properties for getProperties. The header, status code and map go to the logging calls
 * only when a header has been set, and handle returns null.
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

@ResponseMapping(service = 4, command = "30")
public class AgentStreamCallNotifyResponse extends BaseResponse
{

  private PropertyMap properties;

  public PropertyMap getProperties()
  {
    return properties;
  }

  @Override
  public PacketReader handle(PacketReader packet) throws Exception
  {
    // The map is read regardless of the header, so getProperties reflects the body whether or not
    // a header exists.
    this.properties = PacketUtils.readMap(packet);

    PacketHeader h = getPacket();
    if (h != null)
    {
      Logger.logCode(cD5_2.Fv("***(***)*******+ AI,Age-ntS.tre/amC0all1Not2ify3 be4gin5 **6***7***8***9***:**", h), h.getServiceId(), AppHelper.removeMarkers("cod(e =) ") + getStatusCode());
      ErrorDispatcher.logPropertyAndEnd(h.getCommandId(), h.getServiceId(), AppHelper.removeMarkers("pro(per)ty"), properties, "***(***)*******+ AI,Age-ntS.tre/amC0all1Not2ify3 en4d *5***6***7***8***9***");
    }
    return null;
  }

}
