package app.pay.base;

import app.ui2.BaseTaskPresenter;

public abstract class BaseTask extends BaseTaskPresenter {

    /**
     * Subclasses draw their content here; BaseTask adds nothing else. PayActivity.onCreate calls
     * it on its pay presenter; its one subclass, ProcessingTask, draws nothing.
     */
    public void render() {
    }

}
