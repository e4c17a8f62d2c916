/*
 * Maps two status callbacks onto the net banking screen through an NbPresenter: onResume finishes
 * the NetBankingActivity and prepare shows loading, which NbPresenter.rebuildList hides; both skip
 * a null view.
 */
package nb.ui;

import app.netbank.NetBankingActivity;

import app.base.BaseActivity;

import app.gamestatus.BaseStatusDispatcher;

public final class NbActions extends BaseStatusDispatcher {
    public final NbPresenter presenter;

    public NbActions(NbPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public final void onResume() {
        NbView nbView = this.presenter.view;
        if (nbView != null) {
            ((NetBankingActivity) nbView).finish();
        }
    }

    @Override
    public final void prepare() {
        NbView nbView = this.presenter.view;
        if (nbView != null) {
            ((BaseActivity) nbView).showLoading();
        }
    }
}
