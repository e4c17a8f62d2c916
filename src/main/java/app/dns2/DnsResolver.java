/*
 * Implements OkHttp's Dns so that a lookup merges the system resolver's answers with the IPv4
 * strings stored for that host in the fetcher's domain map. System results come first and stored
 * ones follow. When an address string repeats, only its first copy is kept, so the order is
 * preserved. A failed system lookup counts as an empty result rather than an error, which lets the
 * stored addresses answer on their own.
 */
package app.dns2;

import app.text.AppHelper;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.Lazy;

import kotlin.text.StringsKt;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;

import okhttp3.Dns;

public final class DnsResolver implements Dns {
    /**
     * Supplies the host-to-IpAddresses map. It must be set before lookup runs, because it is
     * dereferenced without a check.
     */
    public DomainListFetcher state;

    // System resolution first, then the stored IPv4 addresses for the host, without duplicates
    @Override
    public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List asList;
        List n;
        LinkedList resolvedAddresses = new LinkedList();
        LinkedList backupAddresses = new LinkedList();
        // Any failure, including UnknownHostException, becomes an empty list, so the stored
        // addresses can still be returned.
        try {
            asList = ArraysKt.toList(InetAddress.getAllByName(hostname));
        } catch (Throwable th) {
            asList = EmptyList.INSTANCE;
        }
        resolvedAddresses.addAll(asList);
        DomainListFetcher domainListFetcher = this.state;
        IpAddresses stored = (IpAddresses) domainListFetcher.getDomains().get(hostname);
        // A host with no stored entry contributes nothing, and only the system results remain.
        if (stored == null) {
            n = EmptyList.INSTANCE;
        } else {
            n = stored.getIpv4List();
            Lazy lazyValue = DohLogger.tracker;
            AppHelper.removeMarkers("IpM(app)er");
            AppHelper.removeMarkers(" us(e b)ack*up ");
            Objects.toString(n);
            AppHelper.removeMarkers(" in( ");
            Objects.toString(domainListFetcher.getDomains());
        }
        Iterable<String> iterable = (Iterable) n;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String ip : iterable) {
            int i = 0;
            // Each stored string is split into parts, and each part is parsed as a decimal integer
            // and narrowed to one byte. A non-numeric part makes parseInt throw out of lookup.
            List a = StringsKt.split(ip, new String[]{AppHelper.removeMarkers(".")}, false, 0);
            byte[] bytes = new byte[a.size()];
            Iterator it = a.iterator();
            while (it.hasNext()) {
                int i2 = i + 1;
                // i counts up from 0, so the negative branch could only be reached after an int
                // overflow.
                if (i >= 0) {
                    bytes[i] = (byte) Integer.parseInt((String) it.next());
                    i = i2;
                } else {
                    AppHelper.throwIndexOverflow();
                    throw null;
                }
            }
            // The host name is attached to the raw bytes, so no reverse lookup is needed. A byte
            // array whose length is not 4 or 16 makes this call throw UnknownHostException.
            arrayList.add(InetAddress.getByAddress(hostname, bytes));
        }
        backupAddresses.addAll(arrayList);
        List plus = CollectionsKt.plus(resolvedAddresses, backupAddresses);
        LinkedList resultList = new LinkedList();
        LinkedHashSet seenAddresses = new LinkedHashSet();
        Iterator it2 = plus.iterator();
        while (it2.hasNext()) {
            Object element = it2.next();
            String hostAddress = ((InetAddress) element).getHostAddress();
            // Entries with a null address string are always kept. Other entries are kept only the
            // first time their string appears.
            if (hostAddress == null || !seenAddresses.contains(hostAddress)) {
                String hostAddress2 = ((InetAddress) element).getHostAddress();
                if (hostAddress2 != null) {
                    seenAddresses.add(hostAddress2);
                }
                resultList.add(element);
            }
        }
        return resultList;
    }

    @Override
    public final String toString() {
        return AppHelper.removeMarkers("Htt(pDn)s");
    }
}
