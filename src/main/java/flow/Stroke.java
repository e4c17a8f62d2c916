/*
 * A ConnectionRegistry that also nests an empty tag type and a start, release and end callback
 * interface.
 */
package flow;

public interface Stroke extends ConnectionRegistry {

    interface StrokeTag {
    }

    interface StrokeListener {
        void onStart();
        void onReleased();
        void onEnd();
    }
}
