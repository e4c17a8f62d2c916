/*
 * Answers a server-time request by resolving a NetClient from the RalraTia service registry and
 * returning its server time under a single time key. The lookup first checks the shared service
 * cache. On a miss it instantiates the registered implementation class and stores it back, so
 * later calls reuse it. A failure during lookup or creation is printed and leaves the service
 * null, in which case the reply carries 0 instead of a time.
 */
package app.bridge3;

import com.alnera.lib.ralratia.RalraTia;

import kotlin.collections.MapsKt;
import app.cache6.ConcurrentCache;
import kotlin.Pair;
import app.game.GameSupport;
import app.loader.LoggerFacade;
import app.net.NetClient;
import app.text.AppHelper;

import java.util.Map;
import kotlin.coroutines.Continuation;

/**
 * 获取服务器时间处理器
 */
public final class ServerTimeHandler implements BridgeHandler {

    public final String tag = ServerTimeHandler.class.getSimpleName();

    public ServerTimeHandler() { }

    @Override
    public Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(tag, GameSupport.concatWithMap("bf987f0415", map));

        // The same name is used for the cache get, the class lookup and the cache put, so a
        // created instance is found on the next call.
        String serviceName = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t");
        NetClient service = null;
        try {
            RalraTia ralraTia = RalraTia.Holder.INSTANCE;
            ConcurrentCache cache = ralraTia.getServiceCache();
            Object cached;
            if (cache != null) {
                cached = cache.get(NetClient.class, serviceName);
            } else {
                cached = null;
            }
            // A cached object of another type is treated as a miss and replaced.
            NetClient found = cached instanceof NetClient ? (NetClient) cached : null;
            if (found == null) {
                // 缓存中没有时，按登记的实现类创建实例并放入缓存
                Class serviceClass = (Class) ralraTia.getServiceClasses().get(NetClient.class, serviceName);
                Object created;
                if (serviceClass != null) {
                    // Reflective creation needs an accessible no-argument constructor; anything it
                    // throws is absorbed by the catch below.
                    created = serviceClass.newInstance();
                } else {
                    created = null;
                }
                found = created instanceof NetClient ? (NetClient) created : null;
                if (found != null) {
                    ConcurrentCache cacheForPut = ralraTia.getServiceCache();
                    if (cacheForPut != null) {
                        cacheForPut.put(NetClient.class, serviceName, found);
                    }
                }
            }
            service = found;
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        // getServerTime runs outside the try, so only resolution errors fall back to 0 here.
        return MapsKt.mapOf(
                new Pair<>(AppHelper.removeMarkers("tim(e"), service != null ? service.getServerTime() : 0L)
        );
    }

    @Override
    public String name() {
        return AppHelper.removeMarkers("get(Ser)ver*Tim+e");
    }
}
