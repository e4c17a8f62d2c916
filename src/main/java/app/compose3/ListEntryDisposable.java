/*
 * A disposable effect result that, when disposed, removes its single entry function from the
 * owning registry's entries collection.
 */
package app.compose3;

import kotlin.jvm.functions.Function1;

public final class ListEntryDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final EntryRegistry owner;
    public final Function1 entry;

    public ListEntryDisposable(EntryRegistry owner, Function1 entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void dispose() {
        this.owner.entries.remove(this.entry);
    }
}
