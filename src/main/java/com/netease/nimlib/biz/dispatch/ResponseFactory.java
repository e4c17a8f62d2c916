/*
 * Keeps three lookups keyed by two header bytes: the response class to create, an optional queue
 * priority, and an optional handler. The constructor calls the abstract registerAll, whose
 * register calls read each class's ResponseMapping annotation to fill the lookups. createResponse,
 * getPriority, getCallback and isRegistered then read them by a header's key, and getInstance
 * picks the IPC or the local subclass singleton.
 */
package com.netease.nimlib.biz.dispatch;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.response2.ResponseMapping;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.PacketHeader;

import app.text.AppHelper;

public abstract class ResponseFactory {
    private SparseArray<Class<? extends BaseResponse>> handlerClasses = new SparseArray<>();
    private SparseIntArray priorities = new SparseIntArray();
    private SparseArray<BaseHandler> callbacks = new SparseArray<>();

    public static int makeKey(byte commandId, byte serviceId) {
        // The first byte fills the upper half and the second the lower half; for example,
        // makeKey(4, 2) = 262146. A negative second byte sign-extends over the upper half.
        return commandId << 16 | serviceId;
    }

    public static int keyOf(PacketHeader packet) {
        return makeKey(packet.getCommandId(), packet.getServiceId());
    }

    private Class<? extends BaseResponse> findClass(PacketHeader packet) {
        // A null header yields null instead of throwing.
        return packet != null && this.handlerClasses != null ? (Class)this.handlerClasses.get(keyOf(packet)) : null;
    }

    public Integer getPriority(PacketHeader packet) {
        // SparseIntArray returns 0 for a key with no priority, so only a null header gives null.
        return packet != null && this.priorities != null ? this.priorities.get(keyOf(packet)) : null;
    }

    public BaseHandler getCallback(PacketHeader packet) {
        return packet != null && this.callbacks != null ? this.callbacks.get(keyOf(packet)) : null;
    }

    public BaseResponse createResponse(PacketHeader packet) {
        Class response = this.findClass(packet);

        if (response == null) {
            return null;
        } else {
            Object packet1;
            try {
                // This uses the no-argument constructor; a class that cannot be built this way is
                // logged and yields null.
                packet1 = (BaseResponse)response.newInstance();
            } catch (InstantiationException e) {
                Logger.logErrorWithException(AppHelper.removeMarkers("Res(pon)seF*act+ory"), AppHelper.removeMarkers("new(Res)pon*se +is ,err-or"), e);
                return null;
            } catch (IllegalAccessException e) {
                Logger.logErrorWithException(AppHelper.removeMarkers("Res(pon)seF*act+ory"), AppHelper.removeMarkers("new(Res)pon*se +is ,err-or"), e);
                return null;
            }

            return (BaseResponse)packet1;
        }
    }

    public static ResponseFactory getInstance(boolean ipc) {
        return ipc ? DefaultResponseFactory.InstanceHolder.INSTANCE : LocalResponseFactory.InstanceHolder.INSTANCE;
    }

    public ResponseFactory() {
        // This runs before subclass field initializers, so registerAll overrides see those fields
        // still at their default values.
        this.registerAll();
    }

    public abstract void registerAll();

    public void register(Class<? extends BaseResponse> clazz, BaseHandler callback) {
        ResponseMapping response2 = clazz.getAnnotation(ResponseMapping.class);

        if (response2 == null) {
            return;
        }

        // The annotation's service value is cast to a byte and becomes the upper half of each key.
        byte responseType = (byte) response2.service();
        String[] subs = response2.command();

        if (subs.length == 0) {
            return;
        }

        // each entry is "serviceId" or "serviceId#priority"
        for (String sub : subs) {
            String[] subKey = sub.split(AppHelper.removeMarkers("#"));
            if (subKey.length == 0) {
                continue;
            }
            // Byte.parseByte throws NumberFormatException for text outside -128..127, and the
            // exception escapes register and the constructor.
            int key = makeKey(responseType, Byte.parseByte(subKey[0]));
            if (subKey.length >= 2) {
                int priority = Integer.parseInt(subKey[1]);
                // Appending an existing key replaces its value, so a later registration for the
                // same key wins; the class and callback lookups behave the same way.
                priorities.append(key, priority);
            }

            handlerClasses.append(key, clazz);

            // A null callback leaves any handler already stored for the key in place.
            if (callback != null) {
                callbacks.append(key, callback);
            }
        }

    }

    public boolean isRegistered(PacketHeader packet) {
        // Only the class lookup is checked, so a key registered with a null handler still counts.
        return packet != null && this.handlerClasses.indexOfKey(keyOf(packet)) >= 0;
    }
}
