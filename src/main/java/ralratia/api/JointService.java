/*
 * Extends JointBase with a service name. Provider.get resolves the default JointService through
 * RalraTia's shared service cache, falling back to its lookup table of registered classes.
 */
package ralratia.api;

import app.cache6.ConcurrentCache;

import com.alnera.lib.ralratia.RalraTia;

import app.text.AppHelper;

public interface JointService extends JointBase {

    /**
     * 获取服务名称
     *
     * @return 服务名称
     */
    String getServiceName();

    final class Provider {

        /**
         * 按默认名称获取服务实例：先查实例缓存，未命中时用已登记的类创建实例并放入缓存；出错时返回null
         */
        public static JointService get() {
            // The cache and the lookup are both keyed by JointService.class plus this string, so a
            // registration must use the same stripped name to be found.
            String name = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t");
            JointService result = null;
            try {
                RalraTia holder = RalraTia.Holder.INSTANCE;
                ConcurrentCache serviceCache = holder.getServiceCache();
                // If getServiceCache() returns null, nothing can be cached, so every call creates
                // a new instance through the lookup path.
                Object found = serviceCache != null ? serviceCache.get(JointService.class, name) : null;
                JointService cached = found instanceof JointService ? (JointService) found : null;
                if (cached == null) {
                    Class<?> cls = (Class<?>) holder.getLookup().get(JointService.class, name);
                    // newInstance needs an accessible no-argument constructor. Any failure here,
                    // or a null lookup, is caught below, printed, and ends with null being
                    // returned.
                    Object inst = cls != null ? cls.newInstance() : null;
                    cached = inst instanceof JointService ? (JointService) inst : null;
                    if (cached != null) {
                        ConcurrentCache cache = holder.getServiceCache();
                        if (cache != null) {
                            cache.put(JointService.class, name, cached);
                        }
                    }
                }
                // A found object that does not implement JointService is treated as a miss, so the
                // result is either a JointService or null.
                result = cached;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
