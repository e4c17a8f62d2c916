/*
 * Wraps a ConcurrentHashMap from string keys to RedDotData; the constructor stores the reference
 * directly, so the caller's map is shared.
 */
package app.call2;

import com.alnera.video.vibe.lib_commons.model.reddot.RedDotData;

import java.util.concurrent.ConcurrentHashMap;

public final class RedDotMap
{
    public final ConcurrentHashMap<String, RedDotData> redDots;
    
    public RedDotMap(final ConcurrentHashMap<String, RedDotData> redDots) {
        this.redDots = redDots;
    }
}
