// Stand-in for the NetEase IM SDK's com.netease.nimlib.config.Environments (vendored SDK; no registry serves it);
// written from its caller in this tree (DefaultAddresses, read by LinkAddresses). It names no server: every
// built-in address is absent, so only the addresses the app configures through NimCore are used.
package com.netease.nimlib.config;

import java.util.Collections;
import java.util.List;

/** The SDK's server environments, each holding its fallback addresses. */
public final class Environments {

    private Environments() {
    }

    /** A server environment with its LBS, probe and link fallback addresses (none in this stand-in). */
    public enum Environment {
        DEFAULT;

        public String getLbs() {
            return null;
        }

        public List<String> getLbsBackup() {
            return Collections.emptyList();
        }

        public String getProbeIpv4Url() {
            return null;
        }

        public String getProbeIpv6Url() {
            return null;
        }

        public String getDefaultLink() {
            return null;
        }

        public List<String> getDefaultLinkBackup() {
            return Collections.emptyList();
        }
    }
}
