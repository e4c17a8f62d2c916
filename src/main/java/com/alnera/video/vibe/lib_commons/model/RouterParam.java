/*
 * The key type for RouterInfo parameters. Each implementation gives its string form through
 * getValue.
 */
package com.alnera.video.vibe.lib_commons.model;

public interface RouterParam {

    public String getValue();
}
