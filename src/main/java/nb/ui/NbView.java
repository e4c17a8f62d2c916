/*
 * Marker interface for the net banking screen; NbPresenter casts it to NetBankingActivity.
 */
package nb.ui;

public interface NbView {
}
