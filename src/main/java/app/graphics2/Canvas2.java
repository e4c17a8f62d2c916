package app.graphics2;

import app.rotate.Rotatable;

/**
 * A surface that can turn a Rotatable in a given direction. TaskFailureLogger.rotateCounterClockwise
 * is its one caller and turns it counter-clockwise.
 */
public interface Canvas2 {

    /** The way rotate turns the Rotatable. */
    enum Direction {
        CounterClockwise
    }

    void rotate(Rotatable anim, Direction direction);
}
