/*
 * Empty interface; WalletPresenter casts the view it receives to PresenterHostActivity.
 */
package wallet.ui;

public interface WalletPresenterView<K extends WalletPresenterBase> {
}
