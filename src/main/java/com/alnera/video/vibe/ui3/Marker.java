/*
 * Declares an empty interface with no methods, which PlayerActivity implements.
 */
package com.alnera.video.vibe.ui3;

public interface Marker {

}
