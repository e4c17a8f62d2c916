/*
 * Unchecked exception with no message, for signalling a bad processor state.
 */
package com.sydatro.Infrastructure.media.core.engine.syncprocessor.base;

import app.marker.Marker;

public class Processor$StateException extends RuntimeException implements Marker {

    public Processor$StateException() {
        super();
    }
}
