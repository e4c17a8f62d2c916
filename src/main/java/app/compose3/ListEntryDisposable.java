package app.compose3;

/**
 * Disposing removes exactly this entry from the owner's entries, undoing its registration.
 */
public final class ListEntryDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final EntryRegistry owner;
    public final Functions.Function1 entry;

    public ListEntryDisposable(EntryRegistry owner, Functions.Function1 entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void dispose() {
        this.owner.entries.remove(this.entry);
    }
}
