/*
 * Implements FragmentItem over an int id, which getItemId widens to long, and a Kotlin function.
 * invoke calls that function every time, so whether each call yields a fresh Fragment depends on
 * the function supplied.
 */
package ui.fragment;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.Fragment;

public final class SimpleFragmentItem implements FragmentItem {
    public final int itemId;
    public final Function0<Fragment> fragmentProvider;

    public SimpleFragmentItem(int itemId, Function0<Fragment> fragmentProvider) {
        this.itemId = itemId;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public final Fragment invoke() {
        return this.fragmentProvider.invoke();
    }

    @Override
    public final long getItemId() {
        return this.itemId;
    }
}
