package app.card.select;

/**
 * Marker type with no methods, as its siblings MelrivoView and NbView: CardSelectActivity
 * implements it and hands itself to the presenter as its view.
 */
public interface CardSelectView {
}
