/*
 * Static wrappers around single Android framework calls: adding an audio routing listener, getting
 * the ICU UTC time zone, and starting a view drag with no clip data.
 */
package app.socket;

import android.icu.util.TimeZone;
import android.media.AudioRecord;
import android.media.AudioRouting;
import android.view.View;

public final class AndroidCompat {

    public static void addRoutingListener(AudioRecord recorder, AudioRouting.OnRoutingChangedListener listener) {
        recorder.addOnRoutingChangedListener(listener, null);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static boolean startDragAndDrop(View view, View.DragShadowBuilder shadowBuilder) {
        // Passes no ClipData, no local state and flags 0; the boolean reports whether the drag
        // began.
        return view.startDragAndDrop(null, shadowBuilder, null, 0);
    }
}
