package app.pay.base;

import app.ui2.BaseTaskPresenter;

public abstract class BaseTask extends BaseTaskPresenter {

    /**
     * Subclasses draw their content here; BaseTask adds nothing else. Its one subclass,
     * ProcessingTask, draws nothing and nothing calls render: a call that reaches this body
     * throws AbstractMethodError, as the call of an abstract method that the object's class
     * does not implement does.
     */
    public void render() {
        throw new AbstractMethodError();
    }

}
