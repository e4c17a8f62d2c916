/*
 * Carries a scheme, a domain, a host path and parameters keyed by RouterParam. The three string
 * fields start as AppHelper.removeMarkers(""). The parameters sit in one LinkedHashMap, so
 * iterating them follows the order of first insertion.
 */
package com.alnera.video.vibe.lib_commons.model;

import app.text.AppHelper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RouterInfo implements Serializable{

    public static final int $stable = 8;

    /**
     * Keys are compared by their own equals and hashCode. Putting an existing key again replaces
     * its value but keeps its original position.
     */
    private final Map<RouterParam, String> map = new LinkedHashMap<>();

    private String hostPath = AppHelper.removeMarkers("");

    private String scheme = AppHelper.removeMarkers("");

    private String domain = AppHelper.removeMarkers("");

    /**
     * Returns null when the key was never put.
     */
    public final String getParam(RouterParam routerParam) {
        return this.map.get(routerParam);
    }

    public final void putParam(RouterParam routerParam, String value) {
        this.map.put(routerParam, value);
    }

    /**
     * Replaces the contents instead of merging them: putting {A=1} over {B=2} leaves only {A=1}.
     * Because clear runs first, passing the map returned by getPrams empties it.
     */
    public final void putParams(Map<RouterParam, String> map) {
        this.map.clear();
        this.map.putAll(map);
    }

    public final String getDomain() {
        return this.domain;
    }

    public final String getHostPath() {
        return this.hostPath;
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this object.
     */
    public final Map<RouterParam, String> getPrams() {
        return this.map;
    }

    public final String getScheme() {
        return this.scheme;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    public final void setHostPath(String hostPath) {
        this.hostPath = hostPath;
    }

    public final void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
