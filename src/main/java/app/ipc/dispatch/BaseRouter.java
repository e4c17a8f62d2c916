/*
 * Binder stub base holding an attributes map. setAttributes stores the given map as is, or a new
 * empty LinkedHashMap when given null.
 */
package app.ipc.dispatch;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import webgame.CallService;

public abstract class BaseRouter extends CallService.Stub {
    public Map<Object, Object> attributes;

    @Override
    public final void setAttributes(HashMap map) throws RemoteException {
        attributes = map == null ? new LinkedHashMap<>() : map;
    }
}
