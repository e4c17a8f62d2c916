/*
 * An empty marker interface with no methods, implemented by DemoService.
 */
package com.alnera.video.vibe.gdsysq1b.service;

public interface ServiceMarker {
}
