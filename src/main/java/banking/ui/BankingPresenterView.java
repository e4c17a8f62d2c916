/*
 * Empty interface; BankingPresenter casts the view it receives to OrderWaitActivity.
 */
package banking.ui;

public interface BankingPresenterView<K extends banking.ui.BankingPresenterBase> {
}
