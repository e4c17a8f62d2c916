package task;

import androidx.lifecycle.ViewModel;

/**
 * A view model that holds running work and lets it go through release(). Worked out from its
 * subclass CountdownTask (app.viewmodel), a view model (PkInviteDialog gets it through
 * viewModels()) whose release() cancels its countdown job: the work is released when the view
 * model is cleared, that is once its owner is gone for good.
 */
public abstract class BaseTask extends ViewModel {

    /** Stops and drops the work this view model still holds. */
    public abstract void release();

    @Override
    protected void onCleared() {
        release();
    }
}
