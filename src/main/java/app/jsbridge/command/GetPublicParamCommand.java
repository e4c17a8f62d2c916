/*
 * Bridge handler that returns the public parameters of a NetClient implementation found through
 * the RalraTia service registry under a fixed key. The lookup tries the registry's instance cache
 * first, then creates the registered class by reflection and stores the new instance back in the
 * cache. If no instance can be obtained, or getPubParams throws, the result is a 20001 response
 * with the exception's message. The result is returned directly and $completion is never used.
 */
package app.jsbridge.command;

import com.alnera.lib.ralratia.RalraTia;
import com.alnera.lib.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import app.cache6.ConcurrentCache;
import app.jsbridge.commands.BridgeLogHelper;
import app.response.ResponseFactory;
import app.text.AppHelper;
import bridge.LogFacade;
import app.net.NetClient;
import handler.BridgeHandler;

import java.util.Map;

public final class GetPublicParamCommand implements BridgeHandler {
    public static final Companion Companion = new Companion();
    public static final String NAME = "getPublicParam";

    @Override
    public final Object handle(Map<String, ? extends Object> data, Continuation<? super JsResponseBody> $completion) {
        JsResponseBody jsrespbody;
        BridgeLogHelper.logMap("ff9010c4", data, LogFacade.INSTANCE, "851f8d92");
        try {
            String key = AppHelper.decode("__a(pp_)joi*nt_+def,aul-t");
            NetClient netclient;
            // Cached service first, otherwise instantiate the registered implementation and cache it
            try {
                RalraTia ralraTia = RalraTia.Holder.INSTANCE;
                ConcurrentCache cache = ralraTia.getServiceCache();
                Object cached;
                // The cache can be null, and then every call creates a new instance below and
                // nothing is stored.
                if (cache != null) {
                    cached = cache.get(NetClient.class, key);
                } else {
                    cached = null;
                }
                // A cached object of another type counts as a miss, the same as no entry.
                netclient = cached instanceof NetClient ? (NetClient) cached : null;
                if (netclient == null) {
                    Class implClass = (Class) ralraTia.getServiceClasses().get(NetClient.class, key);
                    Object created;
                    if (implClass != null) {
                        // newInstance needs an accessible no-arg constructor; its exceptions are
                        // caught by the Throwable handler below.
                        created = implClass.newInstance();
                    } else {
                        created = null;
                    }
                    netclient = created instanceof NetClient ? (NetClient) created : null;
                    if (netclient != null) {
                        ConcurrentCache updateCache = ralraTia.getServiceCache();
                        if (updateCache != null) {
                            updateCache.put(NetClient.class, key, netclient);
                        }
                    }
                }
            } catch (Throwable e) {
                // Reflection or registry errors are only printed here; netclient becomes null and
                // the check below turns that into an exception.
                e.printStackTrace();
                netclient = null;
            }
            if (netclient == null) {
                String str = AppHelper.decode("Nee(d i)mpl* ") + NetClient.class.getSimpleName() + AppHelper.decode(" in(ter)fac*e");
                // Thrown inside the outer try, so the text becomes the message of the 20001
                // response.
                throw new IllegalStateException(str.toString());
            }
            jsrespbody = ResponseFactory.buildOkResponse(netclient.getPubParams(), null);
        } catch (Exception ex) {
            LogFacade.INSTANCE.e("851f8d92", "c859615f66" + ex);
            jsrespbody = ResponseFactory.buildResponse(null, 20001, ex.getMessage());
        }
        return jsrespbody;
    }

    @Override
    public final String name() {
        return AppHelper.decode("get(Pub)lic*Par+am");
    }

    public static final class Companion {
    }
}
