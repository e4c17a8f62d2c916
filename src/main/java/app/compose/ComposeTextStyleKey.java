package app.compose;

import app.align.BiasAlignment;

/**
 * Key made of an alignment and a flag (MessageLogFilter.buildRequest gets it from
 * RequestFactory.create for a message's alignment and whether it is the user's own). Two keys are
 * equal when both parts are.
 */
public final class ComposeTextStyleKey {
    public final BiasAlignment alignment;
    public final boolean flag;

    public ComposeTextStyleKey(BiasAlignment alignment, boolean flag) {
        this.alignment = alignment;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ComposeTextStyleKey)) return false;
        ComposeTextStyleKey key = (ComposeTextStyleKey) other;
        return this.flag == key.flag && (this.alignment == null ? key.alignment == null : this.alignment.equals(key.alignment));
    }

    @Override
    public final int hashCode() {
        return (this.alignment == null ? 0 : this.alignment.hashCode()) * 31 + (this.flag ? 1 : 0);
    }
}
