package data;

import okhttp3.Dns;

/**
 * A host resolver that OkHttp can use as its Dns.
 */
public interface CustomDns extends DnsResolver, Dns {
}
