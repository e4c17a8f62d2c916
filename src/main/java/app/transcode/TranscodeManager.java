/*
 * TranscodeSession subclass over MediaInfo holding the start and stop markers read by StartTask, a
 * session handle, an event deque and a list of transcode callbacks guarded by listLock.
 */
package app.transcode;

import app.callback.TranscodeCallback;
import app.listen.Marker;
import app.media.codec.TranscodeConfig;
import app.source.MediaInfo;
import app.text.AppHelper;
import events.TranscodeEvent;
import session.SessionHandle;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class TranscodeManager extends TranscodeSession<MediaInfo> {
    public SessionHandle sessionHandle;
    public String id;
    /**
     * Monitor taken by removeListener and StopTask around listeners2.
     */
    public final Object listLock = new Object();
    public String label;
    public final Callbacks callbacks = new Callbacks();
    public final LinkedBlockingDeque<TranscodeEvent> queue = new LinkedBlockingDeque<>();
    public final ArrayList<TranscodeCallback> listeners2 = new ArrayList<>();

    public static final class Callbacks {
        public Marker startCallback;
        public Marker stopCallback;
    }

    public TranscodeManager(String tag) {
        super(AppHelper.removeMarkers("Tra(nsc)ode*Man+age,r"), tag);
        new ArrayList<>();
    }

    public boolean removeListener(TranscodeCallback listener) {
        requireNonNull(listener);
        synchronized (this.listLock) {
            // Returns true only when the listener was in the list; only its first occurrence is
            // removed.
            return this.listeners2.remove(listener);
        }
    }

    public static final class ConfigTask extends ExportWorker {
        public final TranscodeManager manager;
        public final MediaInfo source;

        public ConfigTask(TranscodeManager tm, TranscodeConfig config) {
            super(tm);
            this.manager = tm;
            // The config is stored as the MediaInfo source, so TranscodeConfig must be a
            // MediaInfo.
            this.source = config;
        }
    }
}
