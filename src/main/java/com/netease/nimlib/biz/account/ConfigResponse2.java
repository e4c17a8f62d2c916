/*
 * Decodes a service 6, command 27 reply. Its property map holds a JSON settings string at key 0
 * and two longs at keys 1 and 2; three JSON flags and the two longs are exposed through getters.
 * When a packet header is attached, the header, status and map are logged first. An empty string
 * or unparsable JSON resets the flags and the timestamp to false and zero, while the interval
 * keeps the value read at key 2.
 */
package com.netease.nimlib.biz.account;

import android.text.TextUtils;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

import org.json.JSONObject;

@ResponseMapping(service = 6, command = "27")
public class ConfigResponse2 extends BaseResponse {

    /**
     * Set only from the JSON in handle; stays false until handle has run.
     */
    private boolean featureEnabled = false;

    private boolean extraFeatureEnabled = false;
    private long timestamp = 0;
    private long interval = 0;
    private boolean switchFlag = false;


    @Override
    public PacketReader handle(PacketReader in) throws Exception {
        PropertyMap propertyMap = PacketUtils.readMap(in);

        PacketHeader header = getPacket();
        if (header != null) {
            Logger.print(cD5_2.Fv("***(***)*******+ Ge,tAp-pGr.ayC/onf0igR1esp2ons3e b4egi5n *6***7***8***9***:***",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + (int) getStatusCode());
            Logger.print(header.getCommandId(), header.getServiceId(), AppHelper.decode("pro(per)ty"), propertyMap);
            Logger.info(AppHelper.decode("***(***)*******+ Ge,tAp-pGr.ayC/onf0igR1esp2ons3e e4nd 5***6***7***8***9***:*"));
        }

        String json = propertyMap.getString(0);

        // Both longs are read before the empty check, so the interval survives the reset below;
        // for example, key 2 holding 30 leaves getInterval at 30 even when key 0 is empty.
        timestamp = propertyMap.getLong(1);
        interval = propertyMap.getLong(2);

        // TextUtils.isEmpty is true for null as well as an empty string, so a missing key 0 also
        // takes this branch.
        if (TextUtils.isEmpty(json)) {
            this.featureEnabled = false;
            this.extraFeatureEnabled = false;
            timestamp = 0L;
            switchFlag = false;
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // optBoolean gives false for an absent or non-boolean key, so a JSON object without
            // these keys leaves every flag false without throwing.
            this.featureEnabled = object.optBoolean(AppHelper.decode("mix(Sto)reE*nab+le"));
            this.extraFeatureEnabled = object.optBoolean(AppHelper.decode("eid(Ena)ble"));

            this.switchFlag = object.optBoolean(AppHelper.decode("abT(est)Int*erv+alF,lag"));
        } catch (Exception e) {
            e.printStackTrace();
            this.featureEnabled = false;
            this.extraFeatureEnabled = false;
            timestamp = 0L;
            switchFlag = false;
        }

        return null;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isExtraFeatureEnabled() {
        return extraFeatureEnabled;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isSwitchFlag() {
        return switchFlag;
    }
}
