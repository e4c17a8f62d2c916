/*
 * Callback that receives an int haptic feedback code to act on.
 */
package app.haptics;

public interface HapticListener {
    void onHapticEvent(int feedbackType);
}
