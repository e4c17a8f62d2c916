/*
 * Empty interface; CardPresenter casts the host it receives to ForResultActivity.
 */
package card.ui;

public interface CardHost<K extends CardView2> {
}
