/*
 * Parses the reply mapped to service 1, command 5: a property map holding a version at key 2, a
 * key pair whose map keys depend on the asymmetric type, and a crc at key 100. The generic handle
 * reads nothing and returns null. The fields are filled only when a caller invokes parseAsymmetric
 * with a type, and until then the getters return null or zero.
 */
package com.netease.nimlib.push.response;

import androidx.compose.runtime.cD5_2;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.asymmetric.AsymmetricType;
import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.push.packet.io.PacketUtils;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;
import com.netease.nimlib.log.Logger;

@ResponseMapping(service = 1, command = "5")
public class AsymmetricKeyResponse extends BaseResponse {

    private int version;

    /**
     * keyPrimary and keySecondary come from keys 101 and 102 for RSA and from keys 103 and 104 for
     * SM2; for any other type both keep their previous values.
     */
    private String keyPrimary;

    private String keySecondary;

    private long crc;

    public int getVersion() {
        return version;
    }

    @Override
    public PacketReader handle(PacketReader body) throws Exception {
        return null;
    }

    public PacketReader parseAsymmetric(PacketReader body, AsymmetricType type) throws Exception {
        PropertyMap map = PacketUtils.readMap(body);
        version = map.getInt(2);
        if (type == AsymmetricType.RSA) {
            keyPrimary = map.getString(101);
            keySecondary = map.getString(102);
        } else if (type == AsymmetricType.SM2) {
            keyPrimary = map.getString(103);
            keySecondary = map.getString(104);
        }
        // Version and crc are read whatever the type is, so an unmatched type still updates them
        // while the two keys stay unset.
        crc = map.getLong(100);
        PacketHeader header = getPacket();
        // Logging runs only when a packet header is attached, and the parsed fields are set
        // whether or not it runs.
        if (header != null) {
            Logger.logPacket(cD5_2.Fv("***(***)*******+ Ne,got-iat.eTr/ans0por1tRe2spo3nse4 be5gin6 **7***8***9***:***;**",
                    header), header.getServiceId(), AppHelper.decode("cod(e =) ") + getStatusCode());
            Logger.logPacket(header.getCommandId(), header.getServiceId(), AppHelper.decode("ver(sio)n =* ") + version);
            Logger.logPacket(header.getCommandId(), header.getServiceId(), AppHelper.decode("key(1 =) ") + keyPrimary);
            Logger.logPacket(header.getCommandId(), header.getServiceId(), AppHelper.decode("key(2 =) ") + keySecondary);
            Logger.logPacket(header.getCommandId(), header.getServiceId(), AppHelper.decode("crc( = ") + crc);
            Logger.logSection(AppHelper.decode("***(***)*******+ Ne,got-iat.eTr/ans0por1tRe2spo3nse4 en5d *6***7***8***9***:***"));
        }
        return null;
    }

    public String getKeyPrimary() {
        return keyPrimary;
    }

    public String getKeySecondary() {
        return keySecondary;
    }

    public long getCrc() {
        return crc;
    }
}
