/*
 * Builds, once at class load, a set of the results of StringDecoder.removeMarkers applied to each
 * of the letters M, L, H, V, C, S, Q, R, A and Z, in both upper and lower case.
 */
package app.svga;

import app.text.StringDecoder;
import kotlin.collections.SetsKt;

import java.util.Set;

public final class PathCommandSet {
    /**
     * Lookups match by string equality against the removeMarkers results, and any equal results
     * collapse into one entry.
     */
    public static final Set<String> commands = SetsKt.setOf(
            new String[]{StringDecoder.removeMarkers("M"), StringDecoder.removeMarkers("L"), StringDecoder.removeMarkers("H"), StringDecoder.removeMarkers("V"), StringDecoder.removeMarkers("C"), StringDecoder.removeMarkers("S"), StringDecoder.removeMarkers("Q"), StringDecoder.removeMarkers("R"), StringDecoder.removeMarkers("A"), StringDecoder.removeMarkers("Z"), StringDecoder.removeMarkers("m"), StringDecoder.removeMarkers("l"), StringDecoder.removeMarkers("h"), StringDecoder.removeMarkers("v"), StringDecoder.removeMarkers("c"), StringDecoder.removeMarkers("s"), StringDecoder.removeMarkers("q"), StringDecoder.removeMarkers("r"), StringDecoder.removeMarkers("a"), StringDecoder.removeMarkers("z")});
}
