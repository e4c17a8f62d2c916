package app.pay.base;

import app.ui2.BaseTaskPresenter;

public abstract class BaseTask extends BaseTaskPresenter {

    /**
     * Subclasses draw their content here; BaseTask adds nothing else.
     */
    public abstract void render();

}
