/*
 * Resolves a host name into a socket address plus two lists of address strings, with an optional
 * time limit on the lookup. resolveWithTimeout runs the work on a new single-thread executor and
 * either calls resolveAddress (dual-stack mode) or builds an InetSocketAddress directly.
 * resolveAddress fills a picked list with at most one random IPv4 and one random IPv6 address, and
 * a raw list with every address the lookup returned. Both paths produce a ResolveResult;
 * resolveWithTimeout returns null instead on timeout or failure. The two isIpV* helpers classify a
 * host by resolving it and testing the address class.
 */
package com.netease.nimlib.push.connect;

import android.util.Pair;

import app.text.AppHelper;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.util.CollectionUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AddressResolver {

    /**
     * Returns null as the address with two empty lists for a null or empty host. Otherwise the
     * first non-loopback address in resolver order becomes the socket address. A lookup exception
     * is logged and swallowed, so the caller still gets a result, with a null address and whatever
     * the lists held when it failed.
     */
    public static ResolveResult resolveAddress(String serverHost, int port) {
        InetAddress[] results;
        ArrayList<String> pickedList = new ArrayList<>();
        ArrayList<String> rawList = new ArrayList<>();
        // The first list of the pair holds the picked addresses and the second holds all raw
        // addresses. Both lists are filled in place after the pair is built, so the returned pair
        // carries everything added below.
        Pair<List<String>, List<String>> addressPair = new Pair<>(pickedList, rawList);
        if (serverHost == null || serverHost.isEmpty()) {
            return new ResolveResult(null, addressPair);
        }
        InetSocketAddress resolvedAddress = null;
        try {
            results = InetAddress.getAllByName(serverHost);
            Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Uti,ls"), String.format(AppHelper.removeMarkers("res(olv)eAd*dre+ss ,%s:- %s"), serverHost, CollectionUtils.join(Arrays.asList(results))));
            ArrayList ipv4Addresses = new ArrayList();
            ArrayList ipv6Addresses = new ArrayList();
            for (InetAddress address : results) {
                rawList.add(address.getHostAddress());
                if (!address.isLoopbackAddress()) {
                    if (resolvedAddress == null) {
                        resolvedAddress = new InetSocketAddress(address.getHostAddress(), port);
                    }
                    if (address instanceof Inet6Address) {
                        ipv6Addresses.add(address.getHostAddress());
                    } else if (address instanceof Inet4Address) {
                        ipv4Addresses.add(address.getHostAddress());
                    } else {
                        Logger.logError(AppHelper.removeMarkers("Qui(ckC)onn*ect+Uti,ls"), String.format(AppHelper.removeMarkers("res(olv)eAd*dre+ss ,ski-p: .%s"), address));
                    }
                }
            }
            // Pick one random address of each family
            if (!ipv4Addresses.isEmpty()) {
                // nextInt(size) yields 0 to size-1, so each candidate has an equal chance. When
                // both families are present, the IPv4 pick always comes before the IPv6 pick.
                String ipv4 = (String) ipv4Addresses.get(new Random().nextInt(ipv4Addresses.size()));
                pickedList.add(ipv4);
            }
            if (!ipv6Addresses.isEmpty()) {
                String ipv6 = (String) ipv6Addresses.get(new Random().nextInt(ipv6Addresses.size()));
                pickedList.add(ipv6);
            }
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Qui(ckC)onn*ect+Uti,ls"), String.format(AppHelper.removeMarkers("res(olv)eAd*dre+ss ,%s -Exc.ept/ion0: %1s"), serverHost, e), e);
        }
        return new ResolveResult(resolvedAddress, addressPair);
    }

    /**
     * InetAddress.getByName parses a literal address without a lookup. A name, by contrast, is
     * resolved, so this may block on DNS. Any failure, such as an unknown host, gives false.
     */
    public static boolean isIpV4Address(String host) {
        try {
            return InetAddress.getByName(host) instanceof Inet4Address;
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Qui(ckC)onn*ect+Uti,ls"), String.format(AppHelper.removeMarkers("isI(pV4)Ip *%s"), host), e);
            return false;
        }
    }

    public static boolean isIpV6Address(String host) {
        try {
            return InetAddress.getByName(host) instanceof Inet6Address;
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Qui(ckC)onn*ect+Uti,ls"), String.format(AppHelper.removeMarkers("isI(pV6)Ip *%s"), host), e);
            return false;
        }
    }

    /**
     * Non-dual-stack mode returns a result whose address pair is null. The
     * InetSocketAddress(String, int) constructor tries to resolve the host itself and leaves the
     * address unresolved if that fails. Any exception from the task, such as an out-of-range port,
     * reaches the generic catch and gives null.
     */
    public static ResolveResult resolveWithTimeout(final String serverHost, final int port, long timeout, TimeUnit unit, final boolean isDualStack) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<ResolveResult> future = executor.submit(new Callable<ResolveResult>() {
            private ResolveResult resolve() throws InterruptedException {
                if (isDualStack) {
                    return AddressResolver.resolveAddress(serverHost, port);
                }
                return new ResolveResult(new InetSocketAddress(serverHost, port), null);
            }

            @Override
            public ResolveResult call() throws Exception {
                return resolve();
            }
        });
        try {
            try {
                ResolveResult call = future.get(timeout, unit);
                return call;
            } catch (TimeoutException e) {
                Logger.logDebug(AppHelper.removeMarkers("Qui(ckC)onn*ect+Uti,ls"), AppHelper.removeMarkers("DNS(解析超)时，尝试*取消+任务.,.."));
                // cancel(true) interrupts the worker so the timed-out task is abandoned. Null
                // tells the caller that no result arrived within the limit.
                future.cancel(true);
                return null;
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        } finally {
            // The executor is created per call, so it is shut down on every exit path to release
            // its thread.
            executor.shutdownNow();
        }
    }

    /**
     * Immutable holder. The address is null when nothing usable was resolved, and the pair is null
     * in the non-dual-stack path.
     */
    public static class ResolveResult {
        private final InetSocketAddress address;
        private final Pair<List<String>, List<String>> addressPair;

        public ResolveResult(InetSocketAddress address, Pair<List<String>, List<String>> pair) {
            this.address = address;
            this.addressPair = pair;
        }

        public InetSocketAddress getAddress() {
            return this.address;
        }

        public Pair<List<String>, List<String>> getAddressPair() {
            return this.addressPair;
        }

        @Override
        public String toString() {
            return AppHelper.removeMarkers("Dns(Res)ult*{re+sol,ved-Fir.stA/ddr0ess1=") + this.address + AppHelper.removeMarkers(", r(eso)lve*dDu+alS,tac-kAd.dre/ss=") + this.addressPair + "}";
        }
    }
}
