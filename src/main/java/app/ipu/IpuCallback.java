package app.ipu;

import app.base.BaseActivity;
import app.gamestatus.BaseStatusDispatcher;

/**
 * The status of the IPU task started from a tapped client (as app.history.LoadingTask for the native
 * list): the screen shows its loading indicator while the task prepares and hides it when the task
 * closes. Both do nothing once the presenter has no screen.
 */
public final class IpuCallback extends BaseStatusDispatcher {
    public final IpuPresenterImpl presenter;

    public IpuCallback(IpuPresenterImpl presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public final void prepare() {
        IpuView view = this.presenter.view;
        if (view != null) {
            ((BaseActivity) view).showLoading();
        }
    }

    @Override
    public final void onClose() {
        IpuView view = this.presenter.view;
        if (view != null) {
            ((BaseActivity) view).hideLoading();
        }
    }
}
