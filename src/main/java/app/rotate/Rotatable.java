package app.rotate;

/**
 * Something a Canvas2 can rotate. Its one caller, TaskFailureLogger.rotateCounterClockwise, only
 * hands it on to Canvas2.rotate, so it declares no members.
 */
public interface Rotatable {
}
