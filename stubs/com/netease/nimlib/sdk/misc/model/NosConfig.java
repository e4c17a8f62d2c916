// Stand-in for the NetEase IM SDK's NOS CDN setting com.netease.nimlib.sdk.misc.model.NosConfig (no registry serves
// it); written from its readers NosUrlUtil and NosUrlRewriter (through NimCore.getNosConfig), which rewrite file URLs
// onto the CDN domain only when a valid setting is held.
package com.netease.nimlib.sdk.misc.model;

import java.io.Serializable;

/** The CDN domain that NOS file URLs are served from, and the object-name prefix those URLs carry. */
public class NosConfig implements Serializable {
    private final String cdnDomain;
    private final String objectNamePrefix;

    public NosConfig(String cdnDomain, String objectNamePrefix) {
        this.cdnDomain = cdnDomain;
        this.objectNamePrefix = objectNamePrefix;
    }

    public String getCdnDomain() {
        return cdnDomain;
    }

    public String getObjectNamePrefix() {
        return objectNamePrefix;
    }

    /** Usable only with a CDN domain. */
    public boolean isValid() {
        return cdnDomain != null && !cdnDomain.isEmpty();
    }
}
