package app.search3;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gVS.iZ;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import app.ui.util.ViewUtils;

/**
 * Runs in a single pass with no suspension point, so it keeps no state. It shows the empty view
 * and hides the list of the host.
 */
public final class RefreshLayoutTask extends Fv implements Wt_2 {
    public final SearchActivity host;

    public RefreshLayoutTask(SearchActivity searchActivity, is_2<? super RefreshLayoutTask> completion) {
        super(2, (is_2) completion);
        this.host = searchActivity;
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> completion) {
        return (is_2<ahz>) (is_2) new RefreshLayoutTask(this.host, (is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshLayoutTask) (Object) create((aUu) scope, (is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        iZ coroutineSingletons = iZ.COROUTINE_SUSPENDED;
        Kw.iZ(result);
        SearchActivity searchActivity = this.host;
        LinearLayout emptyView = searchActivity.emptyView;
        // Either view may be null and is passed to ViewUtils unchanged.
        ViewUtils.show(emptyView == null ? null : emptyView);
        RecyclerView recyclerView = searchActivity.recyclerView;
        ViewUtils.hide(recyclerView != null ? recyclerView : null);
        return ahz.iZ;
    }
}
