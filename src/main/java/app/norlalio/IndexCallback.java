/*
 * Callback receiving a selected index; ClickDelayListener calls it with 1.
 */
package app.norlalio;

public interface IndexCallback {

    public void onItemSelected(int index);
}
