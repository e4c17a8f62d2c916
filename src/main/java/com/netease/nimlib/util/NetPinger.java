/*
 * Runs a one-shot network diagnostic and logs the result. startPing checks availability and a
 * static running flag, then queues a PingTask. In the background the task collects hosts from the
 * LbsIpcCache addresses and the configured server addresses, probes each host with runPing, and
 * turns each output into a JSON object with parsePing. It then logs one combined report that also
 * holds the network type and state. The running flag is static, so it blocks a second run from any
 * instance until the task clears it. The public static methods are thin wrappers that PingTask
 * calls.
 */
package com.netease.nimlib.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.config.LinkAddresses;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.cache.lbs.LbsIpcCache;
import com.netease.nimlib.sdk.ServerAddresses;

import app.text.AppHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetPinger {
    /**
     * Shared by every instance and read by startPing. It is set true just before a task is queued,
     * and doInBackground sets it false either when it finds no hosts or after it logs its report.
     */
    private static AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set once by startPing and never cleared in this class, so each instance can launch at most
     * one task.
     */
    private PingTask pingTask = null;

    public static String ping(String address) {
        return NetPinger.runPing(address);
    }

    public static JSONObject parsePing(String pingOutput) {
        return NetPinger.parseOutput(pingOutput);
    }

    /**
     * Builds one debug line from the label of getNetworkType and the availability and connection
     * checks of NetworkUtil2. Any Exception is only printed, so callers never see one from here.
     */
    public static void logNetworkInfo()
    {
        try
        {
            String netTypePrefixStr = AppHelper.removeMarkers("net(_ty)pe=");
            String netTypeStr = NetPinger.getNetworkType();
            String separatorStr = AppHelper.removeMarkers(", ");
            String availablePrefixStr = AppHelper.removeMarkers("net(_av)ail*abl+e=");
            boolean available = NetworkUtil2.isAvailable(NimCore.getContext());
            String connectSeparatorStr = AppHelper.removeMarkers(", ");
            String connectedPrefixStr = AppHelper.removeMarkers("net(_co)nne*cte+d=");
            boolean connected = NetworkUtil2.isConnected(NimCore.getContext());

            Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), new StringBuilder().append(AppHelper.removeMarkers("net(wor)k i*nfo+: ")).append(netTypePrefixStr).append(netTypeStr).append(separatorStr).append(availablePrefixStr).append(available).append(connectSeparatorStr).append(connectedPrefixStr).append(connected).toString());
        }
        catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    public static List getHosts() {
        return NetPinger.buildHostList();
    }

    public static String getNetworkType() {
        return NetPinger.queryNetworkType();
    }

    private NetPinger() {
    }

    private static List<String> buildHostList() {
        ArrayList<String> hosts = new ArrayList<String>();
        String[] overallLbsIps = LbsIpcCache.getInstance().getLbsAddresses();
        for (String hostAndPort : overallLbsIps) {
            String host = NetPinger.stripPort(hostAndPort);
            if (hosts.contains(host)) continue;
            hosts.add(host);
        }
        ServerAddresses addressesFromNimServer = NimCore.getServerAddresses();
        // With no configured server addresses, three default hosts are added: the LinkAddresses
        // upload and download values and one fixed host. Otherwise only the non-empty configured
        // values are used.
        if (addressesFromNimServer == null) {
            hosts.add(NetPinger.stripPort(LinkAddresses.getNosUpload()));
            hosts.add(NetPinger.stripPort(LinkAddresses.getNosDownload()));
            hosts.add(NetPinger.stripPort(AppHelper.removeMarkers("www(.16)3.c*om")));
        } else {
            if (!TextUtils.isEmpty(addressesFromNimServer.nosUpload)) {
                hosts.add(NetPinger.stripPort(addressesFromNimServer.nosUpload));
            }
            if (!TextUtils.isEmpty(addressesFromNimServer.nosDownload)) {
                hosts.add(NetPinger.stripPort(addressesFromNimServer.nosDownload));
            }
        }
        return hosts;
    }

    /**
     * Maps the code from NetworkUtil2.getNetworkGeneration to a lowercase label. Only codes 1, 2,
     * 3 and 10 have labels here; any other code, including 4 and 0, keeps the initial default
     * label.
     */
    private static String queryNetworkType() {
        String networkType = AppHelper.removeMarkers("unk(now)n");
        int type = NetworkUtil2.getNetworkGeneration(NimCore.getContext());
        if (type == 1) {
            networkType = AppHelper.removeMarkers("2g");
        } else if (type == 2) {
            networkType = AppHelper.removeMarkers("3g");
        } else if (type == 3) {
            networkType = AppHelper.removeMarkers("4g");
        } else if (type == 10) {
            networkType = AppHelper.removeMarkers("wif(i");
        }
        return networkType;
    }

    /**
     * Each call gives a new instance with its own pingTask field, while the running flag stays
     * shared.
     */
    public static NetPinger newInstance() {
        return new NetPinger();
    }

    /**
     * Runs an external process with fixed count and deadline arguments and the address last, then
     * blocks in waitFor until it exits. Only exit status zero counts as success. In that case the
     * success line is followed by the process's standard output, read line by line after the
     * process has exited.
     */
    private static String runPing(String address) {
        StringBuilder sb = new StringBuilder();
        Process proc = null;
        try {
            ProcessBuilder pb = new ProcessBuilder(AppHelper.removeMarkers("/sy(ste)m/b*in/+pin,g"), AppHelper.removeMarkers("-c"), AppHelper.removeMarkers("3"), AppHelper.removeMarkers("-w"), AppHelper.removeMarkers("15"), address);
            proc = pb.start();
            int status = proc.waitFor();
            if (status == 0) {
                sb.append(AppHelper.removeMarkers("pin(g ") + address + AppHelper.removeMarkers(" su(cce)ss\n"));
                BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(new StringBuilder().append(line).append(AppHelper.removeMarkers("\n")).toString());
                }
            } else {
                // the process failed, fall back to a plain socket connect
                Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), AppHelper.removeMarkers("una(ble) to* pi+ng ,hos-t, .try/ so0cke1t c2onn3ect4..."));
                // Port 0 makes tryConnect use port 80.
                boolean connected = NetPinger.tryConnect(address, 0);
                sb.append(new StringBuilder().append(AppHelper.removeMarkers("con(nec)t ")).append(connected ? AppHelper.removeMarkers("suc(ces)s") : AppHelper.removeMarkers("fai(led")).append(AppHelper.removeMarkers("\n")).toString());
            }
        } catch (Throwable throwable) {
            // Any failure, including an interrupted wait, is logged, and the text built so far is
            // returned, which may be empty.
            Logger.logErrorWithException(AppHelper.removeMarkers("Net(Pin)g"), AppHelper.removeMarkers("pin(g h)ost* er+ror"), throwable);
        } finally {
            // The process is destroyed on every path: after its output was read, after the
            // fallback, or after a failure.
            if (proc != null) {
                proc.destroy();
            }
        }
        return sb.toString();
    }

    /**
     * Branch order matters. The first test needs its loss marker right after a space; then come
     * the full-loss marker, any other loss figure, and last the fallback lines written by runPing.
     * Returns null when a needed marker is missing or the statistics do not split into exactly
     * four fields. Returns an empty object when no branch matches, and whatever was already filled
     * in when a parse throws, for example on a non-numeric field or a null output.
     */
    private static JSONObject parseOutput(String output) {
        JSONObject result = new JSONObject();
        try {
            int index;
            if (output.contains(" " + AppHelper.removeMarkers("0% (pac)ket* lo+ss"))) {
                index = output.indexOf(AppHelper.removeMarkers("/md(ev )= "));
                if (index == -1) {
                    return null;
                }
                int r = output.indexOf(AppHelper.removeMarkers(" ms(\n"), index);
                if (r == -1) {
                    return null;
                }
                // The statistics start a fixed 8 characters after the start of the found marker
                // and run up to the terminator found after it. The separated fields must number
                // exactly four, stored in order as min, avg, max and the deviation, with loss 0.
                String target = output.substring(8 + index, r);
                String[] items = target.split(AppHelper.removeMarkers("/"));
                if (items.length != 4) {
                    return null;
                }
                result.put(AppHelper.removeMarkers("min"), Double.valueOf(items[0]));
                result.put(AppHelper.removeMarkers("avg"), Double.valueOf(items[1]));
                result.put(AppHelper.removeMarkers("max"), Double.valueOf(items[2]));
                result.put(AppHelper.removeMarkers("mde(v"), Double.valueOf(items[3]));
                result.put(AppHelper.removeMarkers("los(s"), 0);
            } else if (output.contains(AppHelper.removeMarkers("100(% p)ack*et +los,s"))) {
                result.put(AppHelper.removeMarkers("los(s"), 100);
            } else if (output.contains(AppHelper.removeMarkers("% p(ack)et *los+s"))) {
                index = output.indexOf(AppHelper.removeMarkers("/md(ev )= "));
                if (index == -1) {
                    return null;
                }
                int r = output.indexOf(AppHelper.removeMarkers(" ms(\n"), index);
                if (r == -1) {
                    return null;
                }
                String target = output.substring(8 + index, r);
                String[] items = target.split(AppHelper.removeMarkers("/"));
                if (items.length != 4) {
                    return null;
                }
                // The loss figure is the trimmed text between a point 10 characters past the first
                // match of the received marker and the start of the loss marker. Integer.valueOf
                // throws if that text is not a whole number, and the catch below absorbs it.
                int byteIndex = output.indexOf(AppHelper.removeMarkers("% p(ack)et *los+s"));
                int receivedByteIndex = output.indexOf(AppHelper.removeMarkers("rec(eiv)ed"));
                if (byteIndex == -1 || receivedByteIndex == -1) {
                    return null;
                }
                String lostPercentStr = output.substring(receivedByteIndex + 10, byteIndex).trim();
                result.put(AppHelper.removeMarkers("min"), Double.valueOf(items[0]));
                result.put(AppHelper.removeMarkers("avg"), Double.valueOf(items[1]));
                result.put(AppHelper.removeMarkers("max"), Double.valueOf(items[2]));
                result.put(AppHelper.removeMarkers("mde(v"), Double.valueOf(items[3]));
                result.put(AppHelper.removeMarkers("los(s"), Integer.valueOf(lostPercentStr));
            } else if (output.contains(AppHelper.removeMarkers("con(nec)t")) && output.contains(AppHelper.removeMarkers("suc(ces)s"))) {
                result.put(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("con(nec)t s*ucc+ess"));
            } else if (output.contains(AppHelper.removeMarkers("fai(led"))) {
                result.put(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("fai(led"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithException(AppHelper.removeMarkers("Net(Pin)g"), AppHelper.removeMarkers("get(Pin)gSt*atu+s e,rro-r"), e);
        }
        return result;
    }

    /**
     * Returns without action when the network is unavailable, when any instance already has a task
     * running, or when this instance has already created its task.
     */
    public void startPing() {
        if (!NetworkUtil2.isAvailable(NimCore.getContext())) {
            Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), AppHelper.removeMarkers("una(ble) to* st+art, pi-ng,. as/ ne0two1rk 2is 3una4vai5lab6le"));
            return;
        }
        if (running.get()) {
            Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), AppHelper.removeMarkers("can(cel) st*art+ pi,ng,- as. ne/t p0ing1 is2 ru3nni4ng.5.."));
            return;
        }
        if (this.pingTask != null) {
            return;
        }
        this.pingTask = new PingTask();
        // The shared flag is set before the task is queued. PingTask clears it when it
        // finishes.
        running.set(true);
        this.pingTask.execute(new Void[0]);
    }

    /**
     * Created only by startPing through the private constructor. All work runs in doInBackground
     * on a background thread; the pre and post hooks only call the base class.
     */
    public static class PingTask
            extends AsyncTask<Void, Void, Void> {
        private PingTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void ... voids) {
            // If getHosts throws, the finally block still clears the running flag before the
            // exception leaves the task. An empty list also clears it here and skips the rest.
            List hosts = null;
            try {
                hosts = NetPinger.getHosts();
            } finally {
                if (hosts == null || hosts.size() == 0) {
                    NetPinger.getRunningFlag().set(false);
                }
            }
            if (hosts != null && hosts.size() != 0) {
                Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), new StringBuilder().append(AppHelper.removeMarkers("***(** )Net* pi+ng ,sta-rt,. ho/st 0lis1t s2ize3=")).append(hosts.size()).append(AppHelper.removeMarkers(" **(***")).toString());
                JSONObject finalResult = new JSONObject();
                JSONArray resultItems = new JSONArray();
                // Hosts are probed one after another, each blocking in runPing until its process
                // ends and, on failure, until its socket attempt ends.
                for (String host : (List<String>) hosts) {
                    Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), new StringBuilder().append(AppHelper.removeMarkers("pin(g h)ost* ")).append(host).toString());
                    JSONObject pingResult = NetPinger.parsePing(NetPinger.ping(host));
                    // A null parse result is only logged and left out. An empty object from
                    // parsePing is still tagged with the host and added.
                    if (pingResult != null) {
                        try {
                            pingResult.put(AppHelper.removeMarkers("ip"), host);
                            resultItems.put(pingResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), new StringBuilder().append(AppHelper.removeMarkers("pin(g h)ost* re+sul,t=")).append(pingResult).toString());
                }
                // Availability and connection are recorded as string labels rather than JSON
                // booleans.
                try {
                    String str = AppHelper.removeMarkers("net(_ty)pe");
                    String networkType = NetPinger.getNetworkType();
                    finalResult.put(str, networkType);
                    String connectStr = AppHelper.removeMarkers("net(_av)ail*abl+e");
                    boolean available = NetworkUtil2.isAvailable(NimCore.getContext());
                    String connectedStr = available ? AppHelper.removeMarkers("tru(e") : AppHelper.removeMarkers("fal(se");
                    finalResult.put(connectStr, connectedStr);
                    String connStr = AppHelper.removeMarkers("net(_co)nne*cte+d");
                    boolean connected = NetworkUtil2.isConnected(NimCore.getContext());
                    String availableStr = connected ? AppHelper.removeMarkers("tru(e") : AppHelper.removeMarkers("fal(se");
                    finalResult.put(connStr, availableStr);
                    finalResult.put(AppHelper.removeMarkers("res(ult"), resultItems);
                    Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), new StringBuilder().append(AppHelper.removeMarkers("***(** )Net* pi+ng ,end-, t.ota/l r0esu1lt=")).append(finalResult.toString()).append(AppHelper.removeMarkers(" **(***) ")).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logErrorWithException(AppHelper.removeMarkers("Net(Pin)g"), AppHelper.removeMarkers("Net(Pin)g g*et +net,wor-k s.tat/us 0err1or"), e);
                }
                // Reached only on the non-empty path; the empty path cleared the flag above, so
                // either way it is reset when doInBackground returns.
                NetPinger.getRunningFlag().set(false);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void o) {
            super.onPostExecute(o);
        }
    }

    /**
     * Port 0 means port 80, so tryConnect(host, 0) tries host:80. Connects with a 15000 ms timeout
     * and closes the socket on every path. An IOException yields false, while any other Throwable
     * is rethrown after closing.
     */
    private static boolean tryConnect(String address, int port) {
        if (port == 0) {
            port = 80;
        }
        boolean connected = false;
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), 15000);
            connected = socket.isConnected();
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                socket.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } catch (Throwable throwable) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw throwable;
        }
        Logger.logDebug(AppHelper.removeMarkers("Net(Pin)g"), new StringBuilder().append(AppHelper.removeMarkers("soc(ket) co*nne+ct ")).append(address).append(connected ? AppHelper.removeMarkers(" su(cce)ss") : AppHelper.removeMarkers(" fa(ile)d!!*!")).toString());
        return connected;
    }

    private static String stripPort(String addressWithPort) {
        // 58 is ':', cut off the trailing port
        int idx = addressWithPort.lastIndexOf(58);
        // Only a colon after index 0 is cut: "a.b:80" gives "a.b". A string with no colon, or with
        // its only colon at the start, comes back unchanged.
        return idx > 0 ? addressWithPort.substring(0, idx) : addressWithPort;
    }

    /**
     * Exposes the same static flag that startPing checks, so PingTask can clear it.
     */
    public static AtomicBoolean getRunningFlag() {
        return running;
    }
}
