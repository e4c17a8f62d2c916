// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): SVGACallback, the playback listener
// of SVGAImageView. Written from the callers in this tree; the shrunk callers implement
// onPause/Wt/zo/c1 (c1 = finished), others the real names.
package com.opensource.svgaplayer;

public interface SVGACallback {

    /** Playback was paused. */
    default void onPause() {
    }

    /** Playback finished (real name). */
    default void onFinished() {
    }

    /** Playback started another loop. */
    default void onRepeat() {
    }

    /** Shrunk member: no call of the player maps to it in this stand-in. */
    default void Wt() {
    }

    /** Shrunk member: no call of the player maps to it in this stand-in. */
    default void zo() {
    }

    /** Shrunk name of onFinished. */
    default void c1() {
    }
}
