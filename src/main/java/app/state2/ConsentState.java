/*
 * Holds one consent answer (its status, whether it applies to all, and a timestamp). merge picks
 * which of two states wins, and toPayload writes a state out as JSON. merge logs its decisions at
 * verbose level on a logger built once in the static initializer.
 */
package app.state2;

import static app.text.StringDecoder.removeMarkers;

import consent.ConsentStatus;
import meltarex.JsonObjectWrapper;
import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;

/**
 * Consent state of the tracker with its answer status and time.
 */
public final class ConsentState implements AlarmNotifyRequest {
    public static final TaggedLogger LOGGER;

    static {
        final LogPrinter printer = Defaults.getPrinter();
        LOGGER = BottomInsetListener.createPair(printer, printer, removeMarkers("Tra(cke)r"), removeMarkers("Pay(loa)dCo*nse+nt"));
    }

    public final boolean appliesToAll;
    public final ConsentStatus status;
    public final long timestamp;

    public ConsentState(boolean appliesToAll, ConsentStatus status, long timestamp) {
        this.appliesToAll = appliesToAll;
        this.status = status;
        this.timestamp = timestamp;
    }

    /**
     * If either side is null, the other side is returned. Otherwise the update replaces the
     * present state only when it answers what the present state left NOT_ANSWERED, or when the
     * present state is unanswered and applies to all while the update does not. In every other
     * case the present state is kept.
     */
    public static AlarmNotifyRequest merge(final AlarmNotifyRequest present, final AlarmNotifyRequest updated) {
        if (updated == null) {
            return present;
        }
        if (present == null) {
            LOGGER.verbose(removeMarkers("Con(sen)t u*pda+ted, un-kno.wn /to 0kno1wn"));
            return updated;
        }
        // Both arguments must be ConsentState at this point, or these casts throw
        // ClassCastException.
        final ConsentState state1 = (ConsentState) updated;
        final ConsentState state2 = (ConsentState) present;

        if ((state1.status != ConsentStatus.NOT_ANSWERED) && (state2.status == ConsentStatus.NOT_ANSWERED)) {
            LOGGER.verbose(removeMarkers("Con(sen)t u*pda+ted, no-t a.nsw/ere0d t1o a2nsw3ere4d"));
            return updated;
        }

        // Example: present (appliesToAll true, NOT_ANSWERED) and updated (appliesToAll false,
        // NOT_ANSWERED) fail the check above but pass this one, so updated wins.
        if (state2.appliesToAll && !state1.appliesToAll && (state2.status == ConsentStatus.NOT_ANSWERED)) {
            LOGGER.verbose(removeMarkers("Con(sen)t u*pda+ted, no-t a.ppl/ies0 to1 no2t a3ppl4ies"));
            return updated;
        }
        return present;
    }

    public final JsonObjectWrapper toPayload() {
        final JsonObjectWrapper payloadState = JsonObjectWrapper.empty();
        payloadState.putBoolean(removeMarkers("app(lie)s"), appliesToAll);
        payloadState.putString(removeMarkers("sta(te"), status.key);
        payloadState.putLong(timestamp, removeMarkers("sta(te_)tim*e"));
        return payloadState;
    }
}
