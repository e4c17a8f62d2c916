/*
 * Pager item for one main tab. getItemId returns a long from a supplied function. invoke builds
 * the tab fragment through fragmentProvider and writes a debug log line naming the page and the
 * created fragment. The two-argument constructor derives the id function from a TabOrdinalFunction
 * built on the page id, while the three-argument one accepts any id function.
 */
package app.lobby;

import app.audio2.PageId;

import app.audio2.Logger;
import app.im.filter.BaseFragment;
import ui.fragment.FragmentItem;
import app.text.AppHelper;
import kotlin.jvm.functions.Function0;

/**
 * Pager item that creates the fragment of one main tab and logs its creation.
 */
public final class FragmentFactory implements FragmentItem {
    
    /**
     * Called on every getItemId; its result is unboxed through Number, so it must return a
     * non-null number.
     */
    public final Function0<Long> itemIdProvider;
    public final PageId fragmentType;
    public final Function0<BaseFragment> fragmentProvider;

    public FragmentFactory(PageId fragmentType, Function0 fragmentProvider) {
        // The id supplier defaults to a TabOrdinalFunction over the page id.
        this(fragmentType, (Function0) new TabOrdinalFunction(fragmentType), fragmentProvider);
    }

    public FragmentFactory(PageId fragmentType, Function0<Long> itemIdProvider, Function0<? extends BaseFragment> fragmentProvider) {
        this.fragmentType = fragmentType;
        this.itemIdProvider = itemIdProvider;
        // Unchecked cast that widens the element type; the field is only ever invoked.
        this.fragmentProvider = (Function0<BaseFragment>) fragmentProvider;
    }

    /**
     * @return stable item id
     */
    @Override
    public final long getItemId() {
        return ((Number) this.itemIdProvider.invoke()).longValue();
    }

    /**
     * @return created fragment
     */
    @Override
    public final BaseFragment invoke() {
        // The provider is called each time invoke runs.
        BaseFragment fragment = this.fragmentProvider.invoke();

        Logger logger = Logger.INSTANCE;
        String s = "Mai(nTa)bHe*lpe+r";
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("cre(ate) fr*agm+ent, "));

        PageId fragmentType = this.fragmentType;
        sb.append(fragmentType.getName());

        sb.append(AppHelper.removeMarkers(" fr(agm)ent* "));
        // Appended through its toString; a null fragment appends the text null.
        sb.append(fragment);

        // The tag literal goes through AppHelper.removeMarkers like the other literals before
        // reaching Logger.debug.
        logger.debug(AppHelper.removeMarkers(s), sb.toString());
        int index = fragmentType.ordinal();

        return fragment;
    }
}
