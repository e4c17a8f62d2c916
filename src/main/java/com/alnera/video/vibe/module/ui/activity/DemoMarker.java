/*
 * Declares no methods; ContentActivity implements it, so it serves only to tag that type.
 */
package com.alnera.video.vibe.module.ui.activity;

public interface DemoMarker {
}
