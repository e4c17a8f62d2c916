package app.dialog5;

/**
 * Receives the string the user confirmed in a picker.
 */
public interface OnStringPickedListener {
    void onSelected(String str);
}
