/*
 * Maps two status callbacks onto the wallet list screen: onResume closes the MelrivoListActivity,
 * and prepare shows its loading indicator, which MelrivoPresenter.buildDisplayList later hides.
 */
package melrivo.ui;

import app.tran.melrivo.MelrivoListActivity;

import app.base.BaseActivity;

import app.gamestatus.BaseStatusDispatcher;

/**
 * Status dispatcher tied to a MelrivoPresenter. Both actions do nothing when the presenter has no
 * view.
 */
public final class MelrivoActions extends BaseStatusDispatcher {
    public final MelrivoPresenter presenter;

    public MelrivoActions(MelrivoPresenter melrivoPresenter) {
        super(0);
        this.presenter = melrivoPresenter;
    }

    @Override
    public final void onResume() {
        MelrivoView melrivoView = this.presenter.view;
        // The presenter's constructor already casts its view to MelrivoListActivity, so this cast
        // holds for any presenter that was built.
        if (melrivoView != null) {
            ((MelrivoListActivity) melrivoView).finish();
        }
    }

    @Override
    public final void prepare() {
        MelrivoView melrivoView = this.presenter.view;
        if (melrivoView != null) {
            ((BaseActivity) melrivoView).showLoading();
        }
    }
}
