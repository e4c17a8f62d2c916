/*
 * Keeps one BroadcastReceiver in a lazily built singleton, plus a static method that writes a
 * single string resource into every status bar field of a new NimStrings. NimInitializer calls
 * applyStatusBarStrings once and registers the receiver. When the receiver later sees its matching
 * action, it reapplies the strings and closes all tracked activities.
 */
package app.call12;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnera.video.vibe.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;

import app.audio2.ActivityTracker;
import app.context2.AppContextHolder;
import app.text.AppHelper;

public final class NimStatusBarStrings {

    /**
     * Set once in Holder's static block right after construction, before INSTANCE is published.
     */
    public NimStatusBarStrings.StatusBarStringsReceiver receiver;

    // Holder singleton
    public static final class Holder {
        public static final NimStatusBarStrings INSTANCE;

        static {
            // Holder's static initializer runs on first access, so the instance and its receiver
            // are built together exactly once under class initialization.
            NimStatusBarStrings strings = new NimStatusBarStrings();
            strings.receiver = new StatusBarStringsReceiver(strings);
            INSTANCE = strings;
        }
    }

    // BroadcastReceiver subclass
    public static final class StatusBarStringsReceiver extends BroadcastReceiver {
        public final NimStatusBarStrings self;

        public StatusBarStringsReceiver(NimStatusBarStrings strings) {
            this.self = strings;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String target = AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..LO/CAL0E_C1HAN2GED");
            // Only the one action string reacts. The strings are reapplied before the activities
            // are closed, and any other action is ignored.
            if (action.equals(target)) {
                NimStatusBarStrings.applyStatusBarStrings();
                ActivityTracker.closeAllActivities();
            }
        }
    }

    /** Replaces all status bar strings with the same string. */
    public static void applyStatusBarStrings() {
        Context appContext = AppContextHolder.getAppContext();
        NimStrings strings = new NimStrings();

        // A single resource string fills every field below, so each kind of incoming message shows
        // the same status bar text.
        String msg = appContext.getString(R.string.fah);

        strings.status_bar_multi_messages_incoming = msg;
        strings.status_bar_image_message = msg;
        strings.status_bar_audio_message = msg;
        strings.status_bar_custom_message = msg;
        strings.status_bar_file_message = msg;
        strings.status_bar_location_message = msg;
        strings.status_bar_notification_message = msg;
        strings.status_bar_ticker_text = msg;
        strings.status_bar_unsupported_message = msg;
        strings.status_bar_video_message = msg;
        strings.status_bar_hidden_message_content = msg;

        // Any Throwable from updateStrings is swallowed, so neither the initializer nor the
        // receiver fails at this point.
        try {
            NIMClient.updateStrings(strings);
        } catch (Throwable t) {
            // failures are ignored
        }
    }
}
