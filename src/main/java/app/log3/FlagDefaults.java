package app.log3;

import app.analytics2.EventRecord;
import app.text.AppHelper;

public interface FlagDefaults {

    /** Sends the record; the same as {@link FlagDefaultsHelper#dispatchWithDefaults}. */
    static void dispatchWithDefaults(EventRecord eventRecord, boolean flag, int mask) {
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, mask);
    }

    /** Sends the record with both flags left at their default, false. */
    static void dispatchWithDefaults(EventRecord eventRecord) {
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
    }

    /**
     * Puts value under key in the record, then gives nextKey (markers removed) for the caller's
     * following put.
     */
    static String appendFlag(boolean value, EventRecord record, String key, String nextKey) {
        record.put(AppHelper.removeMarkers(key), String.valueOf(value));
        return AppHelper.removeMarkers(nextKey);
    }

    public static final class FlagDefaultsHelper {
        // Bit 2 of the mask means the flag was not given and falls back to false.
        public static void dispatchWithDefaults(EventRecord eventRecord, boolean flag, int mask) {
            // The first argument is always false; only the second depends on flag and the mask.
            eventRecord.send(false, (mask & 2) != 0 ? false : flag);
        }

        /** Sends the record with both flags left at their default, false (the Kotlin callers' one-argument form). */
        public static void dispatchWithDefaults(EventRecord eventRecord) {
            dispatchWithDefaults(eventRecord, false, 3);
        }
    }

    /** Instance access to {@link FlagDefaultsHelper#dispatchWithDefaults}, for the callers that go through INSTANCE or instance. */
    final class Dispatcher {
        public void dispatchWithDefaults(EventRecord eventRecord, boolean flag, int mask) {
            FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, mask);
        }

        /** Same as {@link #dispatchWithDefaults}. */
        public void dispatch(EventRecord eventRecord, boolean flag, int mask) {
            FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, mask);
        }

        /** Same as {@link #dispatchWithDefaults}. */
        public void track(EventRecord eventRecord, boolean flag, int mask) {
            FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, mask);
        }
    }

    Dispatcher INSTANCE = new Dispatcher();

    // The same dispatcher under the other holder names its callers use.
    Dispatcher helper = INSTANCE;

    Dispatcher tracker = INSTANCE;

    /** Sends the record; the same as {@link FlagDefaultsHelper#dispatchWithDefaults}. */
    static void report(EventRecord eventRecord, boolean flag, int mask) {
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, mask);
    }

    /** Sends the record; the same as {@link FlagDefaultsHelper#dispatchWithDefaults}. */
    static void dispatch(EventRecord eventRecord, boolean flag, int mask) {
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, mask);
    }

    /** Sends the record with the second flag as given and the mask's default bit clear. */
    static void dispatch(EventRecord eventRecord, boolean flag) {
        FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, 1);
    }

    /** {@link FlagDefaultsHelper#dispatchWithDefaults} under the holder names Helper / Companion. */
    final class Helper {
        public static void dispatchWithDefaults(EventRecord eventRecord, boolean flag, int mask) {
            FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, mask);
        }
    }

    final class Companion {
        public static void dispatchWithDefaults(EventRecord eventRecord, boolean flag, int mask) {
            FlagDefaultsHelper.dispatchWithDefaults(eventRecord, flag, mask);
        }
    }

    Dispatcher instance = INSTANCE;
}
