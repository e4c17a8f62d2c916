/*
 * Empty marker type for the history screen; code holding it casts it back to HistoryFragment.
 */
package app.history;

public interface HistoryView {
}
