/*
 * A HashMap from host name to IpAddresses. UploadWorker fills it from stored JSON and DnsResolver
 * reads it. For a key that is not a String, each lookup-style override gives the empty answer
 * without consulting the map: false, null, or the supplied default. The same holds for a value
 * that is neither null nor an IpAddresses.
 */
package app.dns2;

import java.io.Serializable;
import java.util.HashMap;

public final class DnsCache2 extends HashMap implements Serializable {
    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // A null value is passed through to the map, so a key mapped to null can still be found.
        if (obj == null || (obj instanceof IpAddresses)) {
            return super.containsValue((IpAddresses) obj);
        }
        return false;
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (IpAddresses) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return obj2;
        }
        return (IpAddresses) super.getOrDefault((String) obj, (IpAddresses) obj2);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (IpAddresses) super.remove((String) obj);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return false;
        }
        if (obj2 == null || (obj2 instanceof IpAddresses)) {
            return super.remove((String) obj, (IpAddresses) obj2);
        }
        return false;
    }
}
