// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): SVGACallback, the playback listener
// of SVGAImageView. Written from the callers in this tree, which implement differing sets of names
// (onPause/Wt/zo/c1 with c1 = finished; onStart/onPause/onRepeat/onFinished/onStep;
// onStart/onEnd/onPause/onStop; onRepeat/onFinished/onPause/onClean), so every member has an empty default.
package com.opensource.svgaplayer;

public interface SVGACallback {

    /** Playback started. */
    default void onStart() {
    }

    /** Playback moved to another frame. */
    default void onStep() {
    }

    /** Playback ended (same moment as onFinished). */
    default void onEnd() {
    }

    /** Playback was stopped by the view's owner. */
    default void onStop() {
    }

    /** Playback was paused. */
    default void onPause() {
    }

    /** Playback finished (real name). */
    default void onFinished() {
    }

    /** Playback started another loop. */
    default void onRepeat() {
    }

    /** The view's animation was cleared (UserInfoCardFragment's follow button implements it). */
    default void onClean() {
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
