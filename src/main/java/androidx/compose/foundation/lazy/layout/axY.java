package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Stands in for an R8-merged synthetic lambda (no library class): the content
 * app.log.ComposeUtils.skippableItem hands to the saveable state provider, which composes the item
 * of the provider at index under key, or skips when nothing changed.
 */
public final class axY extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    public final int index;
    public final LazyLayoutItemProvider itemProvider;
    public final Object key;

    public axY(int index, LazyLayoutItemProvider itemProvider, Object key) {
        super(2);
        this.index = index;
        this.itemProvider = itemProvider;
        this.key = key;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        if ((changed.intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            this.itemProvider.Item(this.index, this.key, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
