/*
 * Reads a service 6, command 3 reply and takes one integer setting from the JSON string stored at
 * key 5 of its property map.
 */
package com.netease.nimlib.biz.account;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

import org.json.JSONObject;

@ResponseMapping(service = 6, command = "3")
public class ConfigValueResponse extends BaseResponse {
    private int configValue = 0;

    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        PropertyMap map = PacketUtils.readMap(in);

        String json = map.getString(5);
        // With no string or an empty one, configValue keeps its default of 0, and a missing key
        // inside valid JSON also yields 0 through optInt. Invalid JSON is not caught here, so the
        // JSONException propagates out of handle.
        if (json != null && json.length() > 0) {
            JSONObject object = new JSONObject(json);
            configValue = object.optInt(AppHelper.decode("log(Upl)oad*Typ+e"), 0);
        }
        return null;
    }

    public int getConfigValue() {
        return configValue;
    }
}
