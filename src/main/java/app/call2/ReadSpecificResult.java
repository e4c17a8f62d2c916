package app.call2;

/**
 * Posted when the host's specie count is refreshed: the event that IntStateEvent describes, under
 * the name its subscribers use.
 */
public final class ReadSpecificResult extends IntStateEvent {
    public ReadSpecificResult(final int specie) {
        super(specie);
    }

    /** The refreshed specie count. */
    public final int getSpaceId() {
        return value;
    }
}
