/*
 * Page presenter contract on BaseTaskPresenter; UpiPresenter implements every step against
 * PresenterActivity.
 */
package upi.ui;

import app.ui2.BaseTaskPresenter;

public abstract class UpiPresenterBase extends BaseTaskPresenter {
    public abstract void showContent();

    public abstract String getTitle();

    public abstract void showLoading();

    public abstract void loadData();

    public abstract void hideLoading();
}
