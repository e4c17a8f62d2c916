// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.OnlineClient (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its callers: push.response.LoginResponse and ClientListResponse build one from
// each client's property map in the login answer and in the client list packet (fromProperty), and
// push.login.LoginResponseHandler drops this device from the list by comparing getDeviceId with DeviceIdStore's id.
// The client entries are the other logins' client properties as the server keeps them; the device id is read under the
// tag this client sends its own device id in (push.AuthManager's login packet: tag 13, DeviceIdStore.getDeviceId()),
// so this device's entry carries the id it is compared with. It is the biz.OtherClient that
// event2.ObserverNotifier.notifyOtherClientsChanged hands to the observers (the same client under the name the in-build
// observer side uses; OtherClient cannot name the packet classes, which stay out with the start cycle), so it extends it.
// Only what the callers use is written.
package com.netease.nimlib.biz;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

/** One logged-in client of the account, as the server lists it. */
public class OnlineClient extends OtherClient {

    /** The login packet's device id tag. */
    private static final int TAG_DEVICE_ID = 13;

    private final String deviceId;

    private OnlineClient(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The client the map describes. */
    public static OnlineClient fromProperty(PropertyMap map) {
        return new OnlineClient(map == null ? null : map.getString(TAG_DEVICE_ID));
    }

    /** The client's device id; null when the map carried none. */
    public String getDeviceId() {
        return deviceId;
    }
}
