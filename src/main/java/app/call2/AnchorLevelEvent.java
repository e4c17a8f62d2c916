package app.call2;

/**
 * Posted when the host's level changes: the level update event that IntUpdateEvent describes,
 * under the name its subscribers use.
 */
public final class AnchorLevelEvent extends IntUpdateEvent {
    public AnchorLevelEvent(final int level) {
        super(level);
    }

    /** The new level. */
    public final int getLevel() {
        return value;
    }
}
