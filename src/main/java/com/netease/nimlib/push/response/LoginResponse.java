/*
 * Parses the login reply for service 2, command 2. The body always starts with a property map that
 * becomes LoginInfo. Any bytes left after it are read as an optional varint-counted list of
 * online-client maps and then an optional push map, whose keys 110 and 111 set the push config and
 * push option on that LoginInfo. The body reader itself is kept as rawResponse.
 */
package com.netease.nimlib.push.response;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.biz.OnlineClient;
import com.netease.nimlib.push.LoginInfo;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;
import com.netease.nimlib.log.Logger;

import java.util.ArrayList;

@ResponseMapping(service = 2, command = "2")
public class LoginResponse extends BaseResponse {

    private PropertyMap property;

    private ArrayList<OnlineClient> clients;

    private LoginInfo info;

    private PacketReader rawResponse;

    public PacketReader getRawResponse() {
        return rawResponse;
    }

    @Override
    public PacketReader handle(PacketReader body) throws Exception {
        this.rawResponse = body;
        this.property = PacketUtils.readMap(body);
        PacketHeader header = getPacket();
        if (header != null) {
            Logger.logPacket(cD5_2.Fv("***(***)*******+ Lo,gin-Res.pon/se 0beg1in 2***3***4***5***6***7*",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + getStatusCode());
            Logger.logPacketData(header.getCommandId(), header.getServiceId(), AppHelper.decode("log(inR)ep"), property);
        }
        // LoginInfo is built from the first map before the optional tail is read, so the later
        // setPushConfig and setPushOption calls change this same object.
        info = LoginInfo.fromProperty(property);
        // Older servers append the online clients and the push settings
        if (body.remaining() > 0) {
            int count = body.readVarInt();
            ArrayList<PropertyMap> clientList = new ArrayList<PropertyMap>();
            // When the count is zero or negative, clients stays null rather than becoming an empty
            // list, so getClients can return null.
            if (count > 0) {
                // Capacity is capped by the remaining bytes so a large count does not reserve a
                // huge list; for example, a count of 500 with 120 bytes left reserves 120 slots.
                clients = new ArrayList<OnlineClient>(Math.min(count, body.remaining()));
                for (int i = 0; i < count; i++) {
                    PropertyMap map = PacketUtils.readMap(body);
                    clientList.add(map);
                    clients.add(OnlineClient.fromProperty(map));
                }
                if (header != null) {
                    Logger.logPacketField(header.getCommandId(), header.getServiceId(), AppHelper.decode("cli(ent)s"), clientList);
                }
            }
            // The push map is read only if bytes remain after the client list; otherwise the push
            // settings keep whatever LoginInfo.fromProperty gave them.
            if (body.remaining() > 0) {
                PropertyMap pushPacket = PacketUtils.readMap(body);
                if (header != null) {
                    Logger.logPacketData(header.getCommandId(), header.getServiceId(), AppHelper.decode("pus(h"), pushPacket);
                }
                info.setPushConfig(pushPacket.getInt(110));
                info.setPushOption(pushPacket.getInt(111));
            }
        }
        if (header != null) {
            Logger.logSection(AppHelper.decode("***(***)*******+ Lo,gin-Res.pon/se 0end1 **2***3***4***5***6**"));
        }
        return null;
    }

    public PropertyMap getProperty() {
        return property;
    }

    public ArrayList<OnlineClient> getClients() {
        return clients;
    }

    public LoginInfo getInfo() {
        return info;
    }
}
