/*
 * Empty interface; UpiPresenter casts the view it receives to PresenterActivity.
 */
package upi.ui;

public interface UpiPresenterView<K extends upi.ui.UpiPresenterBase> {
}
