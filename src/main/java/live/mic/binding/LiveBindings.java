package live.mic.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Reaches ViewDataBinding's protected static mapBindings for the live module's DataBinderMapperImpl,
 * which builds the mic bindings itself (their generated constructors were folded into it). Its
 * four-argument calls are mapBindings with no views-with-ids table: in every one of them the
 * included layouts take the last slots, and those ids come after all tagged and included slots,
 * so none of these layouts has such a table. Only a subclass can make the call; this one is never
 * instantiated.
 */
public abstract class LiveBindings extends ViewDataBinding {

    private LiveBindings() {
        super((DataBindingComponent) null, null, 0);
    }

    /** The views of root, by binding slot: numBindings slots, the included layouts' bindings in theirs. */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, null);
    }
}
