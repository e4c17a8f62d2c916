/*
 * Groups eight empty nested interfaces, Callback through Monitor, that declare no members and
 * serve only as type tags.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.capture;

public interface CaptureMarkers {
    public interface Callback {
    }

    public interface Listener {
    }

    public interface Observer {
    }

    public interface Handler {
    }

    public interface Source {
    }

    public interface Sink {
    }

    public interface Filter {
    }

    public interface Monitor {
    }
}
