/*
 * Holds no behaviour: an empty final class with an empty nested holder class, both implementing
 * Marker.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import app.marker.Marker;

public final class AudioUtils implements Marker {

    public static final class AudioUtilsHolder implements Marker {

    }
}
