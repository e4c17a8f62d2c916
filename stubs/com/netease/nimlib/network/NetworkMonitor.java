// Stand-in for the NetEase IM SDK's com.netease.nimlib.network.NetworkMonitor (vendored SDK; the class is not in the
// tree and no registry serves it). Written from its caller push.AuthManager: made when the manager is given its client
// (init), stopped when it is released, and asked on a broken connection, while the device reports a network, whether
// the current link's server still answers: probe(link host, 2, link host, link port, 5, callback), the callback being
// the network check answer network.d (app.dispatch.CallbackDispatcher kind 10, which logs "networkChecker linkAddress
// ... isConnected"). The arguments are the reachability check's own settings in the order the A/B reachability config
// (abtest.config.ReachabilityConfig) names them: a ping host and ping timeout, a telnet host, port and telnet timeout
// (whole seconds, as that config's values are). The server counts as reachable when either check succeeds: it answers
// the ping (InetAddress.isReachable) or accepts a TCP connection on the port.
package com.netease.nimlib.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/** Checks, off the caller's thread, whether a server still answers by ping or by TCP. */
public class NetworkMonitor {

    /** One worker: probes run one after another, in the order asked. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private volatile boolean stopped;

    /**
     * Pings pingHost (up to pingTimeoutSeconds), and when that fails opens a TCP connection to telnetHost:telnetPort
     * (up to telnetTimeoutSeconds); the callback gets whether either succeeded. Nothing is reported after stop().
     */
    public void probe(final String pingHost, final int pingTimeoutSeconds, final String telnetHost, final int telnetPort,
            final int telnetTimeoutSeconds, final d callback) {
        if (stopped) {
            return;
        }
        try {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    boolean reachable = ping(pingHost, pingTimeoutSeconds) || telnet(telnetHost, telnetPort, telnetTimeoutSeconds);
                    if (!stopped && callback != null) {
                        callback.onNetworkCheckResult(reachable);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // stop() ran in between: the probe is dropped, as after stop()
        }
    }

    /** Ends the monitor: a probe under way is interrupted and none is reported any more. */
    public void stop() {
        stopped = true;
        worker.shutdownNow();
    }

    private static boolean ping(String host, int timeoutSeconds) {
        if (host == null || host.isEmpty() || timeoutSeconds <= 0) {
            return false;
        }
        try {
            return InetAddress.getByName(host).isReachable(timeoutSeconds * 1000);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean telnet(String host, int port, int timeoutSeconds) {
        if (host == null || host.isEmpty() || port <= 0 || timeoutSeconds <= 0) {
            return false;
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // the connection was only a check
            }
        }
    }
}
