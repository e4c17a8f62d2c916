/*
 * Holds settings for a reachability check: a ping host and timeout, a telnet host, port and
 * timeout, an auto-check interval and an enabled flag. These are set through separate setters and
 * read back through the getters and toString. Only setTelnetHostAndPort does any parsing,
 * splitting one address string into a host and a port.
 */
package com.netease.nimlib.abtest.config;

import app.jsbridge.commands.BridgeLogHelper;

import app.format.TaskFailureLogger;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import app.format.BooleanAppender;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.util.NumberParser;

public class ReachabilityConfig {
    private String telnetHost;
    /**
     * Stays disabled until setEnabled(true) is called.
     */
    private boolean enabled = false;
    private int telnetTimeOut;
    private int pingTimeOut;
    private int telnetPort;
    private int autoCheckMin;
    private String pingHost;

    /**
     * For "[::1]:80" the index lands past ']' at 5, giving host "[::1]" and port text "80"; for
     * "host:80" it is the colon at 4, giving "host" and "80". With no colon, or with a bracketed
     * host followed by nothing, the whole string becomes the host and the port keeps its old
     * value. Null or empty input throws inside the try and is only logged, leaving both fields
     * unchanged.
     */
    public void setTelnetHostAndPort(String address) {
        try {
            int port;
            int index;
            // a bracketed IPv6 host ends after ']', any other host at the first ':'
            if (address.charAt(0) == '[') {
                index = address.indexOf(']') + 1;
            } else {
                index = address.indexOf(':');
            }
            if (index >= 0 && index < address.length()) {
                this.telnetHost = address.substring(0, index);
                // Skips the separator character itself, so NumberParser sees only the digits after
                // it.
                port = index + 1;
                this.telnetPort = NumberParser.parseInt(address.substring(port));
                return;
            }
            this.telnetHost = address;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABR(eal)Rea*cha+bil,ity"),
                    AppHelper.removeMarkers("tel(net)Add*res+s i,s i-nva.lid/, t0eln1etA2ddr3ess4=") + address, e);
        }
    }

    public String getPingHost() {
        return this.pingHost;
    }

    public int getPingTimeOut() {
        return this.pingTimeOut;
    }

    public int getTelnetTimeOut() {
        return this.telnetTimeOut;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("ABR(eal)Rea*cha+bil,ity-{is.Ope/n="));
        BooleanAppender.appendBoolean(sb, this.enabled, ", p(ing)Hos*t='");
        BridgeLogHelper.appendSegment(sb, this.pingHost, '\'', ", t(eln)etH*ost+='");
        BridgeLogHelper.appendSegment(sb, this.telnetHost, '\'', ", t(eln)etP*ort+=");
        EW.Fv(sb, this.telnetPort, ", a(uto)Che*ckM+in=");
        EW.Fv(sb, this.autoCheckMin, ", p(ing)Tim*eOu+t=");
        EW.Fv(sb, this.pingTimeOut, ", t(eln)etT*ime+Out,=");
        return TaskFailureLogger.appendIntAndChar(sb, this.telnetTimeOut, '}');
    }

    public void setAutoCheckMin(int autoCheckMin) {
        this.autoCheckMin = autoCheckMin;
    }

    public void setPingTimeOut(int pingTimeOut) {
        this.pingTimeOut = pingTimeOut;
    }

    public void setTelnetTimeOut(int telnetTimeOut) {
        this.telnetTimeOut = telnetTimeOut;
    }

    public void setPingHost(String pingHost) {
        this.pingHost = pingHost;
    }

    public int getTelnetPort() {
        return this.telnetPort;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getAutoCheckMin() {
        return this.autoCheckMin;
    }

    public String getTelnetHost() {
        return this.telnetHost;
    }
}
