package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.log.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Stands in for an R8-merged synthetic lambda (no library class): the recompose block
 * app.log.ComposeUtils.skippableItem leaves in its scope, which runs skippableItem again with the
 * same arguments and its changed flags marked for recomposition.
 */
public final class ax0_2 extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    public final LazyLayoutItemProvider itemProvider;
    public final Object stateHolder;
    public final int index;
    public final Object key;
    public final int changed;

    public ax0_2(LazyLayoutItemProvider itemProvider, Object stateHolder, int index, Object key, int changed) {
        super(2);
        this.itemProvider = itemProvider;
        this.stateHolder = stateHolder;
        this.index = index;
        this.key = key;
        this.changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer ignored) {
        ComposeUtils.skippableItem(this.itemProvider, this.stateHolder, this.index, this.key, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
